/*
 * Drives the widget's periodic weather refresh. schedulePeriodicAlarm asks WeatherClientService
 * for data at once, then sets a repeating, inexact alarm about every half hour;
 * cancelPeriodicAlarm removes that alarm. The alarm's PendingIntent targets WeatherClientService
 * directly with ACTION_PERIODIC_ALARM. onReceive answers a broadcast of that same action with a
 * data request, but only while the widget is installed and auto refresh is enabled.
 */
package com.brinedor.weather.widget.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.service.WeatherClientService;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;

public class PeriodicRefreshReceiver extends BroadcastReceiver {

    public static final long LONG_DELAY_MS =  1000000L;

    public static final int SECOND_MS = 1000;
    public static final int MINUTE_MS = 60 * SECOND_MS;
    public static final int HOUR_MS = 60 * MINUTE_MS;

    // action 当前时间循环更新
    public static final String ACTION_PERIODIC_ALARM =
            "com.brinedor.weather.widget.airship.receiver.action.widget.PERIODIC_ALARM";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the widget and the auto-refresh setting must be on; otherwise a periodic-alarm
        // broadcast does nothing.
        if (!WidgetUtils.isWidgetInstalled() || !AppInstallUtil.isAutoRefreshEnabled(context) ||
                intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        switch (action) {
            case ACTION_PERIODIC_ALARM: {
                WeatherClientService.startServiceWithAction(context,
                        WeatherClientService.REQUEST_WEATHER_DATA_ACTION);
                break;
            }
        }
    }

    public static void schedulePeriodicAlarm(Context context) {
        if (!WidgetUtils.isWidgetInstalled()) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        WeatherClientService.startServiceWithAction(context,
                WeatherClientService.REQUEST_WEATHER_DATA_ACTION);

        Intent changeIntent = new Intent(context, WeatherClientService.class)
                .setAction(ACTION_PERIODIC_ALARM);
        PendingIntent pendingIntent =
                PendingIntent.getService(context, 0, changeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling the alarm that matches this same intent first means repeated calls (from
        // clicks, reconnects or screen-on) replace the schedule instead of adding alarms. The
        // first firing is then half an hour from now, counted on elapsed time so wall-clock
        // changes don't shift it, and the wakeup type wakes the device.
        am.cancel(pendingIntent);
        // 每30分钟刷新一次
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR,
                AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
    }

    public static void cancelPeriodicAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Same component and action as the scheduled intent, so AlarmManager.cancel matches it.
        // FLAG_CANCEL_CURRENT also cancels the existing PendingIntent before making a new one.
        Intent changeIntent = new Intent(context, WeatherClientService.class)
                .setAction(ACTION_PERIODIC_ALARM);
        PendingIntent pendingIntent =
                PendingIntent.getService(context, 0, changeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(pendingIntent);
    }
}
