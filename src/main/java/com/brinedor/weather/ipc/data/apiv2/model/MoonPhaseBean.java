/*
 * Holds one moon-phase entry (a date string, a text string and an int value) and carries it
 * between processes as a Parcelable; the parcel constructor reads the three fields back in exactly
 * the order writeToParcel writes them.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MoonPhaseBean implements Parcelable {

    private String date;
    private String text;
    private int value;

    public MoonPhaseBean() {
    }

    @Override
    public String toString() {
        return "MoonPhaseBean{" +
                "date='" + date + '\'' +
                ", text='" + text + '\'' +
                ", value=" + value +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reading constructor below, because a Parcel has no field
        // names and reordering either side shifts every later value.
        dest.writeString(this.date);
        dest.writeString(this.text);
        dest.writeInt(this.value);
    }

    protected MoonPhaseBean(Parcel in) {
        this.date = in.readString();
        this.text = in.readString();
        this.value = in.readInt();
    }

    public static final Creator<MoonPhaseBean> CREATOR = new Creator<MoonPhaseBean>() {
        @Override
        public MoonPhaseBean createFromParcel(Parcel source) {
            return new MoonPhaseBean(source);
        }

        @Override
        public MoonPhaseBean[] newArray(int size) {
            return new MoonPhaseBean[size];
        }
    };
}
