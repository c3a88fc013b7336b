/*
 * Builds a checked exception that marks the container transaction for rollback and logs itself to
 * the database while it is constructed. The constructor logs first, then stores the message with
 * the returned log number appended. getMessage returns that numbered message. Subclasses supply
 * the module name through getModulo, which is read during that logging.
 */
package solnerio.exceptions;

import javax.ejb.ApplicationException;

import solnerio.loggers.LoggerService;
import solnerio.loggers.LoggerServiceFine;
import solnerio.loggers.LoggerServiceInfo;
import solnerio.loggers.LoggerServiceSevere;
import solnerio.loggers.LoggerServiceWarning;
import solnerio.loggers.LoggerType;

@ApplicationException(rollback = true)
public abstract class TransactionalExceptionService extends ExceptionService {

    protected LoggerService loggerService;
    /**
     * Holds the message with the log number appended. getMessage returns it instead of the text
     * passed to the superclass.
     */
    private String msg;

    public TransactionalExceptionService(String msg, LoggerType logType) {
        super(msg, logType);
        // log() returns a primitive long, so nroLog is never null. For example, if msg is "Sin
        // saldo" and log returns 57, getMessage gives "Sin saldo - 57". If it returns 0, the
        // message stays unchanged.
        Long nroLog = getNumeroLog(msg, logType);
        if (nroLog != null && nroLog > 0) {
            this.msg = msg + " - " + nroLog;
        } else {
            this.msg = msg;
        }
    }

    public TransactionalExceptionService(String msg,
            LoggerType logType, Exception ex) {
        super(msg, logType, ex);
        Long nroLog = getNumeroLog(msg, logType);
        if (nroLog != null && nroLog > 0) {
            this.msg = msg + " - " + nroLog;
        } else {
            this.msg = msg;
        }
    }

    /**
     * getLoggerService must run before log(), which reads the static fields it sets; both hold the
     * LoggerService lock so other threads can't interleave. A null logType throws
     * NullPointerException in the switch.
     */
    private Long getNumeroLog(String msg, LoggerType logType) {
        StackTraceElement[] stes = getStackTrace();
        synchronized (LoggerService.class) {
            // The logged text is msg followed directly by the creating frame's class name, then "
            // - method - line". The LoggerService returned here is discarded, because only its
            // constructor's side effects are used.
            getLoggerService(getModulo(), msg + stes[0].getClassName()
                    + " - " + stes[0].getMethodName()
                    + " - " + stes[0].getLineNumber(), logType);
            return LoggerService.log();
        }
    }

    /**
     * Each branch's subclass adds its own level tag to msg and sets the matching logger level.
     */
    private LoggerService getLoggerService(String modulo, String msg, LoggerType logType) {
        LoggerService lg = null;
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

    /**
     * Throwable.toString goes through getMessage, so it shows the numbered text as well.
     */
    @Override
    public String getMessage() {
        return this.msg;
    }

    protected abstract String getModulo();

}
