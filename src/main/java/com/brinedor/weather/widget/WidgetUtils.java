/*
 * Checks whether any instance of this app's widget is placed, by asking AppWidgetManager for the
 * ids bound to each listed provider class; also holds constants naming the main app's package and
 * service.
 */
package com.brinedor.weather.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;

import com.brinedor.weather.widget.receiver.WidgetProvider;

import java.util.ArrayList;
import java.util.List;

public class WidgetUtils {
    public static final String EMPTY_STRING = "";

    public static final int DEFAULT_FLAGS = 0;

    public static final String MAIN_APP_PACKAGE = "com.brinedor.temperature.weather";

    // MAIN_APP
    public static final String WEATHER_REMOTE_SERVICE_CLASS = "com.brinedor.weather.appwidget.WeatherRemoteService";

    public static boolean isWidgetInstalled() {
        List<Class<? extends AppWidgetProvider>> providerClasses = new ArrayList<>();
        providerClasses.add(WidgetProvider.class);

        // Starts true, so an exception thrown during the lookup leaves the result reported as
        // installed.
        boolean result = true;
        try {
            for (Class<? extends AppWidgetProvider> aClass : providerClasses) {
                if (hasWidgetInstances(aClass)) {
                    result = true;
                    break;
                }
                // Reached only when this provider has no instances; a later match would restore
                // true.
                result = false;
            }
        }catch (Exception e){

        }

        return result;
    }

    private static boolean hasWidgetInstances(
            Class<? extends AppWidgetProvider> providerClass) {

        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(App.getInstance());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(App.getInstance(), providerClass));
        // Any id at all counts as installed.
        return appWidgetIds.length > 0 ? true : false;
    }
}
