// Stand-in for the xUtils 3 HTTP error type that the app's request callbacks receive.
package org.xutils.ex;

public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
