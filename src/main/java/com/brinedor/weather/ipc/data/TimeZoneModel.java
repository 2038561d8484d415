/*
 * Holds a time zone ID with offsets, sun times, country and coordinates, and carries them between
 * processes as a Parcelable. Most fields are filled only from a Parcel. getDefaultTimeZone builds
 * a model from the device zone, and getTimeZone turns the stored ID back into a
 * java.util.TimeZone. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order with matching types.
 */
package com.brinedor.weather.ipc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.TimeZone;

public class TimeZoneModel implements Parcelable {

    /**
     * Only the ID and the two offsets are set; sun times, country and coordinates stay null or
     * zero.
     */
    public static TimeZoneModel getDefaultTimeZone() {
        TimeZoneModel timeZoneModel = new TimeZoneModel();
        TimeZone tz = TimeZone.getDefault();

        timeZoneModel.rawOffset = tz.getRawOffset();
        // gmtOffset also takes the raw offset, so daylight saving is not included: in a zone at
        // 3600000 ms both fields read 3600000.
        timeZoneModel.gmtOffset = tz.getRawOffset();
        timeZoneModel.timezoneId = tz.getID();
        return timeZoneModel;
    }

    private String sunrise;
    private double lng;
    private String countryCode;
    private int gmtOffset;
    private int rawOffset;
    private String sunset;
    private String timezoneId;
    private int dstOffset;
    private String countryName;
    private String time;
    private float lat;

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public double getLng() {
        return lng;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getGmtOffset() {
        return gmtOffset;
    }

    public int getRawOffset() {
        return rawOffset;
    }

    public String getSunset() {
        return sunset;
    }

    public String getTimezoneId() {
        // Never returns null; a missing ID comes back as an empty string.
        return null == timezoneId ? "" : timezoneId;
    }

    public int getDstOffset() {
        return dstOffset;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getLat() {
        return lat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sunrise);
        dest.writeDouble(this.lng);
        dest.writeString(this.countryCode);
        dest.writeInt(this.gmtOffset);
        dest.writeInt(this.rawOffset);
        dest.writeString(this.sunset);
        dest.writeString(this.timezoneId);
        dest.writeInt(this.dstOffset);
        dest.writeString(this.countryName);
        dest.writeString(this.time);
        dest.writeFloat(this.lat);
    }

    public TimeZoneModel() {
    }

    /**
     * A null or empty ID falls back to the device default, not GMT. An unrecognised non-empty ID
     * goes to TimeZone.getTimeZone, which yields GMT.
     */
    public TimeZone getTimeZone() {
        if (TextUtils.isEmpty(timezoneId))
            return TimeZone.getDefault();
        return TimeZone.getTimeZone(timezoneId);
    }

    public TimeZoneModel(String timeZoneId) {
        this.timezoneId = timeZoneId;
    }

    /**
     * Reached through CREATOR; mirrors writeToParcel field by field.
     */
    protected TimeZoneModel(Parcel in) {
        this.sunrise = in.readString();
        this.lng = in.readDouble();
        this.countryCode = in.readString();
        this.gmtOffset = in.readInt();
        this.rawOffset = in.readInt();
        this.sunset = in.readString();
        this.timezoneId = in.readString();
        this.dstOffset = in.readInt();
        this.countryName = in.readString();
        this.time = in.readString();
        this.lat = in.readFloat();
    }

    @Override
    public String toString() {
        return "TimeZoneModel{" +
                "sunrise='" + sunrise + '\'' +
                ", lng=" + lng +
                ", countryCode='" + countryCode + '\'' +
                ", gmtOffset=" + gmtOffset +
                ", rawOffset=" + rawOffset +
                ", sunset='" + sunset + '\'' +
                ", timezoneId='" + timezoneId + '\'' +
                ", dstOffset=" + dstOffset +
                ", countryName='" + countryName + '\'' +
                ", time='" + time + '\'' +
                ", lat=" + lat +
                '}';
    }

    public static final Creator<TimeZoneModel> CREATOR = new Creator<TimeZoneModel>() {
        @Override
        public TimeZoneModel createFromParcel(Parcel source) {
            return new TimeZoneModel(source);
        }

        @Override
        public TimeZoneModel[] newArray(int size) {
            return new TimeZoneModel[size];
        }
    };
}
