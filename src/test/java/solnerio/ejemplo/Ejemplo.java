/*
 * Shows how an application uses the library. It defines one non-transactional and one
 * transactional exception, and each names its module through getModulo. main builds one of each,
 * prints its message and log level, then prints the output of four Util helpers.
 */
package solnerio.ejemplo;

import solnerio.exceptions.ExceptionService;
import solnerio.exceptions.NotTransactionalExceptionService;
import solnerio.exceptions.TransactionalExceptionService;
import solnerio.loggers.LoggerType;
import solnerio.util.Util;

/**
 * Ejemplo de uso de la librería, como la usa una aplicación: una excepción de cada tipo y algunos
 * métodos de Util.
 */
public class Ejemplo {

    /**
     * Balance errors log at WARNING under CUENTAS. The tests expect this base class to carry
     * rollback false.
     */
    static class SaldoInsuficienteException extends NotTransactionalExceptionService {

        SaldoInsuficienteException(String msg) {
            super(msg, LoggerType.WARNING);
        }

        @Override
        protected String getModulo() {
            return "CUENTAS";
        }
    }

    static class TransferenciaException extends TransactionalExceptionService {

        TransferenciaException(String msg, Exception ex) {
            super(msg, LoggerType.SEVERE, ex);
        }

        @Override
        protected String getModulo() {
            return "TRANSFERENCIAS";
        }
    }

    public static void main(String[] args) {
        ExceptionService saldo = new SaldoInsuficienteException("Saldo insuficiente");
        // Going by the tests, the printed message is the text followed by " - " and the id of the
        // log row.
        System.out.println(saldo.getMessage() + " (" + saldo.getLoggerType() + ")");
        // The cause goes to the superclass, and the tests expect getCause to return that same
        // instance.
        ExceptionService transferencia = new TransferenciaException("Transferencia rechazada",
                new IllegalStateException("Cuenta bloqueada"));
        System.out.println(transferencia.getMessage() + " (" + transferencia.getLoggerType() + ")");

        // Going by UtilTest, the yyyyMMdd value 20231105 prints as 05/11/2023.
        System.out.println(Util.convertirFechaLongAString(20231105L));
        System.out.println(Util.convertirOcrNormalizado(1234, 56, 7890, 12, 3, 4));
        // Prints 012.00345/6, as UtilTest expects.
        System.out.println(Util.formatearNumeroComercio(12, 345, 6));
        System.out.println(Util.sacarCaracteresEspeciales("Núñez"));
    }
}
