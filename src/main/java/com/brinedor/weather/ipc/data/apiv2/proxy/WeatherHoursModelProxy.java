/*
 * Adapts the hourly forecast inside a WeatherDataSet to the WeatherHoursModel and WeatherModel
 * types. The constructor keeps the data set's hourly list and the location's time zone.
 * getHourWeatherList then wraps each hourly entry in a WeatherHourlyModelProxy that shares that
 * time zone, so values are read from the underlying models only when a getter is called. The proxy
 * is also Parcelable, sending the raw hourly list and time zone after whatever the superclass
 * writes.
 */
package com.brinedor.weather.ipc.data.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.ipc.Utils;
import com.brinedor.weather.ipc.WeatherState;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.ipc.data.api.WeatherHoursModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;
import com.brinedor.weather.ipc.data.apiv2.model.HourlyWeatherModel;
import com.brinedor.weather.ipc.data.apiv2.model.LocalModel;
import com.brinedor.weather.ipc.data.apiv2.model.WeatherDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class WeatherHoursModelProxy extends WeatherHoursModel {
    /**
     * Null when the data set or its forecast was missing, in which case getHourWeatherList also
     * returns null.
     */
    private List<HourlyWeatherModel> hourlyWeatherModels;

    public static WeatherHoursModel getInstance(WeatherDataSet weatherDataSet) {
        return new WeatherHoursModelProxy(weatherDataSet);
    }

    /**
     * timeZoneModel is inherited from WeatherHoursModel; it is not assigned here when the data set
     * or its location model is null, and every hourly wrapper then receives that unassigned value.
     */
    public WeatherHoursModelProxy(WeatherDataSet weatherDataSet) {
        if (weatherDataSet != null) {
            hourlyWeatherModels = weatherDataSet.getHourlyWeatherList();
            LocalModel localModel = weatherDataSet.getLocal();
            if (localModel != null) {
                this.timeZoneModel = localModel.getTimeZoneModel();
            }
        }
    }

    @Override
    public List<WeatherModel> getHourWeatherList() {
        // A new list of new wrappers is built on each call: null when there is no hourly list,
        // empty for an empty hourly list, otherwise one wrapper per entry in source order.
        List<WeatherModel> weatherModels = hourlyWeatherModels == null ? null : new ArrayList<WeatherModel>();
        if (hourlyWeatherModels != null) {
            for (HourlyWeatherModel model : hourlyWeatherModels) {
                WeatherHourlyModelProxy modelProxy = new WeatherHourlyModelProxy(model, timeZoneModel);
                weatherModels.add(modelProxy);
            }
        }
        return weatherModels;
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
        // The superclass writes first and the constructor below calls super(in) first, so both
        // sides reach the hourly list and time zone at the same position.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.hourlyWeatherModels);
        dest.writeParcelable(this.timeZoneModel, flags);
    }

    protected WeatherHoursModelProxy(Parcel in) {
        super(in);
        // createTypedArrayList returns null when writeTypedList was given null, so the no-data
        // case survives the round trip.
        this.hourlyWeatherModels = in.createTypedArrayList(HourlyWeatherModel.CREATOR);
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeatherHoursModelProxy> CREATOR = new Parcelable.Creator<WeatherHoursModelProxy>() {
        @Override
        public WeatherHoursModelProxy createFromParcel(Parcel source) {
            return new WeatherHoursModelProxy(source);
        }

        @Override
        public WeatherHoursModelProxy[] newArray(int size) {
            return new WeatherHoursModelProxy[size];
        }
    };

    /**
     * Wraps one hourly entry; each getter checks for a null entry and then returns an empty
     * description, zero temperatures, an unknown icon or a zero timestamp.
     */
    public static class WeatherHourlyModelProxy extends WeatherModel {
        private HourlyWeatherModel hourlyWeatherModel;
        private TimeZoneModel      timeZoneModel;

        public WeatherHourlyModelProxy(HourlyWeatherModel model, TimeZoneModel timeZoneModel) {
            this.hourlyWeatherModel = model;
            this.timeZoneModel = timeZoneModel;
        }

        @Override
        public TimeZoneModel getTimeZoneModel() {
            return timeZoneModel;
        }

        @Override
        public String getWeatherDesc() {
            return hourlyWeatherModel != null
                    ? hourlyWeatherModel.getDesc()
                    : "";
        }

        @Override
        public float getCurrentTemp() {
            return hourlyWeatherModel != null
                    ? hourlyWeatherModel.getTemperature()
                    : 0;
        }

        @Override
        public float getRealFeelTemp() {
            return hourlyWeatherModel != null
                    ? hourlyWeatherModel.getRealTemp()
                    : 0;
        }


        @Override
        public int getWeatherIconID() {
            return hourlyWeatherModel != null
                    ? WeatherState.WeatherStateMapV2.getWeatherState(hourlyWeatherModel.getWeatherIcon(), true)
                    : WeatherState.WEATHER_TYPE_UNKNOWN;
        }

        @Override
        public long getDt() {
            // Without a time zone model the parsing helper is called with a null zone.
            TimeZone timeZone = timeZoneModel != null
                    ? timeZoneModel.getTimeZone()
                    : null;
            return hourlyWeatherModel != null
                    ? Utils.getUTCFromDateStr(Utils.FORMAT_MM_DD_YYYY_HH_12, hourlyWeatherModel.getTime(), timeZone)
                    : 0;
        }
    }
}
