/*
 * Sends custom analytics events through Answers, optionally with one string attribute.
 */
package com.brinedor.weather.widget.timeformat;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

/**
 * 统计事件上报 (Answers)
 */
public class AnalyticsLogger {

    public static void logEvent(String event) {
        log(new CustomEvent(event));
    }

    public static void logEventWithParam(String event, String key, String value) {
        log(new CustomEvent(event).putCustomAttribute(key, value));
    }

    /**
     * Events are dropped without error when Fabric has not been initialized, so calling this
     * before setup does nothing.
     */
    private static void log(CustomEvent event) {
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(event);
        }
    }
}
