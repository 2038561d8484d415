package com.brinedor.weather.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brinedor.weather.widget.timeformat.AnalyticsLogger;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;

public class InstallationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || intent.getData() == null) {
            return;
        }

        String action = intent.getAction();
        String packageName = intent.getData().getSchemeSpecificPart();

        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED: {
                if ("com.brinedor.temperature.weather".equals(packageName)) {
                    AnalyticsLogger.logEvent("激活天气主app");

                    WidgetProvider.sendBroadcastAction(context, "com.brinedor.weather.widget.airship.INSTALLED_MAINAPP");
                    if (AppInstallUtil.isMainAppInstalled(context)) {
                        PackageManager pm = context.getPackageManager();
                        try {
                            Intent aIntent = pm.getLaunchIntentForPackage("com.brinedor.temperature.weather");
                            aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(aIntent);
                        } catch (Exception e) {}
                        PeriodicRefreshReceiver.schedulePeriodicAlarm(context);
                    }
                }
                break;
            }
            case Intent.ACTION_PACKAGE_REMOVED: {
                if ("com.brinedor.temperature.weather".equals(packageName)) {
                    AnalyticsLogger.logEvent("移除主天气app");
                    WidgetProvider.sendBroadcastAction(context,
                            "com.brinedor.weather.widget.airship.REMOVE_MAINAPP");
                }
                break;
            }
        }
    }
}
