/*
 * Formats timestamps as clock times, month-day dates and weekday names, and compares two
 * timestamps by year, day or hour. Every method is static and reuses one shared SimpleDateFormat
 * and one shared Calendar, setting pattern and time zone on each call, so some results depend on
 * earlier calls. Zone-aware variants take the zone ID from a TimeZoneModel and fall back to the
 * device default when the model or its ID is missing.
 */
package com.brinedor.weather.widget.timeformat;

import android.provider.Settings;
import android.text.TextUtils;

import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.widget.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormat {

    public static final String FORMAT_24H = "HH:mm";

    public static final String FORMAT_12H = "h:mm";

    public static final String FORMAT_12H_AMPM = "h:mm a";

    public static final String FORMAT_MONTH_DAY = "M/dd";

    public static final String FORMAT_HOUR_AMPM = "hh a";

    public static final String FORMAT_AMPM = "a";


    /**
     * Built with the default locale at class load. resetFormatter replaces it so later calls pick
     * up a changed locale.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("", Locale.getDefault());

    /**
     * Its time zone stays at whatever formatDayOfWeekStyledInZone last set, and the year, day and
     * hour checks read their fields in that zone.
     */
    private static Calendar calendar = Calendar.getInstance();

    public static void resetFormatter() {
        formatter = new SimpleDateFormat("", Locale.getDefault());
    }

    /**
     * In 12-hour mode the pattern h:mm has no AM/PM marker, so 14:05 becomes 2:05. In 24-hour
     * mode, or if the 12-hour branch throws, HH:mm gives 14:05.
     */
    public static String formatClockTime(long time) {
        if (is12HourFormat()) {
            try {
                formatter.applyLocalizedPattern(FORMAT_12H);
                formatter.setTimeZone(TimeZone.getDefault());
                return formatter.format(time);
            } catch (Exception ignored) {

            }
        }
        formatter.applyLocalizedPattern(FORMAT_24H);
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(time);
    }

    /**
     * 获取今天是周几
     */
    public static String formatDayOfWeek(long time) {
        return formatDayOfWeekStyle(time, Calendar.SHORT);
    }

    /**
     * 获取星期
     *
     * @param style 参考Calendar
     */
    public static String formatDayOfWeekStyle(long time, int style) {
        return formatDayOfWeekStyledInZone(time, style, null);
    }

    /**
     * 获取今天是周几 使用时区
     */
    public static String formatDayOfWeekInZone(long time, TimeZoneModel model) {
        return formatDayOfWeekStyledInZone(time, Calendar.SHORT, model);
    }

    /**
     * 按着一定的格式获取周几 使用时区
     *
     * @param style 参考Calendar
     */
    public static String formatDayOfWeekStyledInZone(long time, int style, TimeZoneModel model) {
        calendar.setTimeInMillis(time);
        if (model != null && !TextUtils.isEmpty(model.getTimezoneId())) {
            // TimeZone.getTimeZone returns GMT for an unknown ID rather than failing.
            calendar.setTimeZone(TimeZone.getTimeZone(model.getTimezoneId()));
        } else {
            calendar.setTimeZone(TimeZone.getDefault());
        }
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, style, Locale.getDefault());
    }

    public static boolean isSameHour(long time, long otherTime) {
        calendar.setTimeInMillis(time);
        int time1 = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.setTimeInMillis(otherTime);
        int time2 = calendar.get(Calendar.HOUR_OF_DAY);
        // Both hour values are read before isSameDay runs, because that call moves the shared
        // calendar to other instants.
        return isSameDay(time, otherTime) && time1 == time2;
    }

    /**
     * 判断是否同一天
     */
    public static boolean isSameDay(long time, long secondTime) {
        calendar.setTimeInMillis(time);
        int time1 = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(secondTime);
        int time2 = calendar.get(Calendar.DAY_OF_YEAR);
        // Day-of-year numbers repeat every year, so the tenth day of two different years matches
        // here and is rejected only by isSameYear.
        return isSameYear(time, secondTime) && time1 == time2;
    }

    /**
     * 判断是否同一年
     */
    public static boolean isSameYear(long time, long secondTime) {
        calendar.setTimeInMillis(time);
        int time1 = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(secondTime);
        int time2 = calendar.get(Calendar.YEAR);
        return time1 == time2;
    }

    /**
     * 格式化 时间 (M/dd )
     */
    public static String formatMonthDay(long time) {
        return formatMonthDayInZone(time, null);
    }

    public static String formatMonthDayInZone(long time, TimeZoneModel model) {
        formatter.applyLocalizedPattern(FORMAT_MONTH_DAY);
        if (model != null && !TextUtils.isEmpty(model.getTimezoneId())) {
            formatter.setTimeZone(TimeZone.getTimeZone(model.getTimezoneId()));
        } else {
            formatter.setTimeZone(TimeZone.getDefault());
        }
        return formatter.format(time);
    }

    public static String formatWithPattern(long time, String formatPattern) {
        return formatWithPatternInZone(time, formatPattern, null);
    }

    // the shared formatter is not thread safe
    public static String formatWithPatternInZone(long time, String formatPattern, TimeZoneModel model) {
        Date date = new Date(time);
        SimpleDateFormat currentFormatter = null;
        // A null or empty pattern reuses the shared formatter with HH:mm, which is how
        // formatDefaultTime gets 24-hour output. Any other pattern gets a fresh SimpleDateFormat
        // for this call only.
        if (TextUtils.isEmpty(formatPattern)) {
            formatter.applyLocalizedPattern(FORMAT_24H);
            currentFormatter = formatter;
        } else {
            currentFormatter = new SimpleDateFormat(formatPattern, Locale.getDefault());
        }

        if (model != null && !TextUtils.isEmpty(model.getTimezoneId())) {
            currentFormatter.setTimeZone(TimeZone.getTimeZone(model.getTimezoneId()));
        } else {
            currentFormatter.setTimeZone(TimeZone.getDefault());
        }
        return currentFormatter.format(date);
    }

    public static String formatDefaultTime(long time) {
        return formatWithPattern(time, null);
    }

    /**
     * check 12H
     *
     * @return is12Hour
     */
    public static boolean is12HourFormat() {
        String strTimeFormat = android.provider.Settings.System.getString(App.getInstance().getContentResolver(), Settings.System.TIME_12_24);
        // Returns true when the system setting is exactly "12", or when it is unset and DateFormat
        // reports 12-hour mode. Any other stored value, such as "24", returns false.
        if ("12".equals(strTimeFormat) || strTimeFormat == null && !android.text.format.DateFormat.is24HourFormat(App.getInstance())) {
            try {
                // As a side effect, the check also leaves the shared formatter on the 12-hour
                // pattern and the default zone.
                formatter.applyLocalizedPattern(FORMAT_12H);
                formatter.setTimeZone(TimeZone.getDefault());
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

}
