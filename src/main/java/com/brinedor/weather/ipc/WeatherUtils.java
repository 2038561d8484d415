/*
 * Wind and coordinate helpers: conversions between metres per second, km/h and mph, a mapping from
 * wind speed to a numbered level, a great-circle distance, and a check that a latitude/longitude
 * pair is usable. ms2mph builds on ms2kmh.
 */
package com.brinedor.weather.ipc;

/**
 * Speeds passed to getWindLevel are metres per second, so values in other units need converting
 * first.
 */
public class WeatherUtils {

    /**
     * 获取风速的等级
     *
     * @param speed 米每秒
     * @return 风的等级
     */
    public static int getWindLevel(float speed) {
        //m/s

        if (speed >= 0 && speed < 0.3) {
            // Bands are half-open, lower bound included, so 5.5 m/s gives level 4. Only the top
            // band also includes its upper bound: 61.2 gives 17. Negative, NaN or larger speeds
            // match no band and fall through to 0.
            return 0;
        } else if (speed >= 0.3 && speed < 1.6) {
            return 1;
        } else if (speed >= 1.6 && speed < 3.4) {
            return 2;
        } else if (speed >= 3.4 && speed < 5.5) {
            return 3;
        } else if (speed >= 5.5 && speed < 8.0) {
            return 4;
        } else if (speed >= 8.0 && speed < 10.8) {
            return 5;
        } else if (speed >= 10.8 && speed < 13.9) {
            return 6;
        } else if (speed >= 13.9 && speed < 17.2) {
            return 7;
        } else if (speed >= 17.2 && speed < 20.8) {
            return 8;
        } else if (speed >= 20.8 && speed < 24.5) {
            return 9;
        } else if (speed >= 24.5 && speed < 28.5) {
            return 10;
        } else if (speed >= 28.5 && speed < 32.7) {
            return 11;
        } else if (speed >= 32.7 && speed < 37.0) {
            return 12;
        } else if (speed >= 37.0 && speed < 41.5) {
            return 13;
        } else if (speed >= 41.5 && speed < 46.2) {
            return 14;
        } else if (speed >= 46.2 && speed < 51.0) {
            return 15;
        } else if (speed >= 51.0 && speed < 56.1) {
            return 16;
        } else if (speed >= 56.1 && speed <= 61.2) {
            return 17;
        }

        return 0;
    }

    /**
     * 米每秒转成英里每小时
     *
     * @param ms 米每秒
     * @return 英里每小时
     */
    public static float ms2mph(float ms) {
        // Goes through km/h: 10 m/s becomes 36 km/h, then about 22.37 mph.
        return ms2kmh(ms) / 1.609344f;
    }

    /**
     * 米每秒转公里每小时
     *
     * @param ms 米每秒
     * @return 公里每小时
     */
    public static float ms2kmh(float ms) {
        // 10 m/s times 3600 seconds per hour divided by 1000 metres per km gives 36 km/h.
        return ms * 3600.0f / 1000.0f;
    }


    /**
     * 计算两点的经纬度距离
     *
     * @param la1 第一点的经度
     * @param lo1 第一点的纬度
     * @param la2 第二点的经度
     * @param lo2 第二点的纬度
     * @return 距离 m
     */
    public static double distance(float la1, float lo1, float la2, float lo2) {
        float pi = (float) Math.PI;
        // The lo arguments are used as latitudes and the la arguments as longitudes, all in
        // degrees; only the latitudes are converted to radians up front.
        float lat1 = (lo1 * pi) / 180F;
        float lat2 = (lo2 * pi) / 180F;
        // Earth's equatorial radius in metres, so the result is in metres.
        float r = 6378137F;
        // haversine formula
        float halfLatSin = (float) Math.sin((lat1 - lat2) / 2.0);
        float halfLonSin = (float) Math.sin((la1 - la2) * pi / 180F / 2.0);
        double cosLat1 = Math.cos(lat1);
        // Haversine: d = 2r * asin(sqrt(sin²(dLat/2) + cos lat1 * cos lat2 * sin²(dLon/2))). For
        // two points one degree of latitude apart on the same longitude this gives about 6378137 *
        // pi / 180, roughly 111319 m. The math runs in float, so long distances lose precision.
        return 2.0F * r * (float) Math.asin(Math.sqrt(Math.cos(lat2) * cosLat1 * halfLonSin * halfLonSin + halfLatSin * halfLatSin));
    }


    public static boolean vaildLatLng(double lat, double lng) {
        // Rejects coordinates outside plus or minus 90 and 180, the exact pair (0, 0), and either
        // coordinate equal to Double.MIN_VALUE or Double.MAX_VALUE.
        if (lat > 90
                || lat < -90
                || lng > 180
                || lng < -180
                || (lat == 0 && lng == 0) || lat == Double.MIN_VALUE || lng == Double.MIN_VALUE ||
                lat == Double.MAX_VALUE || lng == Double.MAX_VALUE
                ) {
            return false;
        }

        return true;
    }
}
