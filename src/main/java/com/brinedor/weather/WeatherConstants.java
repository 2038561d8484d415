/*
 * Holds the base URLs of the remote services and other fixed strings shared across the app. The
 * first three URLs can be overridden by JVM system properties and fall back to the built-in
 * defaults.
 */
package com.brinedor.weather;

public class WeatherConstants {
    /**
     * Read once when this class initializes, so a property override must be set before that.
     */
    public final static String OPEN_WEATHER_URL = System.getProperty("airship.url.openweather", "https://api.openweathermap.org/");

    public final static String ACCU_WEATHER_URL = System.getProperty("airship.url.accuweather", "https://accuwxturbo.accu-weather.com/widget/htc2/");

    public final static String MYLNIKOV_URL = System.getProperty("airship.url.mylnikov", "https://api.mylnikov.org/");

    public final static String CDN_URL = "http://cdn.cmsapi.example/";

    public final static String MARKET_URL = "market://details?id=com.example.temperature.weather&referrer=utm_source%3DPlugin_airship";

    public final static String INTENT_KEY_DATA = "INTENT_KEY_DATA";

    public final static String OTHER_SETTING_ACTIVITY = "com.brinedor.weather.view.acitivity.OtherSettingActivity";
}
