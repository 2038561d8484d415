/*
 * Holds one forecast day parsed by the Simple XML framework from a day element, with the nested
 * DayTimeWeatherBean type filling both its daytime and its nighttime half. Parsing fills the
 * private fields by reflection. There are no setters, so values come only from a parse or from a
 * Parcel. Both classes are Parcelable so a parsed day can move between Android components, and
 * each writeToParcel must keep the exact order that its matching Parcel constructor reads.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The FIELD default maps unannotated fields by their own names. strict = false lets the parser
 * skip child elements and attributes that have no matching field instead of failing.
 */
@Default(DefaultType.FIELD)
@Root(name = "day", strict = false)
public class DailyWeatherModel implements Parcelable{

    /**
     * Read from an attribute on the day element itself rather than from a child element.
     */
    @Attribute
    private int number;
    /**
     * Unannotated, so the default mapping binds it to a child element named exactly obsdate, and
     * the same holds for daycode, sunrise and sunset. Renaming any of these fields changes the XML
     * name it is read from.
     */
    private String obsdate;
    private String daycode;
    private String sunrise;
    private String sunset;
    /**
     * Both halves share DayTimeWeatherBean, and only the element name given here tells daytime
     * from nighttime. Element's required flag defaults to true, so a day without either block
     * fails to parse.
     */
    @Element(name = "daytime")
    private DayTimeWeatherBean dayLightWeather;
    @Element(name = "nighttime")
    private DayTimeWeatherBean nightWeather;



    public DayTimeWeatherBean getDayLightWeather() {
        return dayLightWeather;
    }

    public DayTimeWeatherBean getNightWeather() {
        return nightWeather;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    /**
     * Returns the raw obsdate text unchanged; no date parsing or formatting happens here.
     */
    public String getTime(){
        return obsdate;
    }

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
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads number, the four
        // strings, then daytime and nighttime in this same sequence. Reordering only one side
        // makes every later field read the wrong bytes.
        dest.writeInt(this.number);
        dest.writeString(this.obsdate);
        dest.writeString(this.daycode);
        dest.writeString(this.sunrise);
        dest.writeString(this.sunset);
        // writeParcelable stores the concrete class name before the bean's data and accepts a null
        // bean, which readParcelable later returns as null.
        dest.writeParcelable(this.dayLightWeather, flags);
        dest.writeParcelable(this.nightWeather, flags);
    }

    /**
     * No-argument constructor the XML parser uses to create an empty instance before filling its
     * fields.
     */
    public DailyWeatherModel() {
    }

    protected DailyWeatherModel(Parcel in) {
        this.number = in.readInt();
        this.obsdate = in.readString();
        this.daycode = in.readString();
        this.sunrise = in.readString();
        this.sunset = in.readString();
        // DayTimeWeatherBean's class loader lets readParcelable resolve the stored class name to
        // that class's CREATOR.
        this.dayLightWeather = in.readParcelable(DayTimeWeatherBean.class.getClassLoader());
        this.nightWeather = in.readParcelable(DayTimeWeatherBean.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name to rebuild instances from a Parcel, so it must
     * stay public static final and be called CREATOR.
     */
    public static final Parcelable.Creator<DailyWeatherModel> CREATOR = new Parcelable.Creator<DailyWeatherModel>() {
        @Override
        public DailyWeatherModel createFromParcel(Parcel source) {
            return new DailyWeatherModel(source);
        }

        @Override
        public DailyWeatherModel[] newArray(int size) {
            return new DailyWeatherModel[size];
        }
    };

    @Default(DefaultType.FIELD)
    @Root(strict = false)
    public static  class DayTimeWeatherBean implements Parcelable{


        /**
         * Each explicit name maps a child element of the daytime or nighttime block to a field.
         * The int and float fields are converted from that element's text during parsing.
         */
        @Element(name = "txtshort")
        private String descShort;
        @Element(name = "txtlong")
        private String descLong;
        @Element(name = "weathericon")
        private String weatherIcon;
        @Element(name = "hightemperature")
        private int maxTemp;


        @Element(name = "lowtemperature")
        private int minTemp;
        @Element(name = "realfeelhigh")
        private int maxFeelTemp;
        @Element(name = "realfeellow")
        private int minFeelTemp;
        @Element(name = "windspeed")
        private int windSpeed;
        @Element(name = "winddirection")
        private String windDirection;
        @Element(name = "windgust")
        private int windGust;
        @Element(name = "maxuv")
        private int maxUv;
        @Element(name = "rainamount")
        private float rainAmount;
        @Element(name = "snowamount")
        private float snowAmount;
        @Element(name = "iceamount")
        private float iceAmount;
        @Element(name = "precipamount")
        private float precipAmount;
        /**
         * The only unannotated field in this bean, so the FIELD default binds it by its own name
         * to a tstormprob element.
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
            // Same ordering rule as the outer class. The Parcel constructor below reads these
            // sixteen values in exactly this order and with the same types, ints and floats
            // included.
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

        /**
         * Needed by the XML parser, which creates the bean empty and then sets its fields.
         */
        public DayTimeWeatherBean() {
        }

        protected DayTimeWeatherBean(Parcel in) {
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

        public static final Parcelable.Creator<DayTimeWeatherBean> CREATOR = new Parcelable.Creator<DayTimeWeatherBean>() {
            @Override
            public DayTimeWeatherBean createFromParcel(Parcel source) {
                return new DayTimeWeatherBean(source);
            }

            @Override
            public DayTimeWeatherBean[] newArray(int size) {
                return new DayTimeWeatherBean[size];
            }
        };
    }
}
