/*
 * Holds one hour of forecast data (date, time, icon, temperatures, precipitation, wind and
 * description) and passes it between processes as an Android Parcelable. writeToParcel and the
 * Parcel constructor handle the nine fields in one matching order.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HourlyWeatherModel implements Parcelable {
    /**
     * 时间
     */
    private String time;
    /**
     * 天气图标
     */
    private String weatherIcon;
    /**
     * 温度
     */
    private int temperature;
    /**
     * 体感温度
     */
    private int realTemp;
    /**
     * 降水量
     */
    private float precip;
    /**
     * 风速
     */
    private int windSpeed;
    /**
     * 风向
     */
    private String windDir;
    /**
     * 天气说明
     */
    private String desc;
    /**
     * 日期
     */
    private String obsDate;

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getRealTemp() {
        return realTemp;
    }

    /**
     * Joins date and time with a space, in that order, so obsDate "D" and time "14:00" give "D
     * 14:00". A null part becomes the text null.
     */
    public String getTime() {
        return obsDate + " " + time;
    }

    public String getDesc() {
        return desc;
    }


    @Override
    public String toString() {
        return "HourlyWeatherModel{" +
                "time='" + time + '\'' +
                ", weatherIcon='" + weatherIcon + '\'' +
                ", temperature=" + temperature +
                ", realTemp=" + realTemp +
                ", precip=" + precip +
                ", windSpeed=" + windSpeed +
                ", windDir='" + windDir + '\'' +
                ", desc='" + desc + '\'' +
                ", obsDate='" + obsDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // precip, windSpeed and windDir have no getters but are still parceled, so they survive a
        // round trip and appear in toString.
        dest.writeString(this.time);
        dest.writeString(this.weatherIcon);
        dest.writeInt(this.temperature);
        dest.writeInt(this.realTemp);
        dest.writeFloat(this.precip);
        dest.writeInt(this.windSpeed);
        dest.writeString(this.windDir);
        dest.writeString(this.desc);
        dest.writeString(this.obsDate);
    }

    public HourlyWeatherModel() {
    }

    /**
     * Reads in the same order writeToParcel writes. time comes first here even though getTime puts
     * obsDate first.
     */
    protected HourlyWeatherModel(Parcel in) {
        this.time = in.readString();
        this.weatherIcon = in.readString();
        this.temperature = in.readInt();
        this.realTemp = in.readInt();
        this.precip = in.readFloat();
        this.windSpeed = in.readInt();
        this.windDir = in.readString();
        this.desc = in.readString();
        this.obsDate = in.readString();
    }

    public static final Creator<HourlyWeatherModel> CREATOR = new Creator<HourlyWeatherModel>() {
        public HourlyWeatherModel createFromParcel(Parcel source) {
            return new HourlyWeatherModel(source);
        }

        public HourlyWeatherModel[] newArray(int size) {
            return new HourlyWeatherModel[size];
        }
    };
}
