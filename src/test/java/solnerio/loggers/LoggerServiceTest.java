/*
 * Checks the static LoggerService.log call against the PkgLogDataSource stub. A level-specific
 * LoggerService is constructed first, then log() writes the row and returns its id. One test
 * covers all four levels. The other points Util.DATASOURCE at a name the stub JNDI context does
 * not publish and expects id 0. It also expects an exception message with no id, and then checks
 * that logging works again.
 */
package solnerio.loggers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import solnerio.exceptions.ExceptionService;
import solnerio.exceptions.NotTransactionalExceptionService;
import solnerio.stubs.PkgLogDataSource;
import solnerio.util.Util;

public class LoggerServiceTest {

    /**
     * Loguea lo que guardó el último LoggerService creado y compara con la fila guardada.
     */
    private static void loguearYVerificar(String tipoLog, String mensaje) {
        // log() takes no arguments, so this must run directly after the logger is constructed.
        long id = LoggerService.log();
        PkgLogDataSource.Fila fila = PkgLogDataSource.getUltimaFila();
        // The returned id must equal the sequence value the stub wrote to out parameter 1.
        assertEquals(fila.id, id);
        assertEquals("CAJA", fila.modulo);
        assertEquals(mensaje, fila.mensaje);
        assertEquals(tipoLog, fila.tipoLog);
    }

    @Test
    public void cadaNivelLogueaConSuTipoYDevuelveElId() {
        Exception ex = new Exception("causa");
        new LoggerServiceFine("CAJA", "fino", ex);
        // The stored text is "@", the level, " - ", then the message. For example, FINE with
        // "fino" gives "@FINE - fino".
        loguearYVerificar("LOG_FINE", "@FINE - fino");
        new LoggerServiceInfo("CAJA", "info", ex);
        loguearYVerificar("LOG_INFO", "@INFO - info");
        new LoggerServiceWarning("CAJA", "aviso", ex);
        loguearYVerificar("LOG_WARNING", "@WARNING - aviso");
        new LoggerServiceSevere("CAJA", "error", ex);
        loguearYVerificar("LOG_SEVERE", "@SEVERE - error");
    }

    @Test
    public void sinDataSourceDevuelveCeroYElSiguienteLogGuardaUnaFila() {
        String dataSource = Util.DATASOURCE;
        // The stub context only publishes jdbc/nevadaCoreDS, so a lookup of this name fails with
        // NameNotFoundException.
        Util.DATASOURCE = "jdbc/noExiste";
        long id;
        ExceptionService ex;
        try {
            new LoggerServiceSevere("CAJA", "sin base", new Exception("causa"));
            id = LoggerService.log();
            ex = new NotTransactionalExceptionService("Saldo insuficiente", LoggerType.INFO) {
                @Override
                protected String getModulo() {
                    return "CAJA";
                }
            };
        } finally {
            // Restored in finally because the field is static and later tests need the working
            // name.
            Util.DATASOURCE = dataSource;
        }
        // A failed write returns 0 instead of throwing.
        assertEquals(0, id);
        // With no id available, the message stays without the " - id" suffix.
        assertEquals("Saldo insuficiente", ex.getMessage());

        int filas = PkgLogDataSource.getFilas().size();
        new LoggerServiceInfo("CAJA", "con base", new Exception("causa"));
        // The same stub keeps working once the name is restored.
        loguearYVerificar("LOG_INFO", "@INFO - con base");
        assertEquals(filas + 1, PkgLogDataSource.getFilas().size());
    }
}
