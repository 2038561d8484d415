/*
 * Three yes-or-no capability checks that a weather model reports.
 */
package com.brinedor.weather.apiv2;

public interface WeatherFeatures {

    boolean canRealFeeling(); // 体感温度
    boolean hasTimeZone(); // 时区
    boolean hasNightData(); // 夜晚数据
}
