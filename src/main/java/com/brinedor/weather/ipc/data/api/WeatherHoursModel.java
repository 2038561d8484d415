/*
 * Holds an hourly forecast response in which Gson maps the JSON "list" array into WeatherModel
 * entries, and the object crosses process boundaries as a Parcelable. A caller-supplied time zone
 * lives only on this object and is copied into each hour entry whenever getHourWeatherList runs,
 * so it must be set first.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.ipc.data.CompatibleModel;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherHoursModel implements Parcelable, CompatibleModel {
    /**
     * Not written to the parcel, so it is null after unparceling until set again.
     */
    protected TimeZoneModel timeZoneModel;
    private CityBean city;
    private CoordBean coord;
    private int cod;
    private int cnt;

    @SerializedName("list")
    private List<WeatherModel> weathers;

    public TimeZoneModel getModel() {
        return this.timeZoneModel;
    }

    public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
        this.timeZoneModel = timeZoneModel;
    }

    /**
     * Each call reassigns the shared time zone to every hour entry; a null list is returned
     * unchanged.
     */
    public List<WeatherModel> getHourWeatherList() {
        if(weathers != null) {
            for(WeatherModel item : weathers) {
                item.setTimeZoneModel(timeZoneModel);
            }
        }
        return this.weathers;
    }

    public String getCountry() {
        return this.city != null ? this.city.getCountry() : "";
    }

    /**
     * Coordinates come from city, not coord, and both fall back to 0 when city is absent.
     */
    public float getLat() {
        return this.city != null ? this.city.getLat() : 0.0F;
    }

    public float getLon() {
        return this.city != null ? this.city.getLon() : 0.0F;
    }

    @Override
    public int getVersion() {
        return VERSION_1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: city, coord, cod, cnt, then the hour list
        // through WeatherModel.CREATOR.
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
}
