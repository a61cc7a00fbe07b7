/*
 * Checked exception carrying a message and, optionally, an underlying cause.
 */
package app.render;

public final class OverlayException extends Exception {
    public OverlayException(String message) {
        super(message);
    }

    public OverlayException(String message, Throwable cause) {
        super(message, cause);
    }
}
