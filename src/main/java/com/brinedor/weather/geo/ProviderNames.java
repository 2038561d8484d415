/*
 * String constants identifying the location providers, each a lowercase name with words separated
 * by underscores.
 */
package com.brinedor.weather.geo;

public class ProviderNames {
    public static final String androidSdkProvider = "android_sdk";

    public static final String googleServiceProvider = "google_service";

    public static final String baiduProvider = "baidu";

    public static final String mylnikovProvider = "mylnikov";
}
