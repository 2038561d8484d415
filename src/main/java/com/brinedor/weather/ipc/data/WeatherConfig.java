/*
 * Carries the temperature unit, wind-speed unit and selected weather page between processes as a
 * Parcelable. Units are plain ints from the constants below, where -1 means none chosen. The page
 * is a nested WeatherPager written inside the same Parcel.
 */
package com.brinedor.weather.ipc.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WeatherConfig implements Parcelable {

    /**
     * Both constructors overwrite these -1 defaults, so a built instance holds whatever value was
     * passed in.
     */
    private int temperatureUnit = TEMP_UNIT_TYPE_NONE;
    private int windUnitType = WIND_UNIT_TYPE_NONE;

    private WeatherPager weatherPager;


    public WeatherConfig(int temperatureUnit, int windUnitType, WeatherPager weatherPager) {
        this.temperatureUnit = temperatureUnit;
        this.windUnitType = windUnitType;
        this.weatherPager = weatherPager;
    }

    public static final int TEMP_UNIT_TYPE_NONE = -1;
    public static final int TEMP_UNIT_TYPE_CELSIUS = 0;
    public static final int TEMP_UNIT_TYPE_FAHRENHEIT = 1;
    /**
     * The annotation is source-retained and declares no value list here. It documents the setter
     * parameter, but any int is still accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TempUnitType {}
    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(@TempUnitType int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public static final int WIND_UNIT_TYPE_NONE = -1;
    public static final int WIND_UNIT_TYPE_KMH = 0;
    public static final int WIND_UNIT_TYPE_MPH = 1;
    public static final int WIND_UNIT_TYPE_MS = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface WindUnitType {}
    public int getWindUnitType() {
        return windUnitType;
    }

    public void setWindUnitType(@WindUnitType int windUnitType) {
        this.windUnitType = windUnitType;
    }

    /**
     * Reason codes for a changed setting; WeatherConfig itself neither stores nor reads them.
     */
    public static final int CONFIG_CHANGED_TYPE_TEMP = 0;
    public static final int CONFIG_CHANGED_TYPE_WIND = 1;
    public static final int CONFIG_CHANGED_TYPE_LOCAL = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigChangedReason {}


    public WeatherPager getWeatherPager() {
        return weatherPager;
    }

    public void setWeatherPager(WeatherPager weatherPager) {
        this.weatherPager = weatherPager;
    }

    //////////////////////////PARCELABLE//////////////////////////////////////////////////////////
    public static final Creator<WeatherConfig> CREATOR = new Creator<WeatherConfig>() {
        @Override
        public WeatherConfig createFromParcel(Parcel in) {
            return new WeatherConfig(in);
        }

        @Override
        public WeatherConfig[] newArray(int size) {
            return new WeatherConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(temperatureUnit);
        dest.writeInt(windUnitType);
        dest.writeParcelable(weatherPager, flags);
    }

    /**
     * Reads in the order writeToParcel wrote. The WeatherPager class loader lets the receiving
     * process find the nested object's class.
     */
    protected WeatherConfig(Parcel in) {
        this.temperatureUnit = in.readInt();
        this.windUnitType = in.readInt();
        this.weatherPager = in.readParcelable(WeatherPager.class.getClassLoader());
    }

}
