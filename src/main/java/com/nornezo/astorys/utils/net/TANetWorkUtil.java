/*
 * Classifies the current connection as wifi, mobile or none from ConnectivityManager's active
 * network.
 */
package com.nornezo.astorys.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TANetWorkUtil {

    public enum netType {
        wifi, mobile, noneNet
    }

    /**
     * The type of the connected network.
     */
    public static netType getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as noneNet; any connected type other
        // than wifi, ethernet included, is reported as mobile.
        if (info == null || !info.isConnected()) {
            return netType.noneNet;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? netType.wifi : netType.mobile;
    }
}
