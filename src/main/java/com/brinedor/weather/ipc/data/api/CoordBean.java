/*
 * Stores a longitude and latitude pair as floats and moves it through a Parcel, with longitude
 * first in both writing and reading.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

public  class CoordBean implements Parcelable {
    private float lon;
    private float lat;

    public float getLon() {
        return lon;
    }

    public float getLat() {
        return lat;
    }

    @Override
    public String toString() {
        return "CoordBean{" +
                "lon=" + lon +
                ", lat=" + lat +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two floats, longitude then latitude, and the Parcel constructor reads them in the
     * same order. Swapping either side would exchange the coordinates without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.lon);
        dest.writeFloat(this.lat);
    }

    /**
     * Takes longitude first, then latitude, which is the order CityBean passes them.
     */
    public CoordBean(float lon, float lat) {
        this.lon = lon;
        this.lat = lat;

    }

    protected CoordBean(Parcel in) {
        this.lon = in.readFloat();
        this.lat = in.readFloat();
    }

    public static final Creator<CoordBean> CREATOR = new Creator<CoordBean>() {
        @Override
        public CoordBean createFromParcel(Parcel source) {
            return new CoordBean(source);
        }

        @Override
        public CoordBean[] newArray(int size) {
            return new CoordBean[size];
        }
    };
}
