/*
 * Each level maps to one LoggerService subclass in the exception classes and carries a title
 * string.
 */
package solnerio.loggers;

public enum LoggerType {

    SEVERE("Error"), WARNING("Advertencia"), INFO("Info"), FINE("fine");
    private String tituloError;

    private LoggerType(String tituloError) {
        this.tituloError = tituloError;
    }

    public String getTituloError() {
        return tituloError;
    }
}
