// Stand-in for the ads SDK's error: its code, message, domain and cause.
package y0;

public final class ErrorInfo {
    public final int code;
    public final String message, domain;
    public final ErrorInfo cause;

    public ErrorInfo(int code, String message, String domain, ErrorInfo cause, Object responseInfo) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }
}
