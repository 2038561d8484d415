/*
 * Groups rise and set times for the sun, the moon and eight other bodies into one Parcelable
 * value. Each body is a nested Planet holding two strings. The outer model writes the ten Planet
 * fields one after another, so the parcel constructor must read them back in the same sequence.
 * Any body may be null: writeParcelable records a null marker and readParcelable then yields null,
 * so callers of these getters must expect null for a missing body.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanetsModel implements Parcelable {

    private Planet sun;

    private Planet moon;

    private Planet mercury;

    private Planet venus;

    private Planet mars;

    private Planet jupiter;

    private Planet saturn;

    private Planet uranus;

    private Planet neptune;

    private Planet pluto;

    public Planet getSun() {
        return sun;
    }

    public Planet getMoon() {
        return moon;
    }

    public Planet getMercury() {
        return mercury;
    }

    public Planet getVenus() {
        return venus;
    }

    public Planet getMars() {
        return mars;
    }

    public Planet getJupiter() {
        return jupiter;
    }

    public Planet getSaturn() {
        return saturn;
    }

    public Planet getUranus() {
        return uranus;
    }

    public Planet getNeptune() {
        return neptune;
    }

    public Planet getPluto() {
        return pluto;
    }

    public PlanetsModel() {
    }

    @Override
    public String toString() {
        return "PlanetsModel{" +
                "sun=" + sun +
                ", moon=" + moon +
                ", mercury=" + mercury +
                ", venus=" + venus +
                ", mars=" + mars +
                ", jupiter=" + jupiter +
                ", saturn=" + saturn +
                ", uranus=" + uranus +
                ", neptune=" + neptune +
                ", pluto=" + pluto +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable call stores the Planet's class name before its contents, and the
        // order sun, moon, mercury through pluto is the layout the constructor below depends on.
        dest.writeParcelable(this.sun, flags);
        dest.writeParcelable(this.moon, flags);
        dest.writeParcelable(this.mercury, flags);
        dest.writeParcelable(this.venus, flags);
        dest.writeParcelable(this.mars, flags);
        dest.writeParcelable(this.jupiter, flags);
        dest.writeParcelable(this.saturn, flags);
        dest.writeParcelable(this.uranus, flags);
        dest.writeParcelable(this.neptune, flags);
        dest.writeParcelable(this.pluto, flags);
    }

    /**
     * Reads the ten bodies back in write order, using Planet's class loader to resolve the stored
     * class name; swapping two lines here would silently give, for example, venus's times to
     * mercury.
     */
    protected PlanetsModel(Parcel in) {
        this.sun = in.readParcelable(Planet.class.getClassLoader());
        this.moon = in.readParcelable(Planet.class.getClassLoader());
        this.mercury = in.readParcelable(Planet.class.getClassLoader());
        this.venus = in.readParcelable(Planet.class.getClassLoader());
        this.mars = in.readParcelable(Planet.class.getClassLoader());
        this.jupiter = in.readParcelable(Planet.class.getClassLoader());
        this.saturn = in.readParcelable(Planet.class.getClassLoader());
        this.uranus = in.readParcelable(Planet.class.getClassLoader());
        this.neptune = in.readParcelable(Planet.class.getClassLoader());
        this.pluto = in.readParcelable(Planet.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the protected
     * constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<PlanetsModel> CREATOR = new Creator<PlanetsModel>() {
        @Override
        public PlanetsModel createFromParcel(Parcel source) {
            return new PlanetsModel(source);
        }

        @Override
        public PlanetsModel[] newArray(int size) {
            return new PlanetsModel[size];
        }
    };

    /**
     * Rise and set times for one body, kept as the raw strings they arrive as; nothing here parses
     * or checks their format.
     */
    public static class Planet implements Parcelable {
        private String rise;
        private String set;

        public String getSet() {
            return set;
        }

        public String getRise() {
            return rise;
        }

        @Override
        public String toString() {
            return "Planet{" +
                    "rise='" + rise + '\'' +
                    ", set='" + set + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // rise goes before set, and the Planet(Parcel) constructor reads them in that same
            // order.
            dest.writeString(this.rise);
            dest.writeString(this.set);
        }

        public Planet() {
        }

        /**
         * Called through CREATOR whenever a Planet is unpacked, either directly or via the outer
         * model's readParcelable.
         */
        protected Planet(Parcel in) {
            this.rise = in.readString();
            this.set = in.readString();
        }

        public static final Creator<Planet> CREATOR = new Creator<Planet>() {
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
