/*
 * Holds an hourly forecast response in which Gson fills city, coordinates and the entry list from
 * the JSON key "list", each entry being a WeatherModel. Parcelable carries five fields across
 * boundaries, in a fixed order shared by writeToParcel and the Parcel constructor. The time zone
 * is kept only in memory and is copied into every entry whenever getHourWeatherList is called.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.base.CacheableData;
import com.brinedor.weather.apiv2.VersionedWeather;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.ipc.data.api.CityBean;
import com.brinedor.weather.ipc.data.api.CoordBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherHoursModel extends CacheableData implements Parcelable, VersionedWeather {


    public static final Creator<WeatherHoursModel> CREATOR = new Creator<WeatherHoursModel>() {
        @Override
        public WeatherHoursModel createFromParcel(Parcel source) {
            return new WeatherHoursModel(source);
        }

        @Override
        public WeatherHoursModel[] newArray(int size) {
            return new WeatherHoursModel[size];
        }
    };

    @Override
    public int getVersion() {
        return VERSION_1;
    }

    @Override
    public boolean canRealFeeling() {
        return false;
    }


    protected TimeZoneModel timeZoneModel;

    /**
     * Returns the same timeZoneModel that setTimeZoneModel stores, despite the different name.
     */
    public TimeZoneModel getModel() {
        return timeZoneModel;
    }

    public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
        this.timeZoneModel = timeZoneModel;
    }

    @Override
    public boolean hasTimeZone() {
        return false;
    }

    @Override
    public boolean hasNightData() {
        return false;
    }

    private CityBean city;
    private CoordBean coord;
    private int cod;
    private int cnt;

    @SerializedName("list")
    private List<WeatherModel> weathers;

    /**
     * Copies timeZoneModel into every WeatherModel before returning the same list, so entries pick
     * up a new time zone only on the next call; a null list is returned as null.
     */
    public List<WeatherModel> getHourWeatherList() {
        if (weathers != null) {
            for (WeatherModel weatherModel : weathers) {
                weatherModel.setTimeZoneModel(timeZoneModel);
            }
        }
        return weathers;
    }


    public String getCountry() {
        return city != null ? city.getCountry(): "";
    }

    /**
     * Coordinates come from city, not from coord; coord is parceled but no getter here reads it.
     */
    public float getLat() {
        return city != null ? city.getLat() : 0;
    }

    public float getLon() {
        return city != null ? city.getLon() : 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay identical to the reads in the Parcel constructor.
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.coord, flags);
        dest.writeInt(this.cod);
        dest.writeInt(this.cnt);
        dest.writeTypedList(this.weathers);
    }

    public WeatherHoursModel() {
    }

    protected WeatherHoursModel(Parcel in) {
        this.city = in.readParcelable(CityBean.class.getClassLoader());
        this.coord = in.readParcelable(CoordBean.class.getClassLoader());
        this.cod = in.readInt();
        this.cnt = in.readInt();
        this.weathers = in.createTypedArrayList(WeatherModel.CREATOR);
    }

}
