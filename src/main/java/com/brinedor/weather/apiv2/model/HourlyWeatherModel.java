/*
 * Holds one hourly forecast entry parsed from an hour element and makes it Parcelable. The hour
 * comes from an attribute and the date from a child element, and getTime joins them into one
 * string.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(name = "hour", strict = false)
public class HourlyWeatherModel implements Parcelable {

    /**
     * Read from the time attribute of the hour element, not from a child element.
     */
    @Attribute
    private String time;
    @Element(name = "weathericon")
    private String weatherIcon;
    /**
     * The FIELD default binds the unannotated fields temperature and precip to child elements with
     * exactly those names.
     */
    private int temperature;
    @Element(name = "realfeel")
    private int realTemp;
    private float precip;
    @Element(name = "windspeed")
    private int windSpeed;
    @Element(name = "winddirection")
    private String windDir;
    @Element(name = "txtshort")
    private String desc;
    @Element(name = "obsdate")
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

    // observation date followed by the hour attribute
    public String getTime() {

        // Plain concatenation with one space: obsDate "A" and time "B" give "A B", and a null part
        // appears as the text null.
        return obsDate + " " + time;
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
        // Parcel order must match the constructor below field by field: two strings, two ints, a
        // float, an int, then three strings.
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

    public static final Parcelable.Creator<HourlyWeatherModel> CREATOR = new Parcelable.Creator<HourlyWeatherModel>() {
        @Override
        public HourlyWeatherModel createFromParcel(Parcel source) {
            return new HourlyWeatherModel(source);
        }

        @Override
        public HourlyWeatherModel[] newArray(int size) {
            return new HourlyWeatherModel[size];
        }
    };
}
