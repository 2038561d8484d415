/*
 * Adapts a WeatherDataSet's daily forecast list to the WeatherDailyModel interface by wrapping
 * each DailyWeatherModel in a WeatherDailyInfoProxy on demand. The constructor captures the daily
 * list and the location's TimeZoneModel. getWeathers hands that same time zone to every per-day
 * wrapper, so each day's timestamp is parsed in the location's zone. Both the outer proxy and the
 * per-day wrapper are Parcelable: each writes its own fields after the superclass state and reads
 * them back in the same order.
 */
package com.brinedor.weather.apiv2.proxy;

import android.os.Parcel;

import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.api.model.WeatherDailyModel;
import com.brinedor.weather.apiv2.WeatherUtils;
import com.brinedor.weather.apiv2.model.DailyWeatherModel;
import com.brinedor.weather.apiv2.model.LocalModel;
import com.brinedor.weather.apiv2.model.WeatherDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 将 WeatherDataSet 中的每日天气适配为 WeatherDailyModel
 */
public class WeatherDaiyModelProxy extends WeatherDailyModel {

    public static WeatherDailyModel getInstance(WeatherDataSet weatherDataSet) {
        return new WeatherDaiyModelProxy(weatherDataSet);
    }

    /**
     * Source daily entries. This stays null when the data set is null, which makes getWeathers
     * return null.
     */
    private List<DailyWeatherModel> dailyWeatherList;

    public WeatherDaiyModelProxy(WeatherDataSet weatherDataSet) {
        super();
        // A null data set leaves both the list and the inherited timeZoneModel unset instead of
        // failing.
        if (weatherDataSet != null) {
            dailyWeatherList = weatherDataSet.getDailyWeatherList();
            LocalModel local = weatherDataSet.getLocal();
            if (local != null){
                timeZoneModel = local.getTimeZoneModel();
            }
        }
    }

    @Override
    public List<WeatherDailyInfo> getWeathers() {
        // Returns null, not an empty list, when no daily list was captured. Otherwise it builds
        // fresh wrappers on each call, one per entry in source order, all sharing this proxy's
        // time zone.
        List<WeatherDailyInfo> weatherModels = null;
        if (dailyWeatherList != null) {
            weatherModels = new ArrayList<>();
            for (DailyWeatherModel weather : dailyWeatherList) {
                weatherModels.add(new WeatherDailyInfoProxy(weather,timeZoneModel));
            }
        }
        return weatherModels;
    }

    public static class WeatherDailyInfoProxy extends WeatherDailyInfo {

        private DailyWeatherModel dailyWeatherModel;

        public WeatherDailyInfoProxy(DailyWeatherModel weatherModel, TimeZoneModel timeZoneModel) {
            super();
            this.dailyWeatherModel = weatherModel;
            this.timeZoneModel = timeZoneModel;
        }

        @Override
        public long getDt() {
            // Without a time zone model, null is passed to the parser as the zone. A missing day
            // entry yields 0 instead of a parsed time.
            TimeZone timeZone = null;
            if (timeZoneModel != null){
                timeZone = timeZoneModel.getTimeZone();
            }
            return dailyWeatherModel != null ? WeatherUtils.parseTimeMillis(WeatherUtils.DATE_PATTERN,dailyWeatherModel.getTime(), timeZone) : 0;
        }

        @Override
        public String getWeatherDesc() {
            // Description, max, min and UV all come from the daylight part of the day. If the
            // entry or its daylight part is missing, the text getter returns an empty string and
            // the numeric getters return 0.
            if (dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null)
                return dailyWeatherModel.getDayLightWeather().getDescLong();
            return "";
        }

        @Override
        public float getTempMax() {
            if (dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null)
                return dailyWeatherModel.getDayLightWeather().getMaxTemp();
            return 0;
        }

        @Override
        public float getTempMin() {
            if (dailyWeatherModel != null&& dailyWeatherModel.getDayLightWeather() != null)
                return dailyWeatherModel.getDayLightWeather().getMinTemp();
            return 0;
        }

        @Override
        public float getMaxUvIndex() {
            if (dailyWeatherModel != null&& dailyWeatherModel.getDayLightWeather() != null)
                return dailyWeatherModel.getDayLightWeather().getMaxUv();
            return 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is superclass state, then the day entry, then the time zone. The Parcel
            // constructor below reads in exactly this order, so both must change together.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.dailyWeatherModel, flags);
            dest.writeParcelable(this.timeZoneModel, flags);
        }

        protected WeatherDailyInfoProxy(Parcel in) {
            super(in);
            this.dailyWeatherModel = in.readParcelable(DailyWeatherModel.class.getClassLoader());
            this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        }

        public static final Creator<WeatherDailyInfoProxy> CREATOR = new Creator<WeatherDailyInfoProxy>() {
            @Override
            public WeatherDailyInfoProxy createFromParcel(Parcel source) {
                return new WeatherDailyInfoProxy(source);
            }

            @Override
            public WeatherDailyInfoProxy[] newArray(int size) {
                return new WeatherDailyInfoProxy[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Here the time zone is written before the list. The Parcel constructor reads them in the
        // same order, and swapping only one side would misread the stream.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.timeZoneModel, flags);
        dest.writeTypedList(this.dailyWeatherList);
    }

    protected WeatherDaiyModelProxy(Parcel in) {
        super(in);
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        this.dailyWeatherList = in.createTypedArrayList(DailyWeatherModel.CREATOR);
    }

    public static final Creator<WeatherDaiyModelProxy> CREATOR = new Creator<WeatherDaiyModelProxy>() {
        @Override
        public WeatherDaiyModelProxy createFromParcel(Parcel source) {
            return new WeatherDaiyModelProxy(source);
        }

        @Override
        public WeatherDaiyModelProxy[] newArray(int size) {
            return new WeatherDaiyModelProxy[size];
        }
    };
}
