/*
 * Reports whether the device has an active network that is connected, answering false when the
 * connectivity service or the active network info is unavailable.
 */
package com.bridario.lib_common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * describe：网络是否可用
 */
public class CheckNetwork {

    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // A null active network, or one that is still connecting, counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
