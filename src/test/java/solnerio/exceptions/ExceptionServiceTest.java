/*
 * Checks that constructing a NotTransactionalExceptionService or a TransactionalExceptionService
 * writes one row through the PkgLogDataSource stub. It also checks that getMessage becomes the
 * original text plus " - " and that row's id. The stub's row list is static and shared by all
 * tests, so checks either compare sizes before and after or read the last row right after
 * construction. The threaded test runs 4 workers of 25 exceptions each and matches every message's
 * id to its own row.
 */
package solnerio.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.ejb.ApplicationException;

import org.junit.Test;

import solnerio.loggers.LoggerType;
import solnerio.stubs.PkgLogDataSource;

public class ExceptionServiceTest {

    @Test
    public void noTransaccionalLogueaYAgregaElId() {
        // The row list grows across the whole run, so the count is taken relative to its size
        // before.
        int filas = PkgLogDataSource.getFilas().size();
        // Constructing the exception is what writes the row. No separate log call is made.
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
        // Only the prefix is compared because the stored text continues after the message.
        assertTrue(fila.mensaje.startsWith("@WARNING - Saldo insuficiente"));
        assertEquals("Saldo insuficiente - " + fila.id, ex.getMessage());
        assertEquals(LoggerType.WARNING, ex.getLoggerType());
        // The non-transactional base must keep rollback false, and the transactional test below
        // expects true.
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
        // Reads the last row without counting first. This relies on no other thread logging
        // between the construction and this call.
        PkgLogDataSource.Fila fila = PkgLogDataSource.getUltimaFila();
        assertEquals("TRANSFERENCIAS", fila.modulo);
        assertEquals("LOG_SEVERE", fila.tipoLog);
        assertTrue(fila.mensaje.startsWith("@SEVERE - Transferencia rechazada"));
        // The cause's message must reach the stack column.
        assertTrue(fila.stack.contains("Cuenta bloqueada"));
        assertEquals("Transferencia rechazada - " + fila.id, ex.getMessage());
        assertEquals(LoggerType.SEVERE, ex.getLoggerType());
        assertSame(causa, ex.getCause());
        assertTrue(TransactionalExceptionService.class.getAnnotation(ApplicationException.class).rollback());
    }

    @Test
    public void variosHilosLogueanCadaUnoSuRegistro() throws Exception {
        int filas = PkgLogDataSource.getFilas().size();
        List<Callable<Void>> hilos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final String mensaje = "Hilo " + i;
            hilos.add(() -> {
                for (int j = 0; j < 25; j++) {
                    ExceptionService ex = new NotTransactionalExceptionService(mensaje, LoggerType.INFO) {
                        @Override
                        protected String getModulo() {
                            return "CUENTAS";
                        }
                    };
                    // Each message is the text, then " - ", then the id. For example, "Hilo 2 -
                    // 57" yields 57 after skipping mensaje.length() + 3 characters.
                    assertTrue(ex.getMessage(), ex.getMessage().startsWith(mensaje + " - "));
                    long id = Long.parseLong(ex.getMessage().substring(mensaje.length() + 3));
                    // Searches by id instead of taking the last row because the other workers add
                    // rows at the same time. get() fails if the id was never stored.
                    PkgLogDataSource.Fila fila = PkgLogDataSource.getFilas().stream().filter(f -> f.id == id).findFirst().get();
                    // The row for this id must hold this worker's own text, so ids and rows are
                    // not crossed between threads.
                    assertTrue(fila.mensaje, fila.mensaje.startsWith("@INFO - " + mensaje + "solnerio"));
                }
                return null;
            });
        }
        ExecutorService ejecutor = Executors.newFixedThreadPool(hilos.size());
        try {
            for (Future<Void> hilo : ejecutor.invokeAll(hilos)) {
                // get() rethrows a worker's assertion failure wrapped in ExecutionException, which
                // fails the test.
                hilo.get();
            }
        } finally {
            ejecutor.shutdown();
        }
        // 4 workers × 25 exceptions gives 100 new rows.
        assertEquals(filas + 100, PkgLogDataSource.getFilas().size());
    }
}
