/*
 * Keeps one process-wide instance holding the application context and a device id. initConfig must
 * run before deviceId is read, for example by Tools.getPlayUrl. It loads the id from the settings
 * file, or on first run creates a random UUID and saves it, so later starts reuse the same value.
 */
package com.nornezo.common;

import android.content.Context;

import com.nornezo.common.utils.SharedPreferencesUtils;
import com.nornezo.common.utils.StringUtils;

import java.util.UUID;

/**
 * The play settings: deviceId names this install to the play server and is kept across starts.
 */
public class WasuPlayUtil {

    private static WasuPlayUtil instance;
    private Context mContext;
    public String deviceId;

    private WasuPlayUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized WasuPlayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WasuPlayUtil(context);
        }
        return instance;
    }

    public void initConfig() {
        deviceId = (String) SharedPreferencesUtils.get(mContext, "device_id", "");
        // A blank stored value is treated as absent and replaced.
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferencesUtils.put(mContext, "device_id", deviceId);
        }
    }
}
