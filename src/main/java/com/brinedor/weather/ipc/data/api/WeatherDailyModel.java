/*
 * Holds a multi-day forecast response that Gson fills from JSON and that is passed between
 * processes as a Parcelable. The outer model keeps the city, a count and a list of per-day
 * entries. Each WeatherDailyInfo flattens its nested temperature block and its first weather
 * condition into plain getters, with Fahrenheit values derived from the stored temperatures. The
 * time zone is never written to the parcel: a caller sets it on the outer model, and getWeathers
 * copies that reference into every day entry, so setTimeZoneModel has to come before getWeathers
 * for the entries to see it.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.ipc.WeatherState;
import com.brinedor.weather.ipc.data.CompatibleModel;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherDailyModel implements Parcelable, CompatibleModel {
    /**
     * Not written to the parcel, so a model rebuilt from a Parcel has null here until
     * setTimeZoneModel is called again.
     */
    protected TimeZoneModel timeZoneModel;
    private String cod;
    private double message;
    private CityBean city;
    private int cnt;
    private List<WeatherDailyInfo> list;

    public TimeZoneModel getTimeZoneModel() {
        return this.timeZoneModel;
    }

    public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
        this.timeZoneModel = timeZoneModel;
    }

    public String getCod() {
        return this.cod;
    }

    public double getMessage() {
        return this.message;
    }

    public CityBean getCity() {
        return this.city;
    }

    /**
     * Falls back to an empty string, and getLat/getLon fall back to 0, when the response had no
     * city, instead of dereferencing a missing bean.
     */
    public String getCountry() {
        return this.city != null ? this.city.getCountry() : "";
    }

    public int getCnt() {
        return this.cnt;
    }

    public float getLat() {
        return this.city != null ? this.city.getLat() : 0.0F;
    }

    public float getLon() {
        return this.city != null ? this.city.getLon() : 0.0F;
    }

    /**
     * Pushes the current time zone into every entry on each call, so all entries share one
     * TimeZoneModel reference. A null list is returned unchanged, and a later setTimeZoneModel
     * reaches the entries only after another call here.
     */
    public List<WeatherDailyInfo> getWeathers() {
        if(list != null) {
            for(WeatherDailyInfo item : list) {
                item.setTimeZoneModel(timeZoneModel);
            }
        }
        return this.list;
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
        // Field order here is the wire format. The Parcel constructor reads cod, message, city,
        // cnt and list in exactly this sequence, so adding or moving a field means changing both
        // places together.
        dest.writeString(this.cod);
        dest.writeDouble(this.message);
        dest.writeParcelable(this.city, flags);
        dest.writeInt(this.cnt);
        dest.writeTypedList(this.list);
    }

    public WeatherDailyModel() {
    }

    protected WeatherDailyModel(Parcel in) {
        this.cod = in.readString();
        this.message = in.readDouble();
        this.city = in.readParcelable(CityBean.class.getClassLoader());
        this.cnt = in.readInt();
        // Rebuilds the day list through the entry CREATOR, which does not restore each entry's
        // timeZoneModel either.
        this.list = in.createTypedArrayList(WeatherDailyInfo.CREATOR);
    }

    /**
     * Android uses this to rebuild the model from a Parcel; newArray only allocates, leaving every
     * slot null.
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

    /**
     * One forecast day, usually reached through getWeathers so that its time zone is already
     * assigned.
     */
    public static class WeatherDailyInfo implements Parcelable, CompatibleModel {
        private TimeZoneModel timeZoneModel;
        private long dt;
        /**
         * Per the SerializedName keys, tempBean holds the nested "temp" object, weather holds the
         * "weather" array and degrees holds the "deg" value.
         */
        @SerializedName("temp")
        private TempBean tempBean;
        private float pressure;
        private int humidity;
        @SerializedName("weather")
        private List<WeatherBean> weather;
        private float speed;
        @SerializedName("deg")
        private float degrees;
        private int clouds;
        private float rain;
        private float uv;
        private int force;

        public TimeZoneModel getTimeZoneModel() {
            return this.timeZoneModel;
        }

        public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
            this.timeZoneModel = timeZoneModel;
        }

        /**
         * Returns the stored value scaled by 1000; for example, 60 stored becomes 60000.
         */
        public long getDt() {
            return this.dt * 1000L;
        }

        public float getPressure() {
            return this.pressure;
        }

        public float getUv() {
            return this.uv;
        }

        public float getWindSpeed() {
            return this.speed;
        }

        /**
         * The daily record holds a single wind reading, so the night speed repeats the day speed.
         * The other night-only and extra getters below (degrees, gusts, sunrise, sunset, the
         * amount getters) return fixed empty or zero values.
         */
        public float getWindSpeedNight() {
            return this.speed;
        }

        public float getRain() {
            return this.rain;
        }

        /**
         * Formats the float, so 90 degrees comes back as "90.0".
         */
        public String getWindDegrees() {
            return String.valueOf(this.degrees);
        }

        public String getWindDegreesNight() {
            return "";
        }

        public float getWindGust() {
            return 0.0F;
        }

        public float getWindGustNight() {
            return 0.0F;
        }

        public long getSunrise() {
            return 0;
        }

        public long getSunset() {
            return 0;
        }

        public int getForce() {
            return this.force;
        }

        public int getClouds() {
            return this.clouds;
        }

        public int getHumidity() {
            return this.humidity;
        }

        /**
         * Each temperature getter returns 0 when the temp block is absent, which the Fahrenheit
         * variants then turn into 32.
         */
        public float getTempMax() {
            return this.tempBean != null ? this.tempBean.getMax() : 0.0F;
        }

        public float getTempMin() {
            return this.tempBean != null ? this.tempBean.getMin() : 0.0F;
        }

        public float getTempDay() {
            return this.tempBean != null ? this.tempBean.getDay() : 0.0F;
        }

        public float getTempEve() {
            return this.tempBean != null ? this.tempBean.getEve() : 0.0F;
        }

        public float getTempMorn() {
            return this.tempBean != null ? this.tempBean.getMorn() : 0.0F;
        }

        public float getTempNigh() {
            return this.tempBean != null ? this.tempBean.getNight() : 0.0F;
        }

        /**
         * There is no separate real-feel source, so the day and night real-feel values all repeat
         * the plain max and min.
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
            return 0.0F;
        }

        public float getRainAmount() {
            return 0.0F;
        }

        public float getSnowAmount() {
            return 0.0F;
        }

        public float getIceAmount() {
            return 0.0F;
        }

        /**
         * Linear conversion: 25 gives 9*25/5+32 = 77, and -40 maps to itself.
         */
        public static float celsiusToFahrenheit(float cel) {
            return 9.0F * cel / 5.0F + 32.0F;
        }

        /**
         * Only the first weather condition is used. This returns null rather than an empty string
         * when there is none, and the night description repeats it.
         */
        public String getWeatherDesc() {
            return weather != null && !weather.isEmpty() ? weather.get(0).getDescription() : null;
        }

        public String getWeatherDescNight() {
            return getWeatherDesc();
        }

        /**
         * Maps the first condition's icon code and id through WeatherState.WeatherStateMapV1. With
         * no condition the result is 0, and the night icon repeats this value.
         */
        public int getWeatherIconID() {
            return weather != null && !weather.isEmpty() ? WeatherState.WeatherStateMapV1.getWeatherState(weather.get(0).getIcon(), weather.get(0).getId()) : 0;
        }

        public int getWeatherIconIDNight() {
            return getWeatherIconID();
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
            // This must mirror the Parcel constructor field for field; timeZoneModel is not
            // written, so it is null after unparceling.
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
}
