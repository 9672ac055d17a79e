/*
 * Keeps one static AsyncHttpClient, so every request made through this class shares its settings
 * and threads; get passes its arguments on unchanged.
 */
package com.nornezo.astorys.https;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The app's one asynchronous HTTP client.
 */
public class HttpDataClient {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }

    public static void cancel(Context context) {
        // The true flag also interrupts requests already running, not only queued ones.
        client.cancelRequests(context, true);
    }
}
