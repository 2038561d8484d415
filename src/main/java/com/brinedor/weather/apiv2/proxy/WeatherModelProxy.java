/*
 * Adapts the current conditions, location and sun times of a WeatherDataSet to the WeatherModel
 * interface. The constructor pulls the current-condition, local and sun sub-models out of the data
 * set and copies the location's TimeZoneModel into the inherited field. Every getter then reads
 * those cached pieces and returns 0 or an empty string when one is missing. Sunrise and sunset
 * strings are parsed against that time zone, and humidity text is turned into an integer. The
 * proxy is Parcelable, writing and reading its four fields in the same order after the superclass
 * state.
 */
package com.brinedor.weather.apiv2.proxy;

import android.os.Parcel;
import android.text.TextUtils;

import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.api.model.WeatherModel;
import com.brinedor.weather.apiv2.WeatherUtils;
import com.brinedor.weather.apiv2.model.CurrentConditionModel;
import com.brinedor.weather.apiv2.model.LocalModel;
import com.brinedor.weather.apiv2.model.PlanetsModel;
import com.brinedor.weather.apiv2.model.WeatherDataSet;

import java.util.TimeZone;

/**
 * 将 WeatherDataSet 中的当前天气实况适配为 WeatherModel
 */
public class WeatherModelProxy extends WeatherModel {

    public static WeatherModel getInstance(WeatherDataSet weatherDataSet) {
        return new WeatherModelProxy(weatherDataSet);
    }

    private CurrentConditionModel currentConditionModel;
    private LocalModel localModel;
    /**
     * Only the sun is kept from the planets model. It stays null when planets are absent, which
     * makes sunrise and sunset return 0.
     */
    private PlanetsModel.Planet sun;


    public WeatherModelProxy(WeatherDataSet weatherDataSet) {
        super();
        if (weatherDataSet != null) {
            currentConditionModel = weatherDataSet.getCurrentConditions();
            localModel = weatherDataSet.getLocal();
            PlanetsModel planetsModel = weatherDataSet.getPlanets();
            if (null != planetsModel) {
                sun = planetsModel.getSun();
            }
            if (localModel != null){
                timeZoneModel = localModel.getTimeZoneModel();
            }
        }
    }

    @Override
    public long getSunrise() {
        // The rise time is parsed with TIME_PATTERN in the location's zone. Without a time zone
        // model, the parser receives null as the zone.
        TimeZone timeZone = null;
        if (timeZoneModel != null){
            timeZone = timeZoneModel.getTimeZone();
        }
        return sun != null ? WeatherUtils.parseTimeMillis(WeatherUtils.TIME_PATTERN,sun.getRise(),timeZone) : 0;
    }

    @Override
    public long getSunset() {
        TimeZone timeZone = null;
        if (timeZoneModel != null){
            timeZone = timeZoneModel.getTimeZone();
        }
        return sun != null ? WeatherUtils.parseTimeMillis(WeatherUtils.TIME_PATTERN,sun.getSet(),timeZone) : 0;
    }

    @Override
    public TimeZoneModel getTimeZoneModel() {
        // Reads the zone from the local model on each call rather than from the cached field. The
        // default zone is used only when there is no local model at all, so a local model that
        // lacks a zone still yields null.
        if (localModel != null){
            return localModel.getTimeZoneModel();
        }
        return TimeZoneModel.getDefaultTimeZone();
    }

    @Override
    public float getCurrentTemp() {
        return currentConditionModel != null ? currentConditionModel.getTemperature() : 0;
    }

    @Override
    public float getRealFeelTemp() {
        return currentConditionModel != null ? currentConditionModel.getRealfeelTemp() : 0;
    }

    @Override
    public int getHumidity() {
        if (currentConditionModel != null) {
            // Strips every percent sign before parsing, so "65%" becomes "65" and returns 65. An
            // empty value, or a non-integer such as "65.5" whose parse throws, falls through to 0.
            String humidity = currentConditionModel.getHumidity();
            if (!TextUtils.isEmpty(humidity)) {
                try {
                    humidity = humidity.replace("%", "");
                    return Integer.valueOf(humidity);
                } catch (Exception ignored) {
                }
            }

        }
        return 0;
    }

    @Override
    public float getPressure() {
        return currentConditionModel != null ? currentConditionModel.getPressureValue() * 10 : 0;
    }

    @Override
    public float getUvIndexValue() {
        return currentConditionModel != null ? currentConditionModel.getUvindexValue() : 0;
    }

    @Override
    public String getUvIndexDesc() {
        return currentConditionModel != null ? currentConditionModel.getUvindexDesc() : "";
    }

    @Override
    public String getWindDegrees() {
        return "";
    }

    @Override
    public float getWindSpeed() {
        // Wind speed from the condition model goes through WeatherUtils.kmhToMetersPerSecond. With
        // no condition model, the result is 0 and the conversion is never called.
        return currentConditionModel != null ? WeatherUtils.kmhToMetersPerSecond(currentConditionModel.getWindSpeed()) : 0;
    }

    @Override
    public String getWeatherDesc() {
        return currentConditionModel != null ? currentConditionModel.getWeatherDesc() : "";
    }

    @Override
    public String getCity() {
        return localModel != null ? localModel.getCity() : "";
    }

    @Override
    public String getCountry() {
        return localModel != null ? localModel.getCountry() : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state is written first, then conditions, local, sun and time zone. The Parcel
        // constructor reads in this exact order, so a change to one needs the same change in the
        // other.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.currentConditionModel, flags);
        dest.writeParcelable(this.localModel, flags);
        dest.writeParcelable(this.sun, flags);
        dest.writeParcelable(this.timeZoneModel, flags);
    }

    protected WeatherModelProxy(Parcel in) {
        super(in);
        this.currentConditionModel = in.readParcelable(CurrentConditionModel.class.getClassLoader());
        this.localModel = in.readParcelable(LocalModel.class.getClassLoader());
        this.sun = in.readParcelable(PlanetsModel.Planet.class.getClassLoader());
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public static final Creator<WeatherModelProxy> CREATOR = new Creator<WeatherModelProxy>() {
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
