/*
 * Holds a city's id, name, country and coordinates and passes them through a Parcel. The
 * coordinates are nested as a CoordBean, and all fields are written and read in the same order.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

public class CityBean implements Parcelable {
    private int id;
    private String name;
    private CoordBean coord;
    private String country;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CoordBean getCoord() {
        return coord;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns 0 when no coordinates are set, so a missing position reads as 0 instead of throwing;
     * getLat behaves the same way.
     */
    public float getLon() {
        return coord == null ? 0 : coord.getLon();
    }

    public float getLat() {
        return coord == null ? 0 : coord.getLat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.coord, flags);
        dest.writeString(this.country);
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    /**
     * Builds a city from a position alone; the id stays 0, and the name and country stay null.
     */
    public CityBean(float lon,float lat) {
        this.coord = new CoordBean(lon,lat);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, name, coordinates,
     * country.
     */
    protected CityBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.coord = in.readParcelable(CoordBean.class.getClassLoader());
        this.country = in.readString();
    }
}
