/*
 * Logs at Level.SEVERE, prefixing the message with "@SEVERE - " before storing it.
 */
package solnerio.loggers;

import java.util.logging.Level;

public class LoggerServiceSevere extends LoggerService{

    public LoggerServiceSevere(String modulo, String msg, Exception ex) {
        super(modulo, Level.SEVERE, "@SEVERE - " + msg, ex);
    }
    
}
