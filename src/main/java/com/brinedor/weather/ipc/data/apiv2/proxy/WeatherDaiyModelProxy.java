package com.brinedor.weather.ipc.data.apiv2.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brinedor.weather.ipc.Utils;
import com.brinedor.weather.ipc.WeatherState;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.ipc.data.api.WeatherDailyModel;
import com.brinedor.weather.ipc.data.apiv2.model.DailyWeatherModel;
import com.brinedor.weather.ipc.data.apiv2.model.LocalModel;
import com.brinedor.weather.ipc.data.apiv2.model.WeatherDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Presents the v2 daily forecast of a WeatherDataSet through the WeatherDailyModel API. The
 * location's time zone is used to turn date strings into UTC times.
 */
public class WeatherDaiyModelProxy extends WeatherDailyModel {
    private List<DailyWeatherModel> dailyWeatherList;

    /**
     * This never returns null. A null data set yields a proxy whose getWeathers returns null.
     */
    public static WeatherDailyModel getInstance(WeatherDataSet weatherDataSet) {
        return new WeatherDaiyModelProxy(weatherDataSet);
    }

    /**
     * timeZoneModel is the inherited field. It stays unset when the data set or local is null, and
     * times are then parsed with a null TimeZone.
     */
    public WeatherDaiyModelProxy(WeatherDataSet weatherDataSet) {
        if (weatherDataSet != null) {
            dailyWeatherList = weatherDataSet.getDailyWeatherList();
            LocalModel localModel = weatherDataSet.getLocal();
            if (localModel != null) {
                this.timeZoneModel = localModel.getTimeZoneModel();
            }
        }
    }

    @Override
    public List<WeatherDailyInfo> getWeathers() {
        // A null source list stays null and is not turned into an empty list. Each call builds new
        // wrappers around the same DailyWeatherModel objects.
        List<WeatherDailyInfo> infoProxies = dailyWeatherList == null ? null : new ArrayList<WeatherDailyInfo>();
        if(dailyWeatherList != null){
            for(DailyWeatherModel weatherModel : dailyWeatherList){
                infoProxies.add(new WeatherDailyInfoProxy(weatherModel,timeZoneModel));
            }
        }
        return infoProxies;
    }

