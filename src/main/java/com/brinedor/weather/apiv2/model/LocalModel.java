/*
 * Describes the forecast location parsed from a local element: city, coordinates, time zone data,
 * and nested admin-area and country elements, each Parcelable. The getters turn raw fields into
 * display values. They fall back to the admin area name when the city is blank and return empty
 * strings when a nested element is missing. getTimeZoneModel converts the stored integer offset
 * into a TimeZoneModel through the JVM's time zone table.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brinedor.weather.ipc.data.TimeZoneModel;

import java.util.TimeZone;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * This root omits strict = false, so Simple's strict default applies and any child element or
 * attribute without a matching field makes the parse fail.
 */
@Default(DefaultType.FIELD)
@Root(name = "local")
public class LocalModel implements Parcelable {

    /**
     * These unannotated fields are bound by the FIELD default to child elements with the same
     * names as the fields.
     */
    private String city; // city
    private float lat; // latitude
    private float lon; // longitude
    private String time;
    /**
     * getTimeZoneModel passes this value to TimeZone.getAvailableIDs, which treats it as a raw UTC
     * offset in milliseconds.
     */
    @Element(name = "timeZone")
    private int timeZone; // timezone
    private String obsDaylight;
    private String currentGmtOffset;
    private String timeZoneAbbreviation;
    private AdminArea adminArea;
    private Country country;

    /**
     * Picks the first time zone ID matching the raw offset, or the default time zone if there is none.
     */
    public TimeZoneModel getTimeZoneModel() {
        // Example: a stored 3600000, which is one hour in milliseconds, returns every zone ID
        // whose raw offset is UTC+1, and the first one in the platform's list is used. Daylight
        // saving plays no part, because only the raw offset is matched.
        String[] ids = TimeZone.getAvailableIDs(timeZone);
        // An offset that matches no zone gives an empty array, so the default time zone is
        // returned instead.
        if (ids != null && ids.length > 0) {
            return new TimeZoneModel(ids[0]);
        } else {
            return TimeZoneModel.getDefaultTimeZone();
        }
    }

    public String getCity() {
        // TextUtils.isEmpty treats null and the empty string alike, so both fall through to the
        // admin area name. That name can itself be null if the adminArea element had no text.
        if (!TextUtils.isEmpty(city)) {
            return city;
        } else {
            return adminArea != null ? adminArea.name : "";
        }
    }

    public String getCountry() {
        // Returns the code attribute of the country element, while getCountryName returns its
        // text. Both give an empty string rather than null when the country element is absent.
        return country != null ? country.code : "";
    }

    public String getCountryName() {
        return country != null ? country.name : "";
    }

    @Override
    public String toString() {
        return "LocalModel{" +
                "city='" + city + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", time='" + time + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", obsDaylight='" + obsDaylight + '\'' +
                ", currentGmtOffset='" + currentGmtOffset + '\'' +
                ", timeZoneAbbreviation='" + timeZoneAbbreviation + '\'' +
                ", adminArea=" + adminArea +
                ", country=" + country +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is city, lat, lon, time, timeZone, three strings, then the two nested
        // parcelables, and the constructor reads the same sequence.
        dest.writeString(this.city);
        dest.writeFloat(this.lat);
        dest.writeFloat(this.lon);
        dest.writeString(this.time);
        dest.writeInt(this.timeZone);
        dest.writeString(this.obsDaylight);
        dest.writeString(this.currentGmtOffset);
        dest.writeString(this.timeZoneAbbreviation);
        dest.writeParcelable(this.adminArea, flags);
        dest.writeParcelable(this.country, flags);
    }

    public LocalModel() {
    }

    protected LocalModel(Parcel in) {
        this.city = in.readString();
        this.lat = in.readFloat();
        this.lon = in.readFloat();
        this.time = in.readString();
        this.timeZone = in.readInt();
        this.obsDaylight = in.readString();
        this.currentGmtOffset = in.readString();
        this.timeZoneAbbreviation = in.readString();
        // Each nested class supplies its own class loader so readParcelable can find the CREATOR
        // for the class name that writeParcelable stored.
        this.adminArea = in.readParcelable(AdminArea.class.getClassLoader());
        this.country = in.readParcelable(Country.class.getClassLoader());
    }

    public static final Parcelable.Creator<LocalModel> CREATOR = new Parcelable.Creator<LocalModel>() {
        @Override
        public LocalModel createFromParcel(Parcel source) {
            return new LocalModel(source);
        }

        @Override
        public LocalModel[] newArray(int size) {
            return new LocalModel[size];
        }
    };

    @Root(name = "adminArea")
    public static class AdminArea implements Parcelable {
        @Text
        private String name;
        @Attribute
        private int code;

        @Override
        public String toString() {
            return "AdminArea{" +
                    "code=" + code +
                    ", name='" + name + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // code is written before name even though name is declared first. Only the match with
            // the constructor's read order matters.
            dest.writeInt(this.code);
            dest.writeString(this.name);
        }

        public AdminArea() {
        }

        protected AdminArea(Parcel in) {
            this.code = in.readInt();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<AdminArea> CREATOR = new Parcelable.Creator<AdminArea>() {
            @Override
            public AdminArea createFromParcel(Parcel source) {
                return new AdminArea(source);
            }

            @Override
            public AdminArea[] newArray(int size) {
                return new AdminArea[size];
            }
        };
    }

    @Root(name = "country")
    public static class Country implements Parcelable {
        /**
         * Same shape as AdminArea, except the code attribute is kept as a string.
         */
        @Text
        private String name;
        @Attribute
        private String code;

        @Override
        public String toString() {
            return "Country{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.name);
        }

        public Country() {
        }

        protected Country(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
            @Override
            public Country createFromParcel(Parcel source) {
                return new Country(source);
            }

            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
    }
}
