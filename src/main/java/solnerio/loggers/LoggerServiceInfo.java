/*
 * Logs at Level.INFO, prefixing the message with "@INFO - " before storing it.
 */
package solnerio.loggers;

import java.util.logging.Level;

public class LoggerServiceInfo extends LoggerService{

    public LoggerServiceInfo(String modulo, String msg, Exception ex) {
        super(modulo, Level.INFO, "@INFO - " + msg, ex);
    }
    
}
