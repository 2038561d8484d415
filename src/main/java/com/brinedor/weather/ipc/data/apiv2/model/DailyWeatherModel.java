/*
 * Describes one day of a forecast: the date, sunrise and sunset times, and separate
 * DayTimeWeatherBean records for the daytime and night halves, all transferable as Android
 * Parcelables. The sunrise and sunset getters join the stored date with the stored time into a
 * single string. The nested bean exposes its numbers unchanged. Each class serializes by position,
 * so its writeToParcel and Parcel constructor must list fields in matching order. The outer class
 * writes the two beans with writeParcelable, so either half may be null after a round trip.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyWeatherModel implements Parcelable {
    /**
     * 序号
     */
    private int number;
    /**
     * 日期
     */
    private String obsdate;
    /**
     * No getter reads daycode; it is only parceled and printed by toString.
     */
    private String daycode;

    private String sunrise;
    private String sunset;
    /**
     * 白天天气
     */
    private DayTimeWeatherBean dayLightWeather;
    /**
     * 夜晚天气
     */
    private DayTimeWeatherBean nightWeather;

    public DayTimeWeatherBean getDayLightWeather() {
        return dayLightWeather;
    }

    public DayTimeWeatherBean getNightWeather() {
        return nightWeather;
    }

    /**
     * Built by plain string concatenation with one space, so obsdate "D" and sunrise "06:10" give
     * "D 06:10". A null part appears as the literal text null, for example "D null"; this method
     * never returns null.
     */
    public String getSunrise() {
        return obsdate + " " + sunrise;
    }

    public String getSunset() {
        return obsdate + " " + sunset;
    }

    /**
     * Returns the bare date string with no time appended.
     */
    public String getTime() {
        return obsdate;
    }

    /**
     * The day and night halves are printed under the labels dayTime and nightTime, not under their
     * field names.
     */
    @Override
    public String toString() {
        return "DailyWeatherModel{" +
                "number=" + number +
                ", obsdate='" + obsdate + '\'' +
                ", daycode='" + daycode + '\'' +
                ", sunrise='" + sunrise + '\'' +
                ", sunset='" + sunset + '\'' +
                ", dayTime=" + dayLightWeather +
                ", nightTime=" + nightWeather +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The number comes first and the two beans last; the Parcel constructor reads in exactly
        // this order.
        dest.writeInt(this.number);
        dest.writeString(this.obsdate);
        dest.writeString(this.daycode);
        dest.writeString(this.sunrise);
        dest.writeString(this.sunset);
        // Daytime is written before night. Swapping these two lines without swapping the reads
        // would exchange the halves on the receiving side.
        dest.writeParcelable(this.dayLightWeather, flags);
        dest.writeParcelable(this.nightWeather, flags);
    }

    /**
     * All fields start as null or 0, so getSunrise and getSunset return "null null" until data is
     * set.
     */
    public DailyWeatherModel() {
    }

    protected DailyWeatherModel(Parcel in) {
        this.number = in.readInt();
        this.obsdate = in.readString();
        this.daycode = in.readString();
        this.sunrise = in.readString();
        this.sunset = in.readString();
        this.dayLightWeather = in.readParcelable(DayTimeWeatherBean.class.getClassLoader());
        this.nightWeather = in.readParcelable(DayTimeWeatherBean.class.getClassLoader());
    }

    public static final Creator<DailyWeatherModel> CREATOR = new Creator<DailyWeatherModel>() {
        public DailyWeatherModel createFromParcel(Parcel source) {
            return new DailyWeatherModel(source);
        }

        public DailyWeatherModel[] newArray(int size) {
            return new DailyWeatherModel[size];
        }
    };

    /**
     * Weather for one half of a day. Temperatures, wind speed, gust, UV and thunderstorm
     * probability are whole numbers, while the rain, snow, ice and total amounts are floats; the
     * getters return them unchanged.
     */
    public static class DayTimeWeatherBean implements Parcelable {
        /**
         * 短描述
         */
        private String descShort;
        /**
         * 长描述
         */
        private String descLong;
        /**
         * 天气图标
         */
        private String weatherIcon;
        /**
         * 最高温度
         */
        private int maxTemp;
        /**
         * 最低温度
         */
        private int minTemp;
        /**
         * 最高体感温度
         */
        private int maxFeelTemp;
        /**
         * 最低体感温度
         */
        private int minFeelTemp;
        /**
         * 风速
         */
        private int windSpeed;
        /**
         * 风向
         */
        private String windDirection;
        /**
         * 阵风
         */
        private int windGust;
        /**
         * 最大紫外线指数
         */
        private int maxUv;
        /**
         * 雨量
         */
        private float rainAmount;
        /**
         * 雪量
         */
        private float snowAmount;
        /**
         * 冰量
         */
        private float iceAmount;
        /**
         * 总降水量
         */
        private float precipAmount;
        /**
         * 雷暴概率
         */
        private int tstormprob;


        public String getDescShort() {
            return descShort;
        }

        public String getDescLong() {
            return descLong;
        }

        public String getWeatherIcon() {
            return weatherIcon;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public int getMaxFeelTemp() {
            return maxFeelTemp;
        }

        public int getMinFeelTemp() {
            return minFeelTemp;
        }

        public int getWindSpeed() {
            return windSpeed;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public int getWindGust() {
            return windGust;
        }

        public int getMaxUv() {
            return maxUv;
        }

        public float getRainAmount() {
            return rainAmount;
        }

        public float getSnowAmount() {
            return snowAmount;
        }

        public float getIceAmount() {
            return iceAmount;
        }

        public float getPrecipAmount() {
            return precipAmount;
        }

        public int getTstormprob() {
            return tstormprob;
        }

        @Override
        public String toString() {
            return "DayTimeWeatherBean{" +
                    "descShort='" + descShort + '\'' +
                    ", descLong='" + descLong + '\'' +
                    ", weatherIcon='" + weatherIcon + '\'' +
                    ", maxTemp=" + maxTemp +
                    ", minTemp=" + minTemp +
                    ", maxFeelTemp=" + maxFeelTemp +
                    ", minFeelTemp=" + minFeelTemp +
                    ", windSpeed=" + windSpeed +
                    ", windDirection=" + windDirection +
                    ", windGust=" + windGust +
                    ", maxUv=" + maxUv +
                    ", rainAmount=" + rainAmount +
                    ", snowAmount=" + snowAmount +
                    ", iceAmount=" + iceAmount +
                    ", precipAmount=" + precipAmount +
                    ", tstormprob=" + tstormprob +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes three strings, then ints with windDirection as a string between windSpeed and
            // windGust, then four floats and a final int. The constructor below reads the same
            // sequence.
            dest.writeString(this.descShort);
            dest.writeString(this.descLong);
            dest.writeString(this.weatherIcon);
            dest.writeInt(this.maxTemp);
            dest.writeInt(this.minTemp);
            dest.writeInt(this.maxFeelTemp);
            dest.writeInt(this.minFeelTemp);
            dest.writeInt(this.windSpeed);
            dest.writeString(this.windDirection);
            dest.writeInt(this.windGust);
            dest.writeInt(this.maxUv);
            dest.writeFloat(this.rainAmount);
            dest.writeFloat(this.snowAmount);
            dest.writeFloat(this.iceAmount);
            dest.writeFloat(this.precipAmount);
            dest.writeInt(this.tstormprob);
        }

        public DayTimeWeatherBean() {
        }

        protected DayTimeWeatherBean(Parcel in) {
            // Each read type must match the written type at the same position. Reading an int
            // where a float was written would misread its bits instead of failing.
            this.descShort = in.readString();
            this.descLong = in.readString();
            this.weatherIcon = in.readString();
            this.maxTemp = in.readInt();
            this.minTemp = in.readInt();
            this.maxFeelTemp = in.readInt();
            this.minFeelTemp = in.readInt();
            this.windSpeed = in.readInt();
            this.windDirection = in.readString();
            this.windGust = in.readInt();
            this.maxUv = in.readInt();
            this.rainAmount = in.readFloat();
            this.snowAmount = in.readFloat();
            this.iceAmount = in.readFloat();
            this.precipAmount = in.readFloat();
            this.tstormprob = in.readInt();
        }

        /**
         * Lets DailyWeatherModel's Parcel constructor rebuild each half through readParcelable.
         */
        public static final Creator<DayTimeWeatherBean> CREATOR = new Creator<DayTimeWeatherBean>() {
            public DayTimeWeatherBean createFromParcel(Parcel source) {
                return new DayTimeWeatherBean(source);
            }

            public DayTimeWeatherBean[] newArray(int size) {
                return new DayTimeWeatherBean[size];
            }
        };
    }
}
