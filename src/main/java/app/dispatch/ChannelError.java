/*
 * Carries a channel error's code, message and details. The message also goes to the superclass, so
 * getMessage returns it.
 */
package app.dispatch;

/**
 * An error that travels back over a channel as [code, message, details].
 */
public class ChannelError extends RuntimeException {
    public final String code;
    public final String errorMessage;
    public final Object details;

    public ChannelError(String code, String errorMessage, Object details) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
        this.details = details;
    }
}
