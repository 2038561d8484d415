/*
 * On screen-on, refreshes the weather at most once every 10 minutes, tracked by a timestamp kept
 * in SysPrefs under "screen_on". Screen-off and other actions are ignored.
 */
package com.brinedor.weather.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.weather.widget.AirshipActions;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;
import com.brinedor.weather.widget.timeformat.SysPrefs;

public class ScreenListenerReceiver extends BroadcastReceiver {
    private static final String TAG = "ScreenListenerReceiver";
    private static final long SCREEN_REFRESH_INTERVAL_MS = 10 * 60 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
                refreshOnScreenOn(context);
                break;
            case Intent.ACTION_SCREEN_OFF:
                break;
            default:
                break;
        }
    }

    private void refreshOnScreenOn(Context ctx) {
        long lastConnectTime = SysPrefs.getLong(ctx, "screen_on", 0L);
        long nowTime = System.currentTimeMillis();
        // The stored time defaults to 0, so the first screen-on ever passes. With the main app
        // present, it re-arms the alarm, which also fetches at once. Without it,
        // ACTION_CLICK_REFRESH reaches WidgetProvider, which shows the spinner and re-arms the
        // alarm too.
        if (nowTime - lastConnectTime >= SCREEN_REFRESH_INTERVAL_MS) {
            SysPrefs.putLong(ctx, "screen_on", nowTime);
            if (AppInstallUtil.isMainAppInstalled(ctx)) {
                PeriodicRefreshReceiver.schedulePeriodicAlarm(ctx);
            } else {
                WidgetProvider.sendBroadcastAction(ctx, AirshipActions.ACTION_CLICK_REFRESH);
            }
        }
    }
}
