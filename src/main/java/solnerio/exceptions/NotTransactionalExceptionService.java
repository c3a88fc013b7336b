package solnerio.exceptions;

import javax.ejb.ApplicationException;

import solnerio.loggers.LoggerService;
import solnerio.loggers.LoggerServiceFine;
import solnerio.loggers.LoggerServiceInfo;
import solnerio.loggers.LoggerServiceSevere;
import solnerio.loggers.LoggerServiceWarning;
import solnerio.loggers.LoggerType;

/**
 * Clase principal de la cual heredan todas las otras excepciones del sistema.
 * Dependiendo el LoggerType se logueuará de diferente manera.
 */
@ApplicationException(rollback = false)
public abstract class NotTransactionalExceptionService extends ExceptionService {

    protected LoggerService loggerService;
    private String msg;
    private LoggerType loggerType;

    /**
     * Building this exception writes a log record. An id above 0 is appended, e.g. "Saldo
     * insuficiente" with id 4521 becomes "Saldo insuficiente - 4521". rollback = false means the
     * container passes it on without marking the transaction for rollback.
     */
    public NotTransactionalExceptionService(String msg, LoggerType logType) {
        super(msg, logType);
        this.loggerType = logType;
        Long nroLog = getNumeroLog(msg, logType);
        if (nroLog != null && nroLog > 0) {
            this.msg = msg + " - " + nroLog;
        } else {
            this.msg = msg;
        }
    }

    public NotTransactionalExceptionService(String msg,
            LoggerType logType, Exception ex) {
        super(msg, logType, ex);
        this.loggerType = logType;
        Long nroLog = getNumeroLog(msg, logType);
        if (nroLog != null && nroLog > 0) {
            this.msg = msg + " - " + nroLog;
        } else {
            this.msg = msg;
        }
    }

    /**
     * The LoggerService constructor must run before log(): it stores module, message and level in
     * static fields and adds the handler log() writes through. Both run holding the LoggerService
     * lock, so another thread can't change those fields in between. stes[0] is the frame that
     * created this exception. Its class is appended to msg with no separator.
     */
    private Long getNumeroLog(String msg, LoggerType logType) {
        StackTraceElement[] stes = getStackTrace();
        synchronized (LoggerService.class) {
            getLoggerService(getModulo(), msg + stes[0].getClassName()
                    + " - " + stes[0].getMethodName()
                    + " - " + stes[0].getLineNumber(), logType);
            return LoggerService.log();
        }
    }

    private LoggerService getLoggerService(String modulo, String msg, LoggerType logType) {
        LoggerService lg = null;
        // logType must not be null; switching on a null enum throws NullPointerException.
        switch (logType) {
            case FINE:
                lg = new LoggerServiceFine(modulo, msg, this);
                break;
            case INFO:
                lg = new LoggerServiceInfo(modulo, msg, this);
                break;
            case WARNING:
                lg = new LoggerServiceWarning(modulo, msg, this);
                break;
            case SEVERE:
                lg = new LoggerServiceSevere(modulo, msg, this);
                break;
        }
        return lg;
    }

    @Override
    public String getMessage() {
        return this.msg;
    }

    protected abstract String getModulo();

    /**
     * @return the loggerType
     */
    @Override
    public LoggerType getLoggerType() {
        return loggerType;
    }

}
