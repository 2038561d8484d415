/*
 * Parcelable holder for a weather condition id, a description and an icon string, read through
 * getters and passed across processes.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherBean implements Parcelable {
    private int id;
    private String description;
    private String icon;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, description, icon, the same order the Parcel constructor reads them in;
        // either side has to change together with the other.
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeString(this.icon);
    }

    public WeatherBean() {
    }

    protected WeatherBean(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
        this.icon = in.readString();
    }

    /**
     * Static factory required by Parcelable. It rebuilds an instance through the protected
     * constructor and makes typed arrays of nulls.
     */
    public static final Creator<WeatherBean> CREATOR = new Creator<WeatherBean>() {
        @Override
        public WeatherBean createFromParcel(Parcel source) {
            return new WeatherBean(source);
        }

        @Override
        public WeatherBean[] newArray(int size) {
            return new WeatherBean[size];
        }
    };
}
