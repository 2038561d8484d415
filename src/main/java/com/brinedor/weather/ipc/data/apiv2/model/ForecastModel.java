/*
 * Bundles a forecast's daily list and hourly list into one Parcelable. It answers quick questions
 * about today by reading the first DailyWeatherModel. Each today-getter first checks for a null or
 * empty daily list and, in that case, returns null or 0.0f instead of throwing.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ForecastModel implements Parcelable {

    /**
     * 每日天气
     */
    private List<DailyWeatherModel> list;
    /**
     * 逐小时天气
     */
    private List<HourlyWeatherModel> hourlyWeatherList;

    public ForecastModel() {
    }

    public List<DailyWeatherModel> getDailyWeatherList() {
        return list;
    }

    public List<HourlyWeatherModel> getHourlyWeatherList() {
        return hourlyWeatherList;
    }

    /**
     * Treats element 0 as the current day; that element's getSunrise already joins date and time.
     */
    public String getCurrentDaySunrise() {
        return list != null && !list.isEmpty() ? list.get(0).getSunrise() : null;
    }

    public String getCurrentDaySunset() {
        return list != null && !list.isEmpty() ? list.get(0).getSunset() : null;
    }

    /**
     * Uses only the daytime half's int maxTemp, widened to float. A missing list, an empty list or
     * a null daytime bean all give 0.0f.
     */
    public float getCurrentMaxTemp() {
        return list != null && !list.isEmpty() && list.get(0).getDayLightWeather() != null ? list.get(0).getDayLightWeather().getMaxTemp() : 0.0f;
    }

    public float getCurrentMinTemp() {
        return list != null && !list.isEmpty() && list.get(0).getDayLightWeather() != null ? list.get(0).getDayLightWeather().getMinTemp() : 0.0f;
    }

    @Override
    public String toString() {
        // Prints only the first element of each list, which keeps the log line short.
        return "ForecastModel{" +
                "list=" + (list != null && !list.isEmpty() ? list.get(0) : null) +
                ", hourlyWeatherList=" + (hourlyWeatherList != null && !hourlyWeatherList.isEmpty() ? hourlyWeatherList.get(0) : null) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker that createTypedArrayList turns back into
        // null. Daily must come before hourly on both the write and read sides.
        dest.writeTypedList(list);
        dest.writeTypedList(hourlyWeatherList);
    }


    protected ForecastModel(Parcel in) {
        list = in.createTypedArrayList(DailyWeatherModel.CREATOR);
        hourlyWeatherList = in.createTypedArrayList(HourlyWeatherModel.CREATOR);
    }

    public static final Parcelable.Creator<ForecastModel> CREATOR = new Parcelable.Creator<ForecastModel>() {
        public ForecastModel createFromParcel(Parcel source) {
            return new ForecastModel(source);
        }

        public ForecastModel[] newArray(int size) {
            return new ForecastModel[size];
        }
    };
}
