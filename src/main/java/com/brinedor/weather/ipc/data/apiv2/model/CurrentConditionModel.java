/*
 * Holds one snapshot of current weather observations and carries it across process boundaries as
 * an Android Parcelable. Two nested Parcelable types, Pressure and Uvindex, each hold a value
 * paired with a description. The outer class reads their private fields directly and exposes them
 * through flattened getters that return "" or 0 when the nested object is null. writeToParcel and
 * the Parcel constructor must list fields in the same order, because a Parcel is read back by
 * position with no field names. No setters are declared, so the Parcel constructor is the only
 * code shown that assigns the fields.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentConditionModel implements Parcelable {
    /**
     * 实况天气的更新时间
     */
    private String observationtime;
    /**
     * 是否是白天
     */
    private boolean daylight;
    /**
     * 当前气压
     */
    private Pressure pressure;

    /**
     * 当前温度
     */
    private float temperature;
    /**
     * 体感温度
     */

    private float realfeel;

    /**
     * 当前湿度
     */
    private String humidity;

    /**
     * 天气描述
     */
    private String weatherDesc;

    /**
     * 当前天气图标
     */

    private String weatherIcon;
    /**
     * 阵风
     */

    private String windGusts;
    /**
     * 当前风速
     */

    private float windSpeed;

    /**
     * 风向
     */

    private String windDirection;

    /**
     * 当前能见度
     */
    private int visibility;

    /**
     * 降水
     */
    private String precip;

    /**
     * 露点
     */
    private int dewpoint;

    /**
     * 云量状态
     */
    private String cloudCover;

    /**
     * 体感温度
     */
    private int apparentTemp;

    /**
     * uv指数
     */
    private Uvindex uvindex;


    /**
     * 风寒温度
     */
    private int windChill;


    public float getTemperature() {
        return temperature;
    }

    /**
     * Flattens the nested Pressure: if the pressure block is absent this returns an empty string
     * rather than null, so callers can display it without a null check.
     */
    public String getPressureState() {
        return pressure != null ? pressure.state : "";
    }

    /**
     * Returns 0 when pressure is absent, so a real reading of 0 and a missing block look the same
     * to callers.
     */
    public int getPressureValue() {
        return pressure != null ? pressure.value : 0;
    }

    public String getHumidity() {
        return humidity;
    }

    public float getRealfeelTemp() {
        return realfeel;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public String getWindGusts() {
        return windGusts;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getDewpoint() {
        return dewpoint;
    }

    /**
     * precip is stored as a string and parsed on each call. A null or non-numeric value makes
     * Float.parseFloat throw; the exception is swallowed and the 0.0f default is kept. For
     * example, "1.5" gives 1.5f, while "" or null gives 0.0f. The raw string, not the parsed
     * number, is what gets parceled.
     */
    public float getPrecip() {
        float parsedPrecip = 0.0f;
        try {
            parsedPrecip = Float.parseFloat(precip);
        } catch (Exception ignored) {
        }
        return parsedPrecip;
    }

    public int getApparentTemp() {
        return apparentTemp;
    }

    public String getCloudCover() {
        return cloudCover;
    }

    /**
     * Uses the same null fallback as the pressure getters: a missing uvindex gives "" here and 0
     * from getUvindexValue.
     */
    public String getUvindexDesc() {
        return uvindex != null ? uvindex.desc : "";
    }

    public int getUvindexValue() {
        return uvindex != null ? uvindex.value : 0;
    }

    public int getWindChill() {
        return windChill;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public boolean isDaylight() {
        return daylight;
    }

    @Override
    public String toString() {
        return "CurrentConditionModel{" +
                "daylight=" + daylight +
                ", observationtime='" + observationtime + '\'' +
                ", pressure=" + pressure +
                ", temperature=" + temperature +
                ", realfeel=" + realfeel +
                ", humidity='" + humidity + '\'' +
                ", weatherDesc='" + weatherDesc + '\'' +
                ", weatherIcon='" + weatherIcon + '\'' +
                ", windGusts='" + windGusts + '\'' +
                ", windSpeed=" + windSpeed +
                ", windDirection=" + windDirection +
                ", visibility=" + visibility +
                ", precip=" + precip +
                ", dewpoint=" + dewpoint +
                ", cloudCover='" + cloudCover + '\'' +
                ", apparentTemp=" + apparentTemp +
                ", uvindex=" + uvindex +
                ", windChill=" + windChill +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in a fixed order that the Parcel constructor below reads back one for one.
        // Adding, removing or reordering a field here without the same change there shifts every
        // later read. The boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(daylight ? (byte) 1 : (byte) 0);
        dest.writeString(this.observationtime);
        // writeParcelable accepts null and records it, so the reader gets null back; this is why
        // the getters guard pressure and uvindex.
        dest.writeParcelable(this.pressure, flags);
        dest.writeFloat(this.temperature);
        dest.writeFloat(this.realfeel);
        dest.writeString(this.humidity);
        dest.writeString(this.weatherDesc);
        dest.writeString(this.weatherIcon);
        dest.writeString(this.windGusts);
        dest.writeFloat(this.windSpeed);
        dest.writeString(this.windDirection);
        dest.writeInt(this.visibility);
        dest.writeString(this.precip);
        dest.writeInt(this.dewpoint);
        dest.writeString(this.cloudCover);
        dest.writeInt(this.apparentTemp);
        dest.writeParcelable(this.uvindex, flags);
        dest.writeInt(this.windChill);
    }

    /**
     * Leaves every field at its Java default: null for strings and nested objects, false for the
     * boolean, and zero for numbers.
     */
    public CurrentConditionModel() {
    }

    protected CurrentConditionModel(Parcel in) {
        // Any non-zero byte counts as true, which matches the 1 or 0 written for daylight.
        this.daylight = in.readByte() != 0;
        this.observationtime = in.readString();
        // The nested class's loader is passed so the Parcel can resolve the class name it stored
        // for this entry.
        this.pressure = in.readParcelable(Pressure.class.getClassLoader());
        this.temperature = in.readFloat();
        this.realfeel = in.readFloat();
        this.humidity = in.readString();
        this.weatherDesc = in.readString();
        this.weatherIcon = in.readString();
        this.windGusts = in.readString();
        this.windSpeed = in.readFloat();
        this.windDirection = in.readString();
        this.visibility = in.readInt();
        this.precip = in.readString();
        this.dewpoint = in.readInt();
        this.cloudCover = in.readString();
        this.apparentTemp = in.readInt();
        this.uvindex = in.readParcelable(Uvindex.class.getClassLoader());
        this.windChill = in.readInt();
    }

    /**
     * The Android Parcelable contract requires this static CREATOR. Unmarshalling code calls
     * createFromParcel to rebuild an instance and newArray to size typed arrays.
     */
    public static final Creator<CurrentConditionModel> CREATOR = new Creator<CurrentConditionModel>() {
        public CurrentConditionModel createFromParcel(Parcel source) {
            return new CurrentConditionModel(source);
        }

        public CurrentConditionModel[] newArray(int size) {
            return new CurrentConditionModel[size];
        }
    };

    /**
     * Pressure's fields are private but are read by the outer class's getters, which Java allows
     * for nested classes.
     */
    public static class Pressure implements Parcelable {
        /**
         * 当前气压状态描述
         */
        private String state;
        /**
         * 当前气压值
         */
        private int value;

        @Override
        public String toString() {
            return "Pressure{" +
                    "state='" + state + '\'' +
                    ", value=" + value +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes state, then value; the Parcel constructor below must read them in the same
            // order.
            dest.writeString(this.state);
            dest.writeInt(this.value);
        }

        public Pressure() {
        }

        protected Pressure(Parcel in) {
            this.state = in.readString();
            this.value = in.readInt();
        }

        public static final Creator<Pressure> CREATOR = new Creator<Pressure>() {
            public Pressure createFromParcel(Parcel source) {
                return new Pressure(source);
            }

            public Pressure[] newArray(int size) {
                return new Pressure[size];
            }
        };
    }

    /**
     * Holds a UV reading paired with its description. Unlike Pressure, it writes the int before
     * the string, and its own Parcel constructor mirrors that order.
     */
    public static class Uvindex implements Parcelable {
        private int value;
        private String desc;

        @Override
        public String toString() {
            return "Uvindex{" +
                    "value=" + value +
                    ", desc=" + desc +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.value);
            dest.writeString(this.desc);
        }

        public Uvindex() {
        }

        protected Uvindex(Parcel in) {
            this.value = in.readInt();
            this.desc = in.readString();
        }

        public static final Creator<Uvindex> CREATOR = new Creator<Uvindex>() {
            public Uvindex createFromParcel(Parcel source) {
                return new Uvindex(source);
            }

            public Uvindex[] newArray(int size) {
                return new Uvindex[size];
            }
        };
    }
}
