/*
 * Sends one error record to the shared "LogError" logger, whose HandlerError stores it and returns
 * an id. The subclasses fix the level and the message prefix.
 */
package solnerio.loggers;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * All state is static, so log() uses whatever the most recent constructor stored; construct and
 * log back to back, holding the LoggerService.class lock where threads share it.
 */
public class LoggerService {

    public static Logger logger = Logger.getLogger("LogError");
    private static String modulo;
    private static Level level;
    private static String msg;
    private static Exception ex;

    public LoggerService(String modulo, Level level, String msg, Exception ex) {
        if (level != null) {
            // Matching the logger's threshold to the record's level lets the record pass the
            // logger's level check.
            logger.setLevel(level);
        } else {
            logger.setLevel(Level.WARNING);
            // A null level falls back to WARNING for both the threshold and the record.
            level = Level.WARNING;
        }
        LoggerService.modulo = modulo;
        LoggerService.level = level;
        LoggerService.msg = msg;
        LoggerService.ex = ex;
        logger.addHandler(new HandlerError());

    }

    public static long log() {
        // Stays 0 when no handler writes an id.
        Long id = 0L;
        Object param[]
                = {id, ex, msg, modulo, getTipoLog(level)};
        logger.log(level, msg, param);
        return (Long) param[0];
    }

    /**
     * Compares by identity against the Level constants. Any other level, such as CONFIG, maps to
     * LOG_INFO.
     */
    private static String getTipoLog(Level level) {
        if (level == Level.FINE) {
            return "LOG_FINE";
        } else if (level == Level.INFO) {
            return "LOG_INFO";
        } else if (level == Level.WARNING) {
            return "LOG_WARNING";
        } else if (level == Level.SEVERE) {
            return "LOG_SEVERE";
        }
        return "LOG_INFO";
    }

}
