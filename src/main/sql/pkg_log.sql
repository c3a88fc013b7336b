-- Esquema que usa HandlerError: la secuencia, la tabla de log y el paquete pkg_log (Oracle).

CREATE SEQUENCE seq_log;

CREATE TABLE log_error (
    id       NUMBER PRIMARY KEY,
    modulo   VARCHAR2(200),
    mensaje  VARCHAR2(4000),
    stack    CLOB,
    tipo_log VARCHAR2(20),
    fecha    DATE DEFAULT SYSDATE
);

CREATE OR REPLACE PACKAGE pkg_log AS
    FUNCTION FNC_loguearErrorGeneric(p_modulo VARCHAR2, p_mensaje VARCHAR2, p_stack CLOB,
            p_tipo_log VARCHAR2) RETURN NUMBER;
END pkg_log;
/

CREATE OR REPLACE PACKAGE BODY pkg_log AS
    FUNCTION FNC_loguearErrorGeneric(p_modulo VARCHAR2, p_mensaje VARCHAR2, p_stack CLOB,
            p_tipo_log VARCHAR2) RETURN NUMBER IS
        -- El registro queda aunque la transacción del llamador haga rollback.
        PRAGMA AUTONOMOUS_TRANSACTION;
        v_id NUMBER;
    BEGIN
        INSERT INTO log_error (id, modulo, mensaje, stack, tipo_log)
        VALUES (seq_log.NEXTVAL, p_modulo, p_mensaje, p_stack, p_tipo_log)
        RETURNING id INTO v_id;
        COMMIT;
        RETURN v_id;
    END FNC_loguearErrorGeneric;
END pkg_log;
/
