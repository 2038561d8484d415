/*
 * Holds one moon phase entry parsed from a phase element and passed through Parcels. Its date and
 * text come from attributes, and its value comes from the element's own text read as an int.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The PROPERTY default would map getter and setter pairs, but the class has none, so only the
 * three explicitly annotated fields are read.
 */
@Default(DefaultType.PROPERTY)
@Root(name = "phase", strict = false)
public class MoonPhaseBean implements Parcelable {

    @Attribute
    private String date;
    @Attribute
    private String text;
    @Text
    private int value;

    @Override
    public String toString() {
        return "MoonPhaseBean{" +
                "date='" + date + '\'' +
                ", text='" + text + '\'' +
                ", value=" + value +
                '}';
    }

    public MoonPhaseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of date, text and value must match the constructor below.
        dest.writeString(this.date);
        dest.writeString(this.text);
        dest.writeInt(this.value);
    }

    protected MoonPhaseBean(Parcel in) {
        this.date = in.readString();
        this.text = in.readString();
        this.value = in.readInt();
    }

    public static final Parcelable.Creator<MoonPhaseBean> CREATOR = new Parcelable.Creator<MoonPhaseBean>() {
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
