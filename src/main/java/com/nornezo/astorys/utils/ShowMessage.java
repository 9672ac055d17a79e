/*
 * Shows a short toast through the application context, so callers need no Activity at hand.
 */
package com.nornezo.astorys.utils;

import android.widget.Toast;

import com.nornezo.astorys.MyApplication;

public class ShowMessage {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
