/*
 * True when NetworkStatus reports any connection, Wi-Fi or other; only type 0 counts as
 * disconnected.
 */
package com.brinedor.weather.widget.timeformat;

import android.content.Context;

import com.brinedor.weather.base.utils.NetworkStatus;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetworkStatus.getNetworkType(context) != 0;
    }
}
