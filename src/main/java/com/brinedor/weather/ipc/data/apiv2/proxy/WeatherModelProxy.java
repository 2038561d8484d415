package com.brinedor.weather.ipc.data.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brinedor.weather.ipc.WeatherState;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;
import com.brinedor.weather.ipc.data.apiv2.model.CurrentConditionModel;
import com.brinedor.weather.ipc.data.apiv2.model.LocalModel;
import com.brinedor.weather.ipc.data.apiv2.model.PlanetsModel;

/**
 * Version-2 model read from the apiv2 parts. Every getter falls back when its part is null: "" for
 * the city, 0 for the temperature, WEATHER_TYPE_UNKNOWN for the icon and day for isLightDay.
 */
public class WeatherModelProxy extends WeatherModel {
    private CurrentConditionModel currentConditionModel;
    private LocalModel localModel;
    private PlanetsModel.Planet sun;

    @Override
    public String getCity() {
        // A city name set on the base model wins over the one in localModel. An empty name counts
        // as unset.
        if (!TextUtils.isEmpty(cityName)) {
            return cityName;
        }
        return localModel != null ? localModel.getCity() : "";
    }

    @Override
    public float getCurrentTemp() {
        return currentConditionModel != null ? currentConditionModel.getTemperature() : 0;
    }

    @Override
    public int getWeatherIconID() {
        // The icon maps through the V2 table together with daylight, so the same icon code can
        // give a different state by night.
        return currentConditionModel != null
                ? WeatherState.WeatherStateMapV2.getWeatherState(currentConditionModel.getWeatherIcon(), currentConditionModel.isDaylight())
                : WeatherState.WEATHER_TYPE_UNKNOWN;
    }

    @Override
    public boolean isLightDay() {
        // With no current condition this reports day, not night.
        return currentConditionModel != null ? currentConditionModel.isDaylight() : true;
    }

    @Override
    public int getVersion() {
        return VERSION_2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's fields go first, then these four in a fixed order. The constructor must
        // read them in exactly this order, or every later field is misread. Each field may be
        // null.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.currentConditionModel, flags);
        dest.writeParcelable(this.localModel, flags);
        dest.writeParcelable(this.sun, flags);
        dest.writeParcelable(this.timeZoneModel, flags);
    }

    /**
     * Mirrors writeToParcel field for field. timeZoneModel belongs to the base model but travels
     * after sun.
     */
    protected WeatherModelProxy(Parcel in) {
        super(in);
        this.currentConditionModel = in.readParcelable(CurrentConditionModel.class.getClassLoader());
        this.localModel = in.readParcelable(LocalModel.class.getClassLoader());
        this.sun = in.readParcelable(PlanetsModel.Planet.class.getClassLoader());
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherModelProxy> CREATOR = new Parcelable.Creator<WeatherModelProxy>() {
        @Override
        public WeatherModelProxy createFromParcel(Parcel source) {
            return new WeatherModelProxy(source);
        }

        @Override
        public WeatherModelProxy[] newArray(int size) {
            return new WeatherModelProxy[size];
        }
    };
}
