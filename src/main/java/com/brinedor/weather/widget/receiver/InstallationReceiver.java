/*
 * Reacts to package install and removal broadcasts, acting only when the package is the main
 * weather app. On install it tells the widget to switch to its main-app buttons, launches the app
 * and re-arms the refresh alarm. On removal it tells the widget to switch back to its logo button
 * and store click.
 */
package com.brinedor.weather.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brinedor.weather.widget.AirshipActions;
import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.timeformat.AnalyticsLogger;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;

public class InstallationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || intent.getData() == null) {
            return;
        }

        String action = intent.getAction();
        // Package broadcasts carry a "package:<name>" URI, so the scheme-specific part is the bare
        // package name compared below.
        String packageName = intent.getData().getSchemeSpecificPart();

        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED: {
                if (WidgetUtils.MAIN_APP_PACKAGE.equals(packageName)) {
                    AnalyticsLogger.logEvent("激活天气主app");

                    // Goes out as an implicit broadcast whose action WidgetProvider.onReceive
                    // handles by swapping the corner button and the root click target.
                    WidgetProvider.sendBroadcastAction(context, AirshipActions.ACTION_INSTALLED_MAINAPP);
                    // If the app has no launch intent, getLaunchIntentForPackage returns null and
                    // addFlags throws. The empty catch swallows that, so the alarm below is still
                    // scheduled.
                    if (AppInstallUtil.isMainAppInstalled(context)) {
                        PackageManager pm = context.getPackageManager();
                        try {
                            Intent launchIntent = pm.getLaunchIntentForPackage(WidgetUtils.MAIN_APP_PACKAGE);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(launchIntent);
                        } catch (Exception e) {}
                        PeriodicRefreshReceiver.schedulePeriodicAlarm(context);
                    }
                }
                break;
            }
            case Intent.ACTION_PACKAGE_REMOVED: {
                if (WidgetUtils.MAIN_APP_PACKAGE.equals(packageName)) {
                    AnalyticsLogger.logEvent("移除主天气app");
                    WidgetProvider.sendBroadcastAction(context,
                            AirshipActions.ACTION_REMOVE_MAINAPP);
                }
                break;
            }
        }
    }
}
