/*
 * Simple XML mapping of a planets element from which only the sun child, with its rise and set
 * attributes, is read. Planet can also be written to and rebuilt from an Android Parcel.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(name = "planets", strict = false)
public class PlanetsModel {

    // <sun rise="06:51 AM" set="05:25 PM"/>
    private Planet sun;

    public Planet getSun() {
        return sun;
    }

    @Root(strict = false)
    public static class Planet implements Parcelable {
        @Attribute
        private String rise;
        @Attribute
        private String set;

        public String getSet() {
            return set;
        }

        public String getRise() {
            return rise;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, rise then set, must match the read order in the Parcel constructor,
            // because a Parcel holds values by position and not by name.
            dest.writeString(this.rise);
            dest.writeString(this.set);
        }

        /**
         * No-argument constructor used for plain creation; the fields stay null until the XML
         * parser or the Parcel constructor fills them.
         */
        public Planet() {
        }

        protected Planet(Parcel in) {
            this.rise = in.readString();
            this.set = in.readString();
        }

        /**
         * Static factory required by Parcelable: createFromParcel goes through the protected
         * constructor, and newArray returns a typed array of nulls.
         */
        public static final Parcelable.Creator<Planet> CREATOR = new Parcelable.Creator<Planet>() {
            @Override
            public Planet createFromParcel(Parcel source) {
                return new Planet(source);
            }

            @Override
            public Planet[] newArray(int size) {
                return new Planet[size];
            }
        };
    }
}
