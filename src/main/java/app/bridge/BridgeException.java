/*
 * Unchecked exception that carries an error code, a message and an arbitrary details object as
 * public fields.
 */
package app.bridge;

public final class BridgeException extends RuntimeException {
    public final String code;
    public final Object details;
    public final String message;

    public BridgeException(String code, String message, Object details) {
        super();
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
