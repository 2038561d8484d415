/*
 * Describes a location: the city name, coordinates, local time, time-zone data, and nested
 * AdminArea and Country records, passed between processes as an Android Parcelable. getCity and
 * the country getters flatten the nested records, falling back to empty strings. getTimeZoneModel
 * turns the hour offset into a TimeZoneModel through the Java time-zone ID table. As in the other
 * models, writeToParcel and the Parcel constructor pair fields by position.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brinedor.weather.ipc.data.TimeZoneModel;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LocalModel implements Parcelable {
    /**
     * 城市名字
     */
    private String city;
    /**
     * 纬度
     */
    private float lat;
    /**
     * 经度
     */
    private float lon;
    /**
     * 本地时间
     */
    private String time;
    /**
     * 时区偏移（小时）
     */
    private float timeZone;
    /**
     * Daylight adjustment for the location.
     */
    private String obsDaylight;
    /**
     * The offset from GMT currently observed in that location.
     */
    private String currentGmtOffset;
    /**
     * 时区简写
     */
    private String timeZoneAbbreviation;
    /**
     * 州省
     */
    private AdminArea adminArea;
    /**
     * 国家
     */
    private Country country;

    /**
     * Converts the hour offset to milliseconds, asks java.util.TimeZone for the IDs with that raw
     * offset, and takes the first one. For example, 8.0 becomes 28,800,000 ms and 5.5 becomes
     * 19,800,000 ms. An offset that no zone uses yields an empty array, and the default
     * TimeZoneModel is returned. Because the match is on raw offset alone, any zone sharing that
     * offset may be picked, and daylight saving plays no part in the choice.
     */
    public TimeZoneModel getTimeZoneModel() {
        String[] tz = TimeZone.getAvailableIDs((int) (timeZone * TimeUnit.HOURS.toMillis(1)));
        return tz != null && tz.length > 0 ? new TimeZoneModel(tz[0]) : TimeZoneModel.getDefaultTimeZone();
    }

    /**
     * A null or empty city falls back to the admin area's name, and to "" when the admin area is
     * also absent. The fallback name itself may still be null.
     */
    public String getCity() {
        return !TextUtils.isEmpty(city) ? city : (adminArea != null ? adminArea.name : "");
    }

    /**
     * Returns the country code, not its name; getCountryName gives the name. Both return "" when
     * the country block is null.
     */
    public String getCountry() {
        return country != null ? country.code : "";
    }

    public String getCountryName() {
        return country != null ? country.name : "";
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    @Override
    public String toString() {
        // timeZone is printed inside quotes even though it is a float.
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
        // The Parcel constructor mirrors this order. The two nested records go last through
        // writeParcelable, which also handles null.
        dest.writeString(this.city);
        dest.writeFloat(this.lat);
        dest.writeFloat(this.lon);
        dest.writeString(this.time);
        dest.writeFloat(this.timeZone);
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
        this.timeZone = in.readFloat();
        this.obsDaylight = in.readString();
        this.currentGmtOffset = in.readString();
        this.timeZoneAbbreviation = in.readString();
        // Nested records are resolved with their own class loaders and come back null if they were
        // written as null.
        this.adminArea = in.readParcelable(AdminArea.class.getClassLoader());
        this.country = in.readParcelable(Country.class.getClassLoader());
    }

    public static final Creator<LocalModel> CREATOR = new Creator<LocalModel>() {
        public LocalModel createFromParcel(Parcel source) {
            return new LocalModel(source);
        }

        public LocalModel[] newArray(int size) {
            return new LocalModel[size];
        }
    };

    /**
     * code is only parceled and printed. getCity reads name directly from the outer class.
     */
    public static class AdminArea implements Parcelable {
        private String code;
        private String name;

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
            dest.writeString(this.code);
            dest.writeString(this.name);
        }

        public AdminArea() {
        }

        protected AdminArea(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
        }

        public static final Creator<AdminArea> CREATOR = new Creator<AdminArea>() {
            public AdminArea createFromParcel(Parcel source) {
                return new AdminArea(source);
            }

            public AdminArea[] newArray(int size) {
                return new AdminArea[size];
            }
        };
    }

    /**
     * LocalModel's getters read both fields. A Country written as null reaches them as null and
     * triggers their empty-string fallbacks.
     */
    public static class Country implements Parcelable {
        /**
         * 代码
         */
        private String code;
        private String name;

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

        public static final Creator<Country> CREATOR = new Creator<Country>() {
            public Country createFromParcel(Parcel source) {
                return new Country(source);
            }

            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
    }
}
