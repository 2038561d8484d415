/*
 * Translates weather icon codes from two provider schemes into the shared WEATHER_TYPE integers.
 * WeatherStateMapV2 takes two-digit string codes and a day flag. Ten of those codes have separate
 * night entries, so at night they are looked up with an "n" suffix in a fixed table.
 * WeatherStateMapV1 takes a numeric condition id, which wins when it falls in certain ranges, and
 * otherwise an icon string already carrying a "d" or "n" suffix. Both return WEATHER_TYPE_UNKNOWN
 * (-1) for codes they do not list.
 */
package com.brinedor.weather.ipc;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class WeatherState {
    /**
     * These integers are the common output of both mappers; -1 marks an unrecognised code, and
     * several values come in day and night pairs.
     */
    public static final int WEATHER_TYPE_UNKNOWN = -1;
    public static final int WEATHER_TYPE_CLEAR_DAY = 0;
    public static final int WEATHER_TYPE_CLEAR_NIGHT = 1;
    public static final int WEATHER_TYPE_FEW_CLOUDS_DAY = 2;
    public static final int WEATHER_TYPE_FEW_CLOUDS_NIGHT = 3;
    public static final int WEATHER_TYPE_SCATTERED_CLOUDS_DAY = 4;
    public static final int WEATHER_TYPE_SCATTERED_CLOUDS_NIGHT = 5;
    public static final int WEATHER_TYPE_BROKEN_CLOUDS_DAY = 6;
    public static final int WEATHER_TYPE_BROKEN_CLOUDS_NIGHT = 7;
    public static final int WEATHER_TYPE_FOG_DAY = 8;
    public static final int WEATHER_TYPE_FOG_NIGHT = 9;
    public static final int WEATHER_TYPE_HAZY = 10;
    public static final int WEATHER_TYPE_RAIN = 11;
    public static final int WEATHER_TYPE_RAIN_LIGHT = 12;
    public static final int WEATHER_TYPE_RAIN_MODERATE = 13;
    public static final int WEATHER_TYPE_RAIN_HEAVY = 14;
    public static final int WEATHER_TYPE_SNOW = 15;
    public static final int WEATHER_TYPE_TSTORM = 16;
    public static final int WEATHER_TYPE_SHEET = 17;
    public static final int WEATHER_TYPE_FLURRIES = 18;
    public static final int WEATHER_TYPE_RAIN_NIGHT = 19;

    /**
     * Maps two-digit icon codes; the ten constants below are exactly the codes whose night form
     * appears in the table as the code plus "n".
     */
    public static class WeatherStateMapV2 {
        public static final String WEATHER_ICON_FOG = "11";
        public static final String WEATHER_ICON_RAIN = "18";
        public static final String WEATHER_ICON_FLURRIES = "19";
        public static final String WEATHER_ICON_HOT = "30";
        public static final String WEATHER_ICON_COLD = "31";
        public static final String WEATHER_ICON_WINDY = "32";
        public static final String WEATHER_ICON_CLOUDY = "07";
        public static final String WEATHER_ICON_DREARY = "08";
        public static final String WEATHER_ICON_SNOW = "22";
        public static final String WEATHER_ICON_ICE = "24";

        /**
         * Filled once by the static block and only read afterwards.
         */
        private static Map<String, Integer> weatherTypeDict = new HashMap<>();

        static {
            // Codes without an "n" entry map to one state regardless of time of day, so "01" gives
            // CLEAR_DAY even at night, while the night-only codes 33 to 44 carry night states
            // themselves. Codes "09" and "10" are not keys, so they resolve to UNKNOWN.
            weatherTypeDict.put("01", WEATHER_TYPE_CLEAR_DAY);
            weatherTypeDict.put("02", WEATHER_TYPE_CLEAR_DAY);
            weatherTypeDict.put("03", WEATHER_TYPE_FEW_CLOUDS_DAY);
            weatherTypeDict.put("04", WEATHER_TYPE_FEW_CLOUDS_DAY);
            weatherTypeDict.put("05", WEATHER_TYPE_HAZY);
            weatherTypeDict.put("06", WEATHER_TYPE_SCATTERED_CLOUDS_DAY);
            weatherTypeDict.put("07", WEATHER_TYPE_BROKEN_CLOUDS_DAY);
            weatherTypeDict.put("07n", WEATHER_TYPE_BROKEN_CLOUDS_NIGHT);
            weatherTypeDict.put("08", WEATHER_TYPE_BROKEN_CLOUDS_DAY);
            weatherTypeDict.put("08n", WEATHER_TYPE_BROKEN_CLOUDS_NIGHT);
            weatherTypeDict.put("11", WEATHER_TYPE_FOG_DAY);
            weatherTypeDict.put("11n", WEATHER_TYPE_FOG_NIGHT);
            weatherTypeDict.put("12", WEATHER_TYPE_RAIN);
            weatherTypeDict.put("13", WEATHER_TYPE_RAIN);
            weatherTypeDict.put("14", WEATHER_TYPE_RAIN);
            weatherTypeDict.put("15", WEATHER_TYPE_TSTORM);
            weatherTypeDict.put("16", WEATHER_TYPE_TSTORM);
            weatherTypeDict.put("17", WEATHER_TYPE_TSTORM);
            weatherTypeDict.put("18", WEATHER_TYPE_RAIN);
            // The night form of code 18 maps to plain RAIN, the same as the day form, not to
            // WEATHER_TYPE_RAIN_NIGHT.
            weatherTypeDict.put("18n", WEATHER_TYPE_RAIN);
            weatherTypeDict.put("19", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("19n", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("20", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("21", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("22", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("22n", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("23", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("24", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("24n", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("25", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("26", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("27", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("28", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("29", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("30", WEATHER_TYPE_CLEAR_DAY);
            weatherTypeDict.put("30n", WEATHER_TYPE_CLEAR_NIGHT);
            weatherTypeDict.put("31", WEATHER_TYPE_CLEAR_DAY);
            weatherTypeDict.put("31n", WEATHER_TYPE_CLEAR_NIGHT);
            weatherTypeDict.put("32", WEATHER_TYPE_CLEAR_DAY);
            weatherTypeDict.put("32n", WEATHER_TYPE_CLEAR_NIGHT);
            weatherTypeDict.put("33", WEATHER_TYPE_CLEAR_NIGHT);
            weatherTypeDict.put("34", WEATHER_TYPE_CLEAR_NIGHT);
            weatherTypeDict.put("35", WEATHER_TYPE_FEW_CLOUDS_NIGHT);
            weatherTypeDict.put("36", WEATHER_TYPE_SCATTERED_CLOUDS_NIGHT);
            weatherTypeDict.put("37", WEATHER_TYPE_BROKEN_CLOUDS_NIGHT);
            weatherTypeDict.put("38", WEATHER_TYPE_BROKEN_CLOUDS_NIGHT);
            weatherTypeDict.put("39", WEATHER_TYPE_RAIN);
            weatherTypeDict.put("40", WEATHER_TYPE_RAIN);
            weatherTypeDict.put("41", WEATHER_TYPE_TSTORM);
            weatherTypeDict.put("42", WEATHER_TYPE_TSTORM);
            weatherTypeDict.put("43", WEATHER_TYPE_SNOW);
            weatherTypeDict.put("44", WEATHER_TYPE_SNOW);
        }


        /**
         * For example "07" with isDaytime false becomes "07n" and returns BROKEN_CLOUDS_NIGHT (7),
         * while "33" with isDaytime true stays "33" and returns CLEAR_NIGHT (1).
         */
        public static int getWeatherState(String weather, boolean isDaytime) {
            // A null or empty code returns CLEAR_DAY, not UNKNOWN.
            if (TextUtils.isEmpty(weather)) {
                return WEATHER_TYPE_CLEAR_DAY;
            }

            String icon = getIcon(weather, isDaytime);
            // Checking for null first avoids unboxing a missing entry, which would throw a
            // NullPointerException on the return below.
            if (weatherTypeDict.get(icon) == null) {
                return WEATHER_TYPE_UNKNOWN;
            }

            return weatherTypeDict.get(icon);
        }

        /**
         * Returns the table key for the code: it appends "n" only for the ten codes with night
         * entries and only when isDaytime is false, and returns any other code unchanged.
         */
        private static String getIcon(String weather, boolean isDaytime) {
            // A switch on a null String would throw, so null and empty are turned into "" here.
            if (TextUtils.isEmpty(weather)) {
                return "";
            }
            switch (weather) {
                case WEATHER_ICON_WINDY:
                case WEATHER_ICON_COLD:
                case WEATHER_ICON_HOT:
                case WEATHER_ICON_CLOUDY:
                case WEATHER_ICON_SNOW:
                case WEATHER_ICON_RAIN:
                case WEATHER_ICON_FLURRIES:
                case WEATHER_ICON_ICE:
                case WEATHER_ICON_DREARY:
                case WEATHER_ICON_FOG:
                    if (!isDaytime) {
                        weather = weather + "n";
                    }
                    break;
            }
            return weather;
        }


    }

    /**
     * Maps a numeric condition id together with an icon code whose last letter marks day ("d") or
     * night ("n").
     */
    public static class WeatherStateMapV1 {
        public static int getWeatherState(String icon, int customId) {
            int weatherState = WEATHER_TYPE_UNKNOWN;

            // The id checks run before the icon is read, so an id in these ranges overrides it; id
            // 615 with icon "13d" gives SHEET (17), not SNOW.
            if (customId == 500) {
                weatherState = WEATHER_TYPE_RAIN_LIGHT;
            } else if (customId == 501) {
                weatherState = WEATHER_TYPE_RAIN_MODERATE;
            } else if (customId == 502 || customId == 503) {
                weatherState = WEATHER_TYPE_RAIN_HEAVY;
            } else if (customId == 600) {
                weatherState = WEATHER_TYPE_FLURRIES;
            } else if (customId >= 611 && customId <= 622) {
                weatherState = WEATHER_TYPE_SHEET;
            } else if (icon != null) {
                switch (icon) {
                    case "01d":
                        weatherState = WEATHER_TYPE_CLEAR_DAY;
                        break;
                    case "01n":
                        weatherState = WEATHER_TYPE_CLEAR_NIGHT;
                        break;
                    case "02d":
                        weatherState = WEATHER_TYPE_FEW_CLOUDS_DAY;
                        break;
                    case "02n":
                        weatherState = WEATHER_TYPE_FEW_CLOUDS_NIGHT;
                        break;
                    case "03d":
                        weatherState = WEATHER_TYPE_SCATTERED_CLOUDS_DAY;
                        break;
                    case "03n":
                        weatherState = WEATHER_TYPE_SCATTERED_CLOUDS_NIGHT;
                        break;
                    case "04d":
                        weatherState = WEATHER_TYPE_BROKEN_CLOUDS_DAY;
                        break;
                    case "04n":
                        weatherState = WEATHER_TYPE_BROKEN_CLOUDS_NIGHT;
                        break;
                    // Codes 09 and 10 keep a day/night split (RAIN vs RAIN_NIGHT), while
                    // thunderstorm (11) and snow (13) use the same state for both.
                    case "09d":
                        weatherState = WEATHER_TYPE_RAIN;
                        break;
                    case "09n":
                        weatherState = WEATHER_TYPE_RAIN_NIGHT;
                        break;
                    case "10d":
                        weatherState = WEATHER_TYPE_RAIN;
                        break;
                    case "10n":
                        weatherState = WEATHER_TYPE_RAIN_NIGHT;
                        break;
                    case "11d":
                        weatherState = WEATHER_TYPE_TSTORM;
                        break;
                    case "11n":
                        weatherState = WEATHER_TYPE_TSTORM;
                        break;
                    case "13d":
                        weatherState = WEATHER_TYPE_SNOW;
                        break;
                    case "13n":
                        weatherState = WEATHER_TYPE_SNOW;
                        break;
                    case "50d":
                        weatherState = WEATHER_TYPE_FOG_DAY;
                        break;
                    case "50n":
                        weatherState = WEATHER_TYPE_FOG_NIGHT;
                        break;
                }
            }

            return weatherState;
        }
    }
}
