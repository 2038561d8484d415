/*
 * Holds the current-conditions block of a weather XML response, read by the Simple XML library and
 * passed between Android components as a Parcel. @Default(DefaultType.FIELD) binds each field to
 * an element of the same name unless an annotation renames it or marks it as an attribute. strict
 * = false lets elements that have no matching field be skipped. Pressure and UV index each carry
 * an attribute plus a text value, so they are small nested types, and their getters fall back to
 * "" or 0 when the element is absent. The parcel layout is set by the field order in
 * writeToParcel, and the Parcel constructor must mirror it.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Default(DefaultType.FIELD)
@Root(name = "currentconditions", strict = false)
public class CurrentConditionModel implements Parcelable {

    // <currentconditions>
    @Attribute
    private boolean daylight;
    // <observationtime>
    private String observationtime;
    // <pressure state="Rising">32</pressure>
    private Pressure pressure;
    // <temperature>16.0</temperature>
    private float temperature;
    // <realfeel>15.0</realfeel>
    private float realfeel;
    // <humidity>34</humidity>
    private String humidity;
    // <weathertext>Mostly sunny</weathertext>
    @Element(name = "weathertext")
    private String weatherDesc;
    // <weathericon>3</weathericon>
    @Element(name = "weathericon")
    private String weatherIcon;
    // <windgusts>15</windgusts>
    @Element(name = "windgusts")
    private String windGusts;
    // <windspeed>10</windspeed>
    @Element(name = "windspeed")
    private float windSpeed;
    // <winddirection>SW</winddirection>
    @Element(name = "winddirection")
    private String windDirection;

    // <visibility>-1</visibility>
    private int visibility;

    // <precip>0.0</precip>
    private float precip;

    // <dewpoint>-1.0</dewpoint>
    @Element(name = "dewpoint")
    private float dewpoint;

    // <cloudcover>-1.0</cloudcover>
    @Element(name = "cloudcover")
    private String cloudCover;

    // <apparenttemp>-1</apparenttemp>
    @Element(name = "apparenttemp")
    private int apparentTemp;

    /**
     * <uvindex index="-1">-1</uvindex>
     */
    @Element(name = "uvindex")
    private Uvindex uvindex;

    // <windchill>12</windchill>
    @Element(name = "windchill")
    private int windChill;


    public float getTemperature() {
        return temperature;
    }

    /**
     * A missing pressure element leaves the field null, so the state falls back to an empty
     * string.
     */
    public String getPressureState() {
        return pressure != null ? pressure.state : "";
    }

    /**
     * Likewise, with no pressure element the reading falls back to 0.
     */
    public int getPressureValue() {
        return pressure != null ? pressure.value : 0;
    }

    /**
     * Humidity is kept as the raw element text and is not parsed as a number.
     */
    public String getHumidity() {
        return humidity;
    }

    public float getRealfeelTemp() {
        return realfeel;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    /**
     * Gusts stay as raw text, while windSpeed is parsed as a float.
     */
    public String getWindGusts() {
        return windGusts;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    /**
     * The sample element holds -1, and this getter returns whatever was parsed unchanged.
     */
    public int getVisibility() {
        return visibility;
    }

    public float getDewpoint() {
        return dewpoint;
    }

    public float getPrecip() {
        return precip;
    }

    public int getApparentTemp() {
        return apparentTemp;
    }

    public String getCloudCover() {
        return cloudCover;
    }

    /**
     * The description is the element text and the value is its index attribute. With no uvindex
     * element these fall back to an empty string and 0.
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

    /**
     * Comes from the attribute on the currentconditions element itself, not from a child element.
     */
    public boolean isDaylight() {
        return daylight;
    }


    @Override
    public String toString() {
        // Includes observationtime, which has no getter.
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
        // The flag is stored as a single byte, 1 for true and 0 for false, and the Parcel
        // constructor treats any non-zero byte as true.
        dest.writeByte(this.daylight ? (byte) 1 : (byte) 0);
        dest.writeString(this.observationtime);
        // The nested Pressure and Uvindex objects go through writeParcelable, which records their
        // class, so a null child comes back as null.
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
        dest.writeFloat(this.precip);
        dest.writeFloat(this.dewpoint);
        dest.writeString(this.cloudCover);
        dest.writeInt(this.apparentTemp);
        dest.writeParcelable(this.uvindex, flags);
        dest.writeInt(this.windChill);
    }


    /**
     * Simple XML creates instances through this no-argument constructor before filling the fields;
     * restoring from a Parcel uses the protected constructor below instead.
     */
    public CurrentConditionModel() {
    }

    /**
     * Reads must follow writeToParcel field by field. Swapping two reads of the same type, such as
     * temperature and realfeel, would silently exchange their values.
     */
    protected CurrentConditionModel(Parcel in) {
        this.daylight = in.readByte() != 0;
        this.observationtime = in.readString();
        // The nested type's class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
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
        this.precip = in.readFloat();
        this.dewpoint = in.readFloat();
        this.cloudCover = in.readString();
        this.apparentTemp = in.readInt();
        this.uvindex =  in.readParcelable(Uvindex.class.getClassLoader());
        this.windChill = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<CurrentConditionModel> CREATOR = new Creator<CurrentConditionModel>() {
        @Override
        public CurrentConditionModel createFromParcel(Parcel source) {
            return new CurrentConditionModel(source);
        }

        @Override
        public CurrentConditionModel[] newArray(int size) {
            return new CurrentConditionModel[size];
        }
    };


    /**
     * The pressure element keeps its trend in a state attribute and its reading as integer text,
     * for example state "Rising" with value 32.
     */
    @Root(name = "pressure")
    public static class Pressure implements Parcelable{
        @Attribute
        private String state;
        @Text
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
            // State is written before value, and the Parcel constructor reads them in that same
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
            @Override
            public Pressure createFromParcel(Parcel source) {
                return new Pressure(source);
            }

            @Override
            public Pressure[] newArray(int size) {
                return new Pressure[size];
            }
        };
    }


    /**
     * The UV element keeps its numeric level in the index attribute and its description as text;
     * the sample shows -1 for both.
     */
    @Root(name = "uvindex")
    public static class Uvindex implements Parcelable{
        @Attribute(name = "index")
        private int value;

        @Text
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
            // Value is written before description, and the Parcel constructor reads them in that
            // same order.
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
            @Override
            public Uvindex createFromParcel(Parcel source) {
                return new Uvindex(source);
            }

            @Override
            public Uvindex[] newArray(int size) {
                return new Uvindex[size];
            }
        };
    }

}
