package com.nornezo.astorys.components;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog shared by the screens: display shows it unless it is showing already.
 */
public class MyProgressDialog {

    private static ProgressDialog dialog;

    public static void display(Context context) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, null, "加载中…");
        }
    }

    public static void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
