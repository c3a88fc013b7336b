/*
 * Logs at Level.FINE, prefixing the message with "@FINE - ".
 */
package solnerio.loggers;

import java.util.logging.Level;

public class LoggerServiceFine extends LoggerService {

    public LoggerServiceFine(String modulo, String msg, Exception ex) {
        super(modulo, Level.FINE, "@FINE - " + msg, ex);
    }
}
