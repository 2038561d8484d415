/*
 * Adapts a WeatherDataSet's hourly forecast list to the WeatherHoursModel interface, wrapping each
 * HourlyWeatherModel in a WeatherHourlyModelProxy when getHourWeatherList is called. The
 * constructor captures the location's TimeZoneModel and passes it to every hourly wrapper. Each
 * wrapper uses that zone to parse its hour's time string into epoch millis. The outer proxy is
 * Parcelable and restores its hourly list and time zone in the order it writes them.
 */
package com.brinedor.weather.apiv2.proxy;

import android.os.Parcel;

import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.api.model.WeatherHoursModel;
import com.brinedor.weather.api.model.WeatherModel;
import com.brinedor.weather.apiv2.WeatherUtils;
import com.brinedor.weather.apiv2.model.HourlyWeatherModel;
import com.brinedor.weather.apiv2.model.LocalModel;
import com.brinedor.weather.apiv2.model.WeatherDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 将 WeatherDataSet 中的逐小时天气适配为 WeatherHoursModel
 */
public class WeatherHoursModelProxy extends WeatherHoursModel {

    public static WeatherHoursModel getInstance(WeatherDataSet weatherDataSet) {
        return new WeatherHoursModelProxy(weatherDataSet);
    }

    private List<HourlyWeatherModel> hourlyWeatherModels;

    public WeatherHoursModelProxy(WeatherDataSet weatherDataSet) {
        super();
        // A null data set leaves the hourly list and the inherited time zone null, so
        // getHourWeatherList later returns null.
        if (weatherDataSet != null) {
            hourlyWeatherModels = weatherDataSet.getHourlyWeatherList();
            LocalModel local = weatherDataSet.getLocal();
            if (local != null){
                timeZoneModel = local.getTimeZoneModel();
            }
        }
    }

    @Override
    public List<WeatherModel> getHourWeatherList() {
        // Builds new wrappers on every call, one per hourly entry in source order. It yields null
        // rather than an empty list when no list was captured.
        List<WeatherModel> weatherModels = null;
        if (hourlyWeatherModels != null) {
            weatherModels = new ArrayList<>();
            for (HourlyWeatherModel weather : hourlyWeatherModels) {
                weatherModels.add(new WeatherHourlyModelProxy(weather, timeZoneModel));
            }
        }
        return weatherModels;
    }

    public static class WeatherHourlyModelProxy extends WeatherModel {

        private HourlyWeatherModel hourlyWeatherModel;

        public WeatherHourlyModelProxy(HourlyWeatherModel weatherModel, TimeZoneModel timeZoneModel) {
            super();
            this.hourlyWeatherModel = weatherModel;
            this.timeZoneModel = timeZoneModel;
        }

        /**
         * Returns the zone handed in by the outer proxy, which is null if the location had none.
         */
        @Override
        public TimeZoneModel getTimeZoneModel() {
            return timeZoneModel;
        }

        @Override
        public float getCurrentTemp() {
            // Both temperature getters fall back to 0 when the wrapper has no hourly entry.
            return hourlyWeatherModel != null ? hourlyWeatherModel.getTemperature() : 0;
        }

        @Override
        public float getRealFeelTemp() {
            return hourlyWeatherModel != null ? hourlyWeatherModel.getRealTemp() : 0;
        }

        @Override
        public long getDt() {
            TimeZone timeZone = null;
            if (timeZoneModel != null){
                timeZone = timeZoneModel.getTimeZone();
            }
            // Hourly times use DATE_HOUR12_PATTERN, while the daily proxy uses DATE_PATTERN. A
            // null zone is passed straight to the parser.
            return hourlyWeatherModel != null ? WeatherUtils.parseTimeMillis(WeatherUtils.DATE_HOUR12_PATTERN,hourlyWeatherModel.getTime(),timeZone) : 0;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The hourly list is written before the time zone, and the Parcel constructor below must
        // read them in this same order.
        dest.writeTypedList(this.hourlyWeatherModels);
        dest.writeParcelable(this.timeZoneModel, flags);
    }

    protected WeatherHoursModelProxy(Parcel in) {
        super(in);
        this.hourlyWeatherModels = in.createTypedArrayList(HourlyWeatherModel.CREATOR);
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
    }

    public static final Creator<WeatherHoursModelProxy> CREATOR = new Creator<WeatherHoursModelProxy>() {
        @Override
        public WeatherHoursModelProxy createFromParcel(Parcel source) {
            return new WeatherHoursModelProxy(source);
        }

        @Override
        public WeatherHoursModelProxy[] newArray(int size) {
            return new WeatherHoursModelProxy[size];
        }
    };
}
