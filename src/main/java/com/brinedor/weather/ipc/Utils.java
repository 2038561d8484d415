/*
 * Static helpers for unit conversion, date-string parsing and capitalising text, plus the pattern
 * and compass-label constants that callers pass in or display. Date parsing goes through one
 * shared SimpleDateFormat. Each call replaces that formatter's pattern and time zone before
 * parsing, so no settings carry over from the previous call.
 */
package com.brinedor.weather.ipc;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Source-only marker on the pattern parameter naming the FORMAT_ constants as intended values;
     * nothing checks it at compile or run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StringFormat {
    }

    public static final String FORMAT_MM_DD_YYYY = "MM/dd/yyyy";
    public static final String FORMAT_MM_DD_YYYY_HH_12 = "MM/dd/yyyy hh a";
    public static final String FORMAT_MM_DD_YYYY_HH_MM_12 = "MM/dd/yyyy hh:mm a";
    public static final String FORMAT_MM_DD_YYYY_HH_MM_24 = "MM/dd/yyyy HH:mm";
    public static final String FORMAT_MM_DD_YYYY_HH_MM_SS_12 = "MM/dd/yyyy hh:mm:ss a";
    public static final String FORMAT_HH_MM_12 = "hh:mm a";

    public static final String WIND_DEGREES_N = "N";
    public static final String WIND_DEGREES_NE = "NE";
    public static final String WIND_DEGREES_E = "E";
    public static final String WIND_DEGREES_SE = "SE";
    public static final String WIND_DEGREES_S = "S";
    public static final String WIND_DEGREES_SW = "SW";
    public static final String WIND_DEGREES_W = "W";
    public static final String WIND_DEGREES_NW = "NW";

    /**
     * Created with an empty pattern because every call to getUTCFromDateStr applies its own
     * pattern first.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat sFormat = new SimpleDateFormat("", Locale.ENGLISH);

    public static float kmh2mph(float kmh) {
        // Divides by the kilometres in one mile, so 16.09344 km/h gives 10 mph.
        return kmh / 1.609344f;
    }

    public static float kmh2ms(float kmh) {
        // 36 km/h gives 36 * 1000 / 3600 = 10 m/s.
        return kmh * 1000.0f / 3600.0f;
    }

    /**
     * 将字符串转换成时间戳
     *
     * @param pattern 格式
     * @param date    时间字符串
     * @param gmt     时区
     * @return 时间戳的毫秒  失败的话为系统当前时间
     */
    public static long getUTCFromDateStr(@StringFormat String pattern, String date, TimeZone gmt) {
        // The pattern and zone must both be set before parse, since the formatter is shared and
        // still holds the previous caller's settings.
        sFormat.applyLocalizedPattern(pattern);
        if (gmt != null) {
            sFormat.setTimeZone(gmt);
        } else {
            sFormat.setTimeZone(TimeZone.getDefault());
        }
        long time;
        try {
            Date d = sFormat.parse(date);
            time = d.getTime();
        } catch (ParseException e) {
            // A string that does not match the pattern yields the current time rather than an
            // error, so callers cannot tell a failed parse from a real value.
            time = new Date().getTime();
        }
        return time;
    }

    public static String upperText(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // Upper-cases only the first character and keeps the rest unchanged, so "north"
                // becomes "North"; null and empty input are returned untouched, and a
                // one-character string works because substring(1, 1) is empty.
                text = text.substring(0, 1).toUpperCase() + text.substring(1, text.length());
            }
        } catch (Exception e) {
        }
        return text;
    }


}
