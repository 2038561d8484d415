/*
 * Groups the intent action strings for the widget; each one is the shared prefix plus a distinct
 * suffix, so every action lives in one namespace.
 */
package com.brinedor.weather.widget;

public class AirshipActions {
    /**
     * Every action below is built from this value, so changing it changes all of them, and senders
     * and receivers must match.
     */
    private static final String AIRSHIP_PREFIX = "com.brinedor.weather.widget.airship";

    //更新天气
    public static final String ACTION_UPDATE_WEATHER = AIRSHIP_PREFIX + ".ACTION_UPDATE_WEATHER";

    public static final String ACTION_CLICK_REFRESH = AIRSHIP_PREFIX + ".CLICK_REFRESH";

    public static final String ACTION_CLICK_WIDGET = AIRSHIP_PREFIX + ".CLICK_WIDGET";

    public static final String ACTION_CLICK_SETTING = AIRSHIP_PREFIX + ".CLICK_SETTING";

    public static final String ACTION_INSTALLED_MAINAPP = AIRSHIP_PREFIX + ".INSTALLED_MAINAPP";

    public static final String ACTION_REMOVE_MAINAPP = AIRSHIP_PREFIX + ".REMOVE_MAINAPP";

    public static final String ACTION_UPTIME = AIRSHIP_PREFIX + ".UPTIME";

    public static final String ACTION_CLOCK_WIDGET_BACKGROUND = AIRSHIP_PREFIX + ".CLOCK_WIDGET_BACKGROUD";

}