    @Override
    public int getVersion() {
        return VERSION_2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Superclass state is written first, then timeZoneModel, then the list, and the Parcel
     * constructor reads in exactly this order. The hourly proxy writes list before zone, and each
     * reader must match only its own writer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.timeZoneModel, flags);
        dest.writeTypedList(this.dailyWeatherList);
    }

    /**
     * Reads in the same order that writeToParcel writes.
     */
    protected WeatherDaiyModelProxy(Parcel in) {
        super(in);
        this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        this.dailyWeatherList = in.createTypedArrayList(DailyWeatherModel.CREATOR);
    }

    public static final Parcelable.Creator<WeatherDaiyModelProxy> CREATOR = new Parcelable.Creator<WeatherDaiyModelProxy>() {
        @Override
        public WeatherDaiyModelProxy createFromParcel(Parcel source) {
            return new WeatherDaiyModelProxy(source);
        }

        @Override
        public WeatherDaiyModelProxy[] newArray(int size) {
            return new WeatherDaiyModelProxy[size];
        }
    };

    /**
     * Forecast for one day. Day getters read getDayLightWeather and night getters read
     * getNightWeather. If the model or that half is null, they return "", 0 or
     * WEATHER_TYPE_UNKNOWN instead of throwing.
     */
    public static class WeatherDailyInfoProxy extends WeatherDailyInfo {

        private DailyWeatherModel dailyWeatherModel;
        private TimeZoneModel     timeZoneModel;

        public WeatherDailyInfoProxy(DailyWeatherModel model, TimeZoneModel timeZoneModel) {
            this.dailyWeatherModel = model;
            this.timeZoneModel = timeZoneModel;
        }

        /**
         * The day's date is parsed with FORMAT_MM_DD_YYYY in the location's zone. The result is 0
         * when there is no model.
         */
        @Override
        public long getDt() {
            TimeZone timeZone = this.timeZoneModel != null ? this.timeZoneModel.getTimeZone() : null;
            return dailyWeatherModel != null ? Utils.getUTCFromDateStr(Utils.FORMAT_MM_DD_YYYY, dailyWeatherModel.getTime(), timeZone) : 0;
        }

        @Override
        public int getVersion() {
            return VERSION_2;
        }

        @Override
        public String getWeatherDesc() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? Utils.upperText(dailyWeatherModel.getDayLightWeather().getDescLong())
                    : "";
        }

        @Override
        public String getWeatherDescNight() {
            return dailyWeatherModel != null && dailyWeatherModel.getNightWeather() != null
                    ?  Utils.upperText(dailyWeatherModel.getNightWeather().getDescLong())
                    : "";
        }

        /**
         * true is passed to getWeatherState here and false in the night variant below.
         */
        @Override
        public int getWeatherIconID() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? WeatherState.WeatherStateMapV2.getWeatherState(dailyWeatherModel.getDayLightWeather().getWeatherIcon(), true)
                    : WeatherState.WEATHER_TYPE_UNKNOWN;
        }

        @Override
        public int getWeatherIconIDNight() {
            return dailyWeatherModel != null && dailyWeatherModel.getNightWeather() != null
                    ? WeatherState.WeatherStateMapV2.getWeatherState(dailyWeatherModel.getNightWeather().getWeatherIcon(), false)
                    : WeatherState.WEATHER_TYPE_UNKNOWN;
        }

        @Override
        public float getTempMax() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? dailyWeatherModel.getDayLightWeather().getMaxTemp()
                    : 0f;
        }

        /**
         * This returns the same daytime maximum as getTempMax.
         */
        @Override
        public float getTempDay() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? dailyWeatherModel.getDayLightWeather().getMaxTemp()
                    : 0f;
        }

        @Override
        public float getTempMin() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? dailyWeatherModel.getDayLightWeather().getMinTemp()
                    : 0f;
        }

        /**
         * The int 0 fallback is widened to float.
         */
        @Override
        public float getMaxUvIndex() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? dailyWeatherModel.getDayLightWeather().getMaxUv()
                    : 0;
        }

        /**
         * The wind direction string is returned as given, not converted to degrees.
         */
        @Override
        public String getWindDegrees() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? dailyWeatherModel.getDayLightWeather().getWindDirection()
                    : "";
        }

        @Override
        public String getWindDegreesNight() {
            return dailyWeatherModel != null && dailyWeatherModel.getNightWeather() != null
                    ? dailyWeatherModel.getNightWeather().getWindDirection()
                    : "";
        }

        /**
         * Wind speeds and gusts go through Utils.kmh2ms before being returned. The 0 fallback is
         * returned as is.
         */
        @Override
        public float getWindSpeed() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather()!= null
                    ? Utils.kmh2ms(dailyWeatherModel.getDayLightWeather().getWindSpeed())
                    : 0f;
        }

        @Override
        public float getWindSpeedNight() {
            return dailyWeatherModel != null && dailyWeatherModel.getNightWeather()!= null
                    ? Utils.kmh2ms(dailyWeatherModel.getNightWeather().getWindSpeed())
                    : 0f;
        }

        @Override
        public float getRealFeelTempMax() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? dailyWeatherModel.getDayLightWeather().getMaxFeelTemp()
                    : 0f;
        }

        @Override
        public float getRealFeelTempMin() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? dailyWeatherModel.getDayLightWeather().getMinFeelTemp()
                    : 0f;
        }

        @Override
        public float getRealFeelTempMaxNight() {
            return dailyWeatherModel != null && dailyWeatherModel.getNightWeather() != null
                    ? dailyWeatherModel.getNightWeather().getMaxFeelTemp()
                    : 0f;
        }

        @Override
        public float getRealFeelTempMinNight() {
            return dailyWeatherModel != null && dailyWeatherModel.getNightWeather() != null
                    ? dailyWeatherModel.getNightWeather().getMinFeelTemp()
                    : 0f;
        }

        /**
         * Sunrise uses the 12-hour date-time format rather than the date-only one used by getDt. A
         * null or empty string returns 0 without calling the parser.
         */
        @Override
        public long getSunrise() {
            if(dailyWeatherModel != null){
                TimeZone timeZone = null;
                if(timeZoneModel != null) {
                    timeZone = timeZoneModel.getTimeZone();
                }
                if(!TextUtils.isEmpty(dailyWeatherModel.getSunrise())){
                    return Utils.getUTCFromDateStr(Utils.FORMAT_MM_DD_YYYY_HH_MM_12,dailyWeatherModel.getSunrise(),timeZone);
                }
            }
            return 0;
        }

        /**
         * Same rules as getSunrise, applied to the sunset string.
         */
        @Override
        public long getSunset() {
            if(dailyWeatherModel != null){
                TimeZone timeZone = null;
                if(timeZoneModel != null) {
                    timeZone = timeZoneModel.getTimeZone();
                }
                if(!TextUtils.isEmpty(dailyWeatherModel.getSunset())){
                    return Utils.getUTCFromDateStr(Utils.FORMAT_MM_DD_YYYY_HH_MM_12,dailyWeatherModel.getSunset(),timeZone);
                }
            }
            return 0;
        }

        @Override
        public float getWindGust() {
            return dailyWeatherModel != null && dailyWeatherModel.getDayLightWeather() != null
                    ? Utils.kmh2ms(dailyWeatherModel.getDayLightWeather().getWindGust())
                    : 0f;
        }

        @Override
        public float getWindGustNight() {
            return dailyWeatherModel != null && dailyWeatherModel.getNightWeather() != null
                    ? Utils.kmh2ms(dailyWeatherModel.getNightWeather().getWindGust())
                    : 0f;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Superclass fields are written first, then the model, then the zone. The Parcel
         * constructor below reads them back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.dailyWeatherModel, flags);
            dest.writeParcelable(this.timeZoneModel, flags);
        }

        protected WeatherDailyInfoProxy(Parcel in) {
            super(in);
            this.dailyWeatherModel = in.readParcelable(DailyWeatherModel.class.getClassLoader());
            this.timeZoneModel = in.readParcelable(TimeZoneModel.class.getClassLoader());
        }

        public static final Parcelable.Creator<WeatherDailyInfoProxy> CREATOR = new Parcelable.Creator<WeatherDailyInfoProxy>() {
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
}
