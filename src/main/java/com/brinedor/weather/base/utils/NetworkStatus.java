/*
 * Classifies the current connection by asking ConnectivityManager for the active network.
 */
package com.brinedor.weather.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    /**
     * 当前网络类型: 无网络 0, wifi 1, 其他(移动网络等) 2
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Having no active network and having one that is not yet connected both count as offline,
        // code 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than TYPE_WIFI, for example mobile or ethernet, maps to 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
