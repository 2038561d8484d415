/*
 * Describes one weather observation or forecast slot as Gson maps it from JSON, with nested beans
 * for wind, rain, clouds and the main readings, and carries it across processes as a Parcelable.
 * Getters flatten the nested beans into plain values. When a part is missing they substitute 0,
 * -1, an empty string or an unknown-state constant, and they derive Fahrenheit values from the
 * stored temperatures. Only the first entry of the weather list drives the condition id,
 * description, icon and day/night flag. The time zone is assigned from outside, as
 * WeatherHoursModel does for its entries, and is not parceled.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.ipc.WeatherState;
import com.brinedor.weather.ipc.data.CompatibleModel;
import com.brinedor.weather.ipc.data.TimeZoneModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherModel implements Parcelable, CompatibleModel {
    /**
     * Excluded from writeToParcel, so it is null after a parcel round trip until it is reassigned.
     */
    protected TimeZoneModel timeZoneModel;
    @SerializedName("id")
    private int cityID;
    @SerializedName("name")
    protected String cityName;
    private int cod;
    private CoordBean coord;
    private String base;
    private MainBean main;
    private WindBean wind;
    private CloudsBean clouds;
    private RainBean rain;
    private long dt;
    @SerializedName("dt_txt")
    private String dtText;
    private SysBean sys;
    private List<WeatherBean> weather;
    private TempBean temp;
    /**
     * Because it is static and transient, neither Gson nor the parcel code treats it as instance
     * data.
     */
    private static final transient String TAG = "WeatherModel";

    public TimeZoneModel getTimeZoneModel() {
        return this.timeZoneModel;
    }

    public void setTimeZoneModel(TimeZoneModel timeZoneModel) {
        this.timeZoneModel = timeZoneModel;
    }

    /**
     * Daytime when the first condition's icon code contains "d"; daytime if there is no condition.
     */
    public boolean isLightDay() {
        return weather != null && !weather.isEmpty() ? weather.get(0).getIcon().contains("d") : true;
    }

    public CoordBean getCoord() {
        return coord;
    }

    public String getBase() {
        return base;
    }

    public MainBean getMain() {
        return main;
    }

    public float getWindSpeed() {
        return wind != null ? wind.getSpeed() : 0;
    }

    /**
     * The ternary promotes the int 0 to float, so a missing wind gives "0.0", and a present one
     * formats its float, e.g. 180 becomes "180.0".
     */
    public String getWindDegrees() {
        return String.valueOf(wind != null ? wind.getDegrees() : 0);
    }

    public CloudsBean getClouds() {
        return clouds;
    }

    public RainBean getRain() {
        return rain;
    }

    public long getDt() {
        // Scales the stored dt by 1000, so 60 becomes 60000; dtText is returned exactly as
        // received.
        return dt * 1000L;
    }

    public String getDtText() {
        return dtText;
    }

    public String getCity() {
        return cityName;
    }

    /**
     * Lets a caller overwrite the name that came from the JSON "name" key.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityID() {
        return cityID;
    }

    public int getWeatherID() {
        // Returns -1 when there is no condition; otherwise it returns the id of the first entry
        // only.
        return weather != null && !weather.isEmpty() ? weather.get(0).getId() : -1;
    }

    public int getWeatherIconID() {
        if(weather != null &&  !weather.isEmpty()) {
            WeatherBean weatherBean = weather.get(0);
            return WeatherState.WeatherStateMapV1.getWeatherState(weatherBean.getIcon(), weatherBean.getId());
        }
        // With no condition the icon falls back to WEATHER_TYPE_UNKNOWN, unlike getWeatherID's -1
        // and getWeatherDesc's empty string.
        return WeatherState.WEATHER_TYPE_UNKNOWN;
    }

    public String getWeatherDesc() {
        // Returns an empty string when there is no condition, whereas the daily entries return
        // null in that case.
        return weather != null && !weather.isEmpty() ? weather.get(0).getDescription() : "";
    }

    public String getCountry() {
        return sys != null ? sys.getCountry() : "";
    }

    public long getSunrise() {
        return sys != null ? sys.getSunrise() : 0;
    }

    public long getSunset() {
        return sys != null ? sys.getSunset() : 0;
    }

    public TempBean getTemp() {
        return temp;
    }

    /**
     * No feels-like reading is kept, so real-feel repeats the current temperature.
     */
    public float getRealFeelTemp() {
        return getCurrentTemp();
    }

    public float getRealFeelTempFah() {
        return celsiusToFahrenheit(getRealFeelTemp());
    }

    public float getCurrentTemp() {
        // Temperatures, humidity and pressure all come from main and read as 0 when it is missing;
        // the Fahrenheit getters then report 32.
        return this.main != null ? this.main.getTemperature() : 0.0F;
    }

    public float getCurrentTempFah() {
        return celsiusToFahrenheit(getCurrentTemp());
    }

    public float getTempMax() {
        return this.main != null ? this.main.getTempMax() : 0.0F;
    }

    public float getTempMin() {
        return this.main != null ? this.main.getTempMin() : 0.0F;
    }

    public float getTempMaxFah() {
        return celsiusToFahrenheit(getTempMax());
    }

    public float getTempMinFah() {
        return celsiusToFahrenheit(getTempMin());
    }

    public int getHumidity() {
        return this.main != null ? this.main.getHumidity() : 0;
    }

    public float getPressure() {
        return this.main != null ? this.main.getPressure() : 0.0F;
    }

    /**
     * UV is not stored in this model, so it always reads as 0 with an empty description.
     */
    public float getUvIndexValue() {
        return 0;
    }

    public String getUvIndexDesc() {
        return "";
    }

    public float getLat() {
        // Coordinates come from coord, and a missing coord gives 0 for both.
        return this.coord != null ? this.coord.getLat() : 0.0F;
    }

    public float getLon() {
        return this.coord != null ? this.coord.getLon() : 0.0F;
    }

    /**
     * Uses the same linear formula as the daily model: 10 gives 18 + 32 = 50.
     */
    public static float celsiusToFahrenheit(float cel) {
        return 9.0F * cel / 5.0F + 32.0F;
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
        // Wire order must match the Parcel constructor exactly. Nested beans go through
        // writeParcelable, so a null bean is read back as null and the getters' fallbacks still
        // apply.
        dest.writeInt(this.cityID);
        dest.writeString(this.cityName);
        dest.writeInt(this.cod);
        dest.writeParcelable(this.coord, flags);
        dest.writeString(this.base);
        dest.writeParcelable(this.main, flags);
        dest.writeParcelable(this.wind, flags);
        dest.writeParcelable(this.clouds, flags);
        dest.writeParcelable(this.rain, flags);
        dest.writeLong(this.dt);
        dest.writeString(this.dtText);
        dest.writeParcelable(this.sys, flags);
        dest.writeTypedList(this.weather);
        dest.writeParcelable(this.temp, flags);
    }

    public WeatherModel() {
    }

    protected WeatherModel(Parcel in) {
        this.cityID = in.readInt();
        this.cityName = in.readString();
        this.cod = in.readInt();
        this.coord = in.readParcelable(CoordBean.class.getClassLoader());
        this.base = in.readString();
        this.main = in.readParcelable(MainBean.class.getClassLoader());
        this.wind = in.readParcelable(WindBean.class.getClassLoader());
        this.clouds = in.readParcelable(CloudsBean.class.getClassLoader());
        this.rain = in.readParcelable(RainBean.class.getClassLoader());
        this.dt = in.readLong();
        this.dtText = in.readString();
        this.sys = in.readParcelable(SysBean.class.getClassLoader());
        this.weather = in.createTypedArrayList(WeatherBean.CREATOR);
        this.temp = in.readParcelable(TempBean.class.getClassLoader());
    }

    public static final Creator<WeatherModel> CREATOR = new Creator<WeatherModel>() {
        @Override
        public WeatherModel createFromParcel(Parcel source) {
            return new WeatherModel(source);
        }

        @Override
        public WeatherModel[] newArray(int size) {
            return new WeatherModel[size];
        }
    };

    /**
     * A wind reading in which the JSON "deg" key lands in degrees; the parcel writes speed and
     * then degrees, and the constructor reads them back in that order.
     */
    public static class WindBean implements Parcelable {
        private float speed;
        @SerializedName("deg")
        private float degrees;

        public float getSpeed() {
            return this.speed;
        }

        public float getDegrees() {
            return this.degrees;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.speed);
            dest.writeFloat(this.degrees);
        }

        public WindBean() {
        }

        protected WindBean(Parcel in) {
            this.speed = in.readFloat();
            this.degrees = in.readFloat();
        }

        public static final Creator<WindBean> CREATOR = new Creator<WindBean>() {
            @Override
            public WindBean createFromParcel(Parcel source) {
                return new WindBean(source);
            }

            @Override
            public WindBean[] newArray(int size) {
                return new WindBean[size];
            }
        };
    }

    public static class RainBean implements Parcelable {
        /**
         * Filled from the JSON key "3h" and parceled as a single float.
         */
        @SerializedName("3h")
        private float value;

        public float getValue() {
            return this.value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.value);
        }

        public RainBean() {
        }

        protected RainBean(Parcel in) {
            this.value = in.readFloat();
        }

        public static final Creator<RainBean> CREATOR = new Creator<RainBean>() {
            @Override
            public RainBean createFromParcel(Parcel source) {
                return new RainBean(source);
            }

            @Override
            public RainBean[] newArray(int size) {
                return new RainBean[size];
            }
        };
    }

    public static class CloudsBean implements Parcelable {
        /**
         * Filled from the JSON key "all" and parceled as a single int.
         */
        @SerializedName("all")
        private int value;

        public int getValue() {
            return this.value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.value);
        }

        public CloudsBean() {
        }

        protected CloudsBean(Parcel in) {
            this.value = in.readInt();
        }

        public static final Creator<CloudsBean> CREATOR = new Creator<CloudsBean>() {
            @Override
            public CloudsBean createFromParcel(Parcel source) {
                return new CloudsBean(source);
            }

            @Override
            public CloudsBean[] newArray(int size) {
                return new CloudsBean[size];
            }
        };
    }

    /**
     * Holds the core readings. The SerializedName keys map temp, temp_min and temp_max onto
     * differently named fields, and the parcel order temperature, pressure, humidity, tempMin,
     * tempMax must match the constructor.
     */
    public static class MainBean implements Parcelable {
        @SerializedName("temp")
        private float temperature;
        private float pressure;
        private int humidity;
        @SerializedName("temp_min")
        private float tempMin;
        @SerializedName("temp_max")
        private float tempMax;

        public float getTemperature() {
            return this.temperature;
        }

        public float getPressure() {
            return this.pressure;
        }

        public int getHumidity() {
            return this.humidity;
        }

        public float getTempMin() {
            return this.tempMin;
        }

        public float getTempMax() {
            return this.tempMax;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.temperature);
            dest.writeFloat(this.pressure);
            dest.writeInt(this.humidity);
            dest.writeFloat(this.tempMin);
            dest.writeFloat(this.tempMax);
        }

        public MainBean() {
        }

        protected MainBean(Parcel in) {
            this.temperature = in.readFloat();
            this.pressure = in.readFloat();
            this.humidity = in.readInt();
            this.tempMin = in.readFloat();
            this.tempMax = in.readFloat();
        }

        public static final Creator<MainBean> CREATOR = new Creator<MainBean>() {
            @Override
            public MainBean createFromParcel(Parcel source) {
                return new MainBean(source);
            }

            @Override
            public MainBean[] newArray(int size) {
                return new MainBean[size];
            }
        };
    }
}
