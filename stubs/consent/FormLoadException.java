// Stand-in for the consent SDK's form error: a message with its code.
package consent;

public final class FormLoadException extends Exception {
    public final int code;

    public FormLoadException(String message, int code) {
        super(message);
        this.code = code;
    }

    public String toError() {
        return code + ": " + getMessage();
    }
}
