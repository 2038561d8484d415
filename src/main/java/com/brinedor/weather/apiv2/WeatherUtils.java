/*
 * Shared helpers that convert distance and wind-speed units and turn date strings into epoch
 * milliseconds, plus compass direction codes and date patterns. Parsing reuses one static
 * SimpleDateFormat, whose pattern and time zone are changed on every call. For that reason
 * parseTimeMillis is synchronized, which keeps one caller's pattern, zone and parse steps from
 * interleaving with another's.
 */
package com.brinedor.weather.apiv2;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WeatherUtils {

    @Retention(RetentionPolicy.SOURCE)
    public @interface WeatherMarker {
    }

    public static final String SOUTH = "S";
    public static final String NORTH = "N";
    public static final String WEST = "W";
    public static final String EAST = "E";
    public static final String SOUTH_EAST = "SE";
    public static final String SOUTH_WEST = "SW";
    public static final String NORTH_EAST = "NE";
    public static final String NORTH_WEST = "NW";

    public static String toEmptyString(String value) {
        return value != null ? "" : "";
    }

    /**
     * km转mile
     */
    public static float kmToMiles(float value) {
        // One mile is 1.609344 km, so 10 km gives about 6.21 miles.
        return value / 1.609344f;
    }

    /**
     * km/h转m/s
     */
    public static float kmhToMetersPerSecond(float value) {
        // Multiplying by 1000 gives metres per hour, and dividing by 3600 gives metres per second:
        // 36 km/h becomes 10 m/s.
        return value * 1000 / 3600;
    }

    public static synchronized long parseTimeMillis(final String patten, final String dateStr, final TimeZone timeZone) {

        // The pattern and time zone are set on every call because the previous caller may have
        // left different ones on the shared formatter.
        DATE_FORMAT.applyLocalizedPattern(patten);

        if (timeZone != null) {
            DATE_FORMAT.setTimeZone(timeZone);
        } else {
            // A null zone means the device default zone, not whatever zone the previous call set.
            DATE_FORMAT.setTimeZone(TimeZone.getDefault());
        }
        try {
            return DATE_FORMAT.parse(dateStr).getTime();
        } catch (ParseException e) {
            // An unparseable string yields the current time rather than an exception.
            return new Date().getTime();
        }
    }

    public static final String DATE_HOUR12_PATTERN = "MM/dd/yyyy hh a";
    public static final String DATE_HOUR24_PATTERN = "MM/dd/yyyy HH:mm";
    public static final String DATE_TIME_SECONDS_PATTERN = "MM/dd/yyyy hh:mm:ss a";
    public static final String TIME_PATTERN = "hh:mm a";
    public static final String DATE_PATTERN = "MM/dd/yyyy";

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("", Locale.ENGLISH);
}
