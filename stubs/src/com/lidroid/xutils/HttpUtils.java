/*
 * Calls onStart on the caller's thread, then sends the request on a shared pool; the UTF-8 body,
 * or a status of 300 up or an I/O error as HttpException, goes to the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for xUtils 2's HttpUtils (not served by any registry): sends the request on a pool
 * thread and reports the body, or the failure, to the callback on the main thread.
 */
public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method.name());
                int code = connection.getResponseCode();
                if (code >= 300) {
                    throw new HttpException(code, connection.getResponseMessage(), null);
                }
                String body = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(code, body)));
            } catch (HttpException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            } catch (IOException e) {
                main.post(() -> callBack.onFailure(new HttpException(0, e.getMessage(), e), e.getMessage()));
            }
        });
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
