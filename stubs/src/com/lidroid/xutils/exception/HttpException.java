package com.lidroid.xutils.exception;

/**
 * Replacement for xUtils 2 (not served by any registry): a failed request, with its HTTP status
 * code where the server answered.
 */
public class HttpException extends Exception {

    public final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }
}
