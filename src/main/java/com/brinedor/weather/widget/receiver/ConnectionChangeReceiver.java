/*
 * Listens for connectivity broadcasts. When the device goes from offline to online, it requests
 * weather data and re-arms the half-hour alarm, at most once per 30 minutes, using a timestamp
 * kept in SysPrefs under "connective_state".
 */
package com.brinedor.weather.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brinedor.weather.widget.timeformat.NetworkUtil;
import com.brinedor.weather.widget.timeformat.SysPrefs;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    private static final long CONNECT_INTERVAL_MS = 30 * 60 * 1000;//30分钟
    /**
     * Static, so it keeps its value between broadcasts in one process. It starts false, so the
     * first connected broadcast after the process starts counts as a reconnect.
     */
    private static boolean wasConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null ||
                !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean isConnected = NetworkUtil.isNetworkConnected(context);
        // 判断因为网络切换时，会收到『断开』和『连接』两种广播
        // 只在从『断开』变为『连接』时刷新
        if (!wasConnected && isConnected) {
            refreshIfStale(context);
        }
        wasConnected = isConnected;
    }

    private void refreshIfStale(Context ctx) {
        long lastConnectTime = SysPrefs.getLong(ctx, "connective_state", 0L);
        long nowTime = System.currentTimeMillis();
        // The stored time defaults to 0, so the first check ever passes. With a last run at 10:00,
        // a reconnect at 10:20 is skipped (20 min < 30) and one at 10:31 runs.
        if (nowTime - lastConnectTime >= CONNECT_INTERVAL_MS) {
            SysPrefs.putLong(ctx, "connective_state", nowTime);
            // 立即刷新并重新设置周期刷新
            PeriodicRefreshReceiver.schedulePeriodicAlarm(ctx);
        }
    }
}
