package solnerio.exceptions;

import solnerio.loggers.LoggerType;

/**
 * Clase principal de la cual heredan todas las otras excepciones del sistema.
 * Dependiendo el LoggerType se logueuará de diferente manera.
 */
public abstract class ExceptionService extends Exception {

    /**
     * Set only by the message constructors.
     */
    private LoggerType loggerType;

    /**
     * Leaves loggerType null, so getLoggerType returns null for exceptions built this way.
     */
    public ExceptionService() {
    }

    public ExceptionService(String msg, LoggerType logType) {
        super(msg);
        this.loggerType = logType;
    }

    public ExceptionService(String msg,
            LoggerType logType, Exception ex) {
        super(msg, ex);
        this.loggerType = logType;
    }

    /**
     * @return the loggerType
     */
    public LoggerType getLoggerType() {
        return loggerType;
    }

}
