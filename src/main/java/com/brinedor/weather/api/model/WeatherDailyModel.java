/*
 * Holds a daily forecast response that Gson fills from JSON, with @SerializedName mapping keys
 * whose names differ from the fields. Parcelable carries the whole model, including its nested
 * WeatherDailyInfo entries, across process or component boundaries. The outer model keeps city
 * data and the list of day entries, and its city getters return an empty string or 0 when city is
 * absent. The time zone is held only in memory: getWeathers copies the outer timeZoneModel into
 * every entry on each call, and neither class writes it to a parcel. Each entry converts its
 * temperatures with the Celsius-to-Fahrenheit formula and returns fixed zero or empty values for
 * several fields.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.base.CacheableData;
import com.brinedor.weather.apiv2.VersionedWeather;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.brinedor.weather.ipc.data.api.CityBean;
import com.brinedor.weather.ipc.data.api.TempBean;
import com.brinedor.weather.ipc.data.api.WeatherBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherDailyModel extends CacheableData implements Parcelable, VersionedWeather {


    /**
     * Android uses this static CREATOR to rebuild the model; it delegates to the Parcel
     * constructor, so that constructor's read order decides the result.
     */
    public static final Creator<WeatherDailyModel> CREATOR = new Creator<WeatherDailyModel>() {
        @Override
        public WeatherDailyModel createFromParcel(Parcel source) {
            return new WeatherDailyModel(source);
        }

        @Override
        public WeatherDailyModel[] newArray(int size) {
            return new WeatherDailyModel[size];
        }
    };


    @Override
    public int getVersion() {
        // Through VersionedWeather both classes here report VERSION_1 and false for real-feel,
        // time zone and night data, even though a timeZoneModel can be set.
        return VERSION_1;
    }

    @Override
    public boolean canRealFeeling() {
        return false;
    }


    /**
     * Left out of writeToParcel, so after createFromParcel it is null until setTimeZoneModel is
     * called again.
     */
    protected TimeZoneModel timeZoneModel;

    public TimeZoneModel getTimeZoneModel() {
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

    private String cod;
    private double message;
    private CityBean city;

    private int cnt;

    private List<WeatherDailyInfo> list;

    public String getCod() {
        return cod;
    }

    public double getMessage() {
        return message;
    }

    public CityBean getCity() {
        return city;
    }

    public String getCountry() {
        return city != null ? city.getCountry() : "";
    }

    public int getCnt() {
        return cnt;
    }

    public float getLat() {
        return city != null ? city.getLat() : 0;
    }

    public float getLon() {
        return city != null ? city.getLon() : 0;
    }

    /**
     * Stamps the current timeZoneModel onto every entry before returning the same list, so entries
     * see a later setTimeZoneModel only after this is called again; a null list, as when the JSON
     * has no "list" key, is returned as null.
     */
    public List<WeatherDailyInfo> getWeathers() {
        if (list != null) {
            for (WeatherDailyInfo weatherDailyInfo : list) {
                weatherDailyInfo.setTimeZoneModel(timeZoneModel);
            }
        }

        return list;
    }

    public static class WeatherDailyInfo implements Parcelable, VersionedWeather {
        @Override
        public int getVersion() {
            return VERSION_1;
        }

        @Override
        public boolean canRealFeeling() {
            return false;
        }

        private long dt;

        /**
         * Filled from the JSON key "temp"; its min, max, day, eve, morn and night readings feed
         * all the temperature getters below.
         */
        @SerializedName("temp")
        private TempBean tempBean;
        private float pressure;
        private int humidity;
        @SerializedName("weather")
        private List<WeatherBean> weather;
        private float speed;
        /**
         * Read from "deg" and carried in the parcel, but getWindDegrees returns "" and does not
         * use it.
         */
        @SerializedName("deg")
        private float degrees;
        private int clouds;
        private float rain;

        private float uv;
        private int force;

        protected TimeZoneModel timeZoneModel;

        public TimeZoneModel getTimeZoneModel() {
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

        /**
         * Scales the stored dt by 1000, for example 86400 becomes 86400000; the parcel carries the
         * unscaled value, so the scaling happens only here.
         */
        public long getDt() {
            return dt * 1000L;
        }

        public float getPressure() {
            return pressure;
        }

        public float getUv() {
            return uv;
        }

        public float getWindSpeed() {
            return speed;
        }

        /**
         * The night wind speed reuses the single speed field, so it always equals getWindSpeed.
         */
        public float getWindSpeedNight() {
            return speed;
        }

        public float getRain() {
            return rain;
        }

        /**
         * These getters return fixed values and read no fields.
         */
        public String getWindDegrees() {
            return "";
        }

        public String getWindDegreesNight() {
            return "";
        }

        public float getWindGust() {
            return 0;
        }

        public float getWindGustNight() {
            return 0;
        }

        public long getSunrise() {
            return 0;
        }

        public long getSunset() {
            return 0;
        }

        public int getForce() {
            return force;
        }

        public int getClouds() {
            return clouds;
        }

        public int getHumidity() {
            return humidity;
        }


        /**
         * A missing tempBean gives 0 here, which the Fah variants turn into 32.
         */
        public float getTempMax() {
            return tempBean != null ? tempBean.getMax() : 0;

        }

        public float getTempMin() {
            return tempBean != null ? tempBean.getMin() : 0;

        }

        public float getTempDay() {
            return tempBean != null ? tempBean.getDay() : 0;

        }

        public float getTempEve() {
            return tempBean != null ? tempBean.getEve() : 0;
        }

        public float getTempMorn() {
            return tempBean != null ? tempBean.getMorn() : 0;
        }

        public float getTempNigh() {
            return tempBean != null ? tempBean.getNight() : 0;
        }

        /**
         * The real-feel getters return the plain min and max temperatures, which matches
         * canRealFeeling returning false.
         */
        public float getRealFeelTempMax() {
            return getTempMax();
        }

        public float getRealFeelTempMin() {
            return getTempMin();
        }

        public float getRealFeelTempMaxFah() {
            return celsiusToFahrenheit(getRealFeelTempMax());
        }

        public float getRealFeelTempMinFah() {
            return celsiusToFahrenheit(getRealFeelTempMin());
        }

        public float getRealFeelTempMaxNight() {
            return getTempMax();
        }

        public float getRealFeelTempMinNight() {
            return getTempMin();
        }

        public float getRealFeelTempMaxNightFah() {
            return celsiusToFahrenheit(getRealFeelTempMaxNight());
        }

        public float getRealFeelTempMinNightFah() {
            return celsiusToFahrenheit(getRealFeelTempMinNight());
        }

        public float getTempMaxFah() {
            return celsiusToFahrenheit(getTempMax());
        }

        public float getTempMinFah() {
            return celsiusToFahrenheit(getTempMin());
        }

        public float getTempDayFah() {
            return celsiusToFahrenheit(getTempDay());
        }

        public float getTempEveFah() {
            return celsiusToFahrenheit(getTempEve());
        }

        public float getTempMornFah() {
            return celsiusToFahrenheit(getTempMorn());
        }

        public float getTempNighFah() {
            return celsiusToFahrenheit(getTempNigh());
        }

        public float getMaxUvIndex() {
            return 0;
        }

        public float getRainAmount() {
            return 0;
        }

        public float getSnowAmount() {
            return 0;
        }

        public float getIceAmount() {
            return 0;
        }

        /**
         * Multiplies before dividing, so 20 becomes 180 / 5 + 32 = 68, and -40 maps to -40.
         */
        public static float celsiusToFahrenheit(float celsiusValue) {
            return 9 * celsiusValue / 5 + 32;
        }

        /**
         * Only the first weather entry is used; a null or empty list gives null, whereas
         * WeatherModel gives "" in the same case.
         */
        public String getWeatherDesc() {
            return weather != null && !weather.isEmpty() ? weather.get(0).getDescription() : null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor exactly, or
            // every field after the first mismatch is read wrongly.
            dest.writeLong(this.dt);
            dest.writeParcelable(this.tempBean, flags);
            dest.writeFloat(this.pressure);
            dest.writeInt(this.humidity);
            dest.writeTypedList(this.weather);
            dest.writeFloat(this.speed);
            dest.writeFloat(this.degrees);
            dest.writeInt(this.clouds);
            dest.writeFloat(this.rain);
            dest.writeFloat(this.uv);
            dest.writeInt(this.force);
        }

        public WeatherDailyInfo() {
        }

        protected WeatherDailyInfo(Parcel in) {
            this.dt = in.readLong();
            // Needs TempBean's class loader so the nested Parcelable can be resolved when reading.
            this.tempBean = in.readParcelable(TempBean.class.getClassLoader());
            this.pressure = in.readFloat();
            this.humidity = in.readInt();
            this.weather = in.createTypedArrayList(WeatherBean.CREATOR);
            this.speed = in.readFloat();
            this.degrees = in.readFloat();
            this.clouds = in.readInt();
            this.rain = in.readFloat();
            this.uv = in.readFloat();
            this.force = in.readInt();
        }

        public static final Creator<WeatherDailyInfo> CREATOR = new Creator<WeatherDailyInfo>() {
            @Override
            public WeatherDailyInfo createFromParcel(Parcel source) {
                return new WeatherDailyInfo(source);
            }

            @Override
            public WeatherDailyInfo[] newArray(int size) {
                return new WeatherDailyInfo[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five fields in the same order the Parcel constructor reads them; timeZoneModel is
        // not included.
        dest.writeString(this.cod);
        dest.writeDouble(this.message);
        dest.writeParcelable(this.city, flags);
        dest.writeInt(this.cnt);
        // With Android's Parcel, a null list written here comes back as null from
        // createTypedArrayList, not as an empty list.
        dest.writeTypedList(this.list);
    }

    public WeatherDailyModel() {
    }

    protected WeatherDailyModel(Parcel in) {
        this.cod = in.readString();
        this.message = in.readDouble();
        this.city = in.readParcelable(CityBean.class.getClassLoader());
        this.cnt = in.readInt();
        this.list = in.createTypedArrayList(WeatherDailyInfo.CREATOR);
    }


}
