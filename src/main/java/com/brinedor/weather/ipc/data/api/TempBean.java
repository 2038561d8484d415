/*
 * Parcelable set of six float temperatures (day, min, max, night, evening, morning), read through
 * getters and passed across processes in a Parcel.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

public class TempBean implements Parcelable {
    private float day;
    private float min;
    private float max;
    private float night;
    private float eve;
    private float morn;

    public float getDay() {
        return day;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getNight() {
        return night;
    }

    public float getEve() {
        return eve;
    }

    public float getMorn() {
        return morn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six floats are written in a fixed order that the Parcel constructor reads back in
        // the same order. Swapping two lines on only one side would exchange the values without
        // any error; swapping min and max, for example, would return the max value from getMin().
        dest.writeFloat(this.day);
        dest.writeFloat(this.min);
        dest.writeFloat(this.max);
        dest.writeFloat(this.night);
        dest.writeFloat(this.eve);
        dest.writeFloat(this.morn);
    }

    /**
     * A default-constructed instance has all six values at 0.0.
     */
    public TempBean() {
    }

    protected TempBean(Parcel in) {
        this.day = in.readFloat();
        this.min = in.readFloat();
        this.max = in.readFloat();
        this.night = in.readFloat();
        this.eve = in.readFloat();
        this.morn = in.readFloat();
    }

    /**
     * Static factory required by Parcelable: createFromParcel uses the protected constructor, and
     * newArray returns a typed array of nulls.
     */
    public static final Creator<TempBean> CREATOR = new Creator<TempBean>() {
        @Override
        public TempBean createFromParcel(Parcel source) {
            return new TempBean(source);
        }

        @Override
        public TempBean[] newArray(int size) {
            return new TempBean[size];
        }
    };
}
