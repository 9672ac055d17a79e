package com.lidroid.xutils.http;

/**
 * Replacement for xUtils 2 (not served by any registry): a response's status code and body.
 */
public class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
