/*
 * Holds one process-wide instance with the application context and hands a .apk file on disk to
 * the system installer.
 */
package com.nornezo.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkControlHelper {

    private static ApkControlHelper instance;
    private Context mContext;

    private ApkControlHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ApkControlHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ApkControlHelper(context);
        }
        return instance;
    }

    /**
     * Asks Android's package installer to install the .apk at path.
     */
    public void install(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Android package MIME type routes this view intent to the installer, with a file URI
        // built from the path.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Starting an activity from a context that is not an Activity, such as the application
        // context held here, requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
