/*
 * Logs at Level.WARNING, prefixing the message with "@WARNING - " before storing it.
 */
package solnerio.loggers;

import java.util.logging.Level;

public class LoggerServiceWarning extends LoggerService{

    public LoggerServiceWarning(String modulo, String msg, Exception ex) {
        super(modulo, Level.WARNING, "@WARNING - " + msg, ex);
    }
    
}
