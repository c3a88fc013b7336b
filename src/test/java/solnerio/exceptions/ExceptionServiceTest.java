package solnerio.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.ejb.ApplicationException;

import org.junit.Test;

import solnerio.loggers.LoggerType;
import solnerio.stubs.PkgLogDataSource;

public class ExceptionServiceTest {

    @Test
    public void noTransaccionalLogueaYAgregaElId() {
        int filas = PkgLogDataSource.getFilas().size();
        ExceptionService ex = new NotTransactionalExceptionService("Saldo insuficiente", LoggerType.WARNING) {
            @Override
            protected String getModulo() {
                return "CUENTAS";
            }
        };
        assertEquals(filas + 1, PkgLogDataSource.getFilas().size());
        PkgLogDataSource.Fila fila = PkgLogDataSource.getUltimaFila();
        assertEquals("CUENTAS", fila.modulo);
        assertEquals("LOG_WARNING", fila.tipoLog);
        assertTrue(fila.mensaje.startsWith("@WARNING - Saldo insuficiente"));
        assertEquals("Saldo insuficiente - " + fila.id, ex.getMessage());
        assertEquals(LoggerType.WARNING, ex.getLoggerType());
        assertFalse(NotTransactionalExceptionService.class.getAnnotation(ApplicationException.class).rollback());
    }

    @Test
    public void transaccionalConCausaLogueaYAgregaElId() {
        Exception causa = new IllegalStateException("Cuenta bloqueada");
        ExceptionService ex = new TransactionalExceptionService("Transferencia rechazada", LoggerType.SEVERE, causa) {
            @Override
            protected String getModulo() {
                return "TRANSFERENCIAS";
            }
        };
        PkgLogDataSource.Fila fila = PkgLogDataSource.getUltimaFila();
        assertEquals("TRANSFERENCIAS", fila.modulo);
        assertEquals("LOG_SEVERE", fila.tipoLog);
        assertTrue(fila.mensaje.startsWith("@SEVERE - Transferencia rechazada"));
        assertTrue(fila.stack.contains("Cuenta bloqueada"));
        assertEquals("Transferencia rechazada - " + fila.id, ex.getMessage());
        assertEquals(LoggerType.SEVERE, ex.getLoggerType());
        assertSame(causa, ex.getCause());
        assertTrue(TransactionalExceptionService.class.getAnnotation(ApplicationException.class).rollback());
    }
}
