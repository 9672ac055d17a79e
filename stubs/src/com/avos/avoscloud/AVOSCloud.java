package com.avos.avoscloud;

import android.content.Context;

/**
 * Stand-in for the LeanCloud SDK, a cloud service that can't be had here: initialize takes the app's
 * keys and does nothing, since nothing else of the SDK is used.
 */
public class AVOSCloud {

    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}
