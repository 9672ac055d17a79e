/*
 * Holds one process-wide instance that reports a launch to the count endpoint. Each sendCount call
 * starts a new plain thread. The thread reads this package's versionName and builds a GET URL from
 * the package name, the version and the network type. It then opens the URL and closes the stream
 * at once, ignoring the body.
 */
package com.nornezo.common.count;

import android.content.Context;
import android.net.Uri;

import java.net.URL;

/**
 * Tells the server of a start: the app, its version and whether the network is wifi.
 */
public class CountHelper {

    private static CountHelper instance;
    private Context mContext;

    private CountHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CountHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CountHelper(context);
        }
        return instance;
    }

    /**
     * Any false is sent as "mobile", whatever the caller based it on.
     */
    public void sendCount(final boolean isWifi) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                    // appendQueryParameter encodes each value, so a version name with spaces or
                    // symbols still gives a valid URL; opening the stream is what sends the
                    // request.
                    new URL(Uri.parse("http://api.storyapp.example/count").buildUpon()
                            .appendQueryParameter("app", mContext.getPackageName())
                            .appendQueryParameter("version", version)
                            .appendQueryParameter("net", isWifi ? "wifi" : "mobile")
                            .build().toString()).openStream().close();
                } catch (Exception e) {
                    // A failure is only logged, and the count is not retried.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
