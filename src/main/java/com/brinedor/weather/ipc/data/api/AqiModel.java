/*
 * Holds one air-quality reading, parsed from JSON with Gson, and lets it cross process boundaries
 * as a Parcelable. A summary object holds a description and an update time, and it decides whether
 * the reading counts as usable. Six pollutant beans each carry a current, minimum and maximum
 * integer. Every class writes its fields to a Parcel and reads them back in the same order through
 * its protected Parcel constructor, which its CREATOR calls. The outer writeToParcel hands off to
 * the nested objects, so changing a field order in one place needs the same change in the other.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AqiModel implements Parcelable {


    /**
     * Summary block; when it is null, isVaild returns false and getUpdateTime falls back to the
     * current time.
     */
    private Air air;
    private Pm25Bean pm25;
    private Pm10Bean pm10;
    private O3Bean o3;
    private No2Bean no2;
    private So2Bean so2;
    private CoBean co;

    /**
     * True only when a summary exists and its description is non-empty and is neither "no data"
     * nor "no_data" in any letter case. For example, "No Data" or "" gives false, while any other
     * text gives true. The pollutant beans are not checked.
     */
    public boolean isVaild(){
        return !(air == null
                || TextUtils.isEmpty(air.desc)
                || air.desc.equalsIgnoreCase("no data")
                || air.desc.equalsIgnoreCase("no_data"));

    }

    /**
     * Returns null when the summary block is missing, so callers must handle null as well as the
     * placeholder texts that isVaild rejects.
     */
    public String getDesc() {
        return air != null ? air.desc : null;
    }

    /**
     * Multiplies the stored value by 1000, treating it as seconds and returning milliseconds: 60
     * becomes 60000. The multiplication is done in long arithmetic. Without a summary, the current
     * system time in milliseconds is returned, so a missing block does not yield zero.
     */
    public long getUpdateTime() {
        return air != null ? air.updateTime * 1000 : System.currentTimeMillis();
    }

    public Pm25Bean getPm25() {
        return pm25;
    }

    public Pm10Bean getPm10() {
        return pm10;
    }

    public O3Bean getO3() {
        return o3;
    }

    public No2Bean getNo2() {
        return no2;
    }

    public So2Bean getSo2() {
        return so2;
    }

    public CoBean getCo() {
        return co;
    }

    /**
     * Summary of the reading; Gson fills it from the JSON keys named in the annotations.
     */
    public static class Air implements Parcelable {

        /**
         * Filled from the JSON key "i"; this is the text that isVaild inspects.
         */
        @SerializedName("i")
        private String desc;

        /**
         * Filled from "update_at"; getUpdateTime scales it by 1000.
         */
        @SerializedName("update_at")
        private long updateTime;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the description, then the time; the Parcel constructor below must read them in
         * this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.desc);
            dest.writeLong(this.updateTime);
        }

        public Air() {
        }

        protected Air(Parcel in) {
            this.desc = in.readString();
            this.updateTime = in.readLong();
        }

        /**
         * Android uses this to rebuild an Air from a Parcel and to create typed arrays.
         */
        public static final Creator<Air> CREATOR = new Creator<Air>() {
            @Override
            public Air createFromParcel(Parcel source) {
                return new Air(source);
            }

            @Override
            public Air[] newArray(int size) {
                return new Air[size];
            }
        };
    }

    /**
     * PM2.5 values; each field is a primitive int, so it stays 0 when the JSON leaves it out.
     */
    public static class Pm25Bean implements Parcelable {

        private int cur;
        private int min;
        private int max;

        public int getCur() {
            return cur;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes cur, min and max as three ints, and the Parcel constructor reads them back in
         * that order. The five pollutant classes below repeat this layout exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cur);
            dest.writeInt(this.min);
            dest.writeInt(this.max);
        }

        public Pm25Bean() {
        }

        protected Pm25Bean(Parcel in) {
            this.cur = in.readInt();
            this.min = in.readInt();
            this.max = in.readInt();
        }

        public static final Creator<Pm25Bean> CREATOR = new Creator<Pm25Bean>() {
            @Override
            public Pm25Bean createFromParcel(Parcel source) {
                return new Pm25Bean(source);
            }

            @Override
            public Pm25Bean[] newArray(int size) {
                return new Pm25Bean[size];
            }
        };
    }

    /**
     * Same cur/min/max layout and Parcel order as Pm25Bean, for the PM10 value.
     */
    public static class Pm10Bean implements Parcelable {

        private int cur;
        private int min;
        private int max;

        public int getCur() {
            return cur;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cur);
            dest.writeInt(this.min);
            dest.writeInt(this.max);
        }

        public Pm10Bean() {
        }

        protected Pm10Bean(Parcel in) {
            this.cur = in.readInt();
            this.min = in.readInt();
            this.max = in.readInt();
        }

        public static final Creator<Pm10Bean> CREATOR = new Creator<Pm10Bean>() {
            @Override
            public Pm10Bean createFromParcel(Parcel source) {
                return new Pm10Bean(source);
            }

            @Override
            public Pm10Bean[] newArray(int size) {
                return new Pm10Bean[size];
            }
        };
    }

    /**
     * Same layout and order as Pm25Bean, for O3.
     */
    public static class O3Bean implements Parcelable {

        private int cur;
        private int min;
        private int max;

        public int getCur() {
            return cur;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cur);
            dest.writeInt(this.min);
            dest.writeInt(this.max);
        }

        public O3Bean() {
        }

        protected O3Bean(Parcel in) {
            this.cur = in.readInt();
            this.min = in.readInt();
            this.max = in.readInt();
        }

        public static final Creator<O3Bean> CREATOR = new Creator<O3Bean>() {
            @Override
            public O3Bean createFromParcel(Parcel source) {
                return new O3Bean(source);
            }

            @Override
            public O3Bean[] newArray(int size) {
                return new O3Bean[size];
            }
        };
    }

    /**
     * Same layout and order as Pm25Bean, for NO2.
     */
    public static class No2Bean implements Parcelable {

        private int cur;
        private int min;
        private int max;

        public int getCur() {
            return cur;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cur);
            dest.writeInt(this.min);
            dest.writeInt(this.max);
        }

        public No2Bean() {
        }

        protected No2Bean(Parcel in) {
            this.cur = in.readInt();
            this.min = in.readInt();
            this.max = in.readInt();
        }

        public static final Creator<No2Bean> CREATOR = new Creator<No2Bean>() {
            @Override
            public No2Bean createFromParcel(Parcel source) {
                return new No2Bean(source);
            }

            @Override
            public No2Bean[] newArray(int size) {
                return new No2Bean[size];
            }
        };
    }

    /**
     * Same layout and order as Pm25Bean, for SO2.
     */
    public static class So2Bean implements Parcelable {

        private int cur;
        private int min;
        private int max;

        public int getCur() {
            return cur;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cur);
            dest.writeInt(this.min);
            dest.writeInt(this.max);
        }

        public So2Bean() {
        }

        protected So2Bean(Parcel in) {
            this.cur = in.readInt();
            this.min = in.readInt();
            this.max = in.readInt();
        }

        public static final Creator<So2Bean> CREATOR = new Creator<So2Bean>() {
            @Override
            public So2Bean createFromParcel(Parcel source) {
                return new So2Bean(source);
            }

            @Override
            public So2Bean[] newArray(int size) {
                return new So2Bean[size];
            }
        };
    }

    /**
     * Same layout and order as Pm25Bean, for CO.
     */
    public static class CoBean implements Parcelable {

        private int cur;
        private int min;
        private int max;

        public int getCur() {
            return cur;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cur);
            dest.writeInt(this.min);
            dest.writeInt(this.max);
        }

        public CoBean() {
        }

        protected CoBean(Parcel in) {
            this.cur = in.readInt();
            this.min = in.readInt();
            this.max = in.readInt();
        }

        public static final Creator<CoBean> CREATOR = new Creator<CoBean>() {
            @Override
            public CoBean createFromParcel(Parcel source) {
                return new CoBean(source);
            }

            @Override
            public CoBean[] newArray(int size) {
                return new CoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven nested objects in a fixed order: summary, PM2.5, PM10, O3, NO2, SO2, CO.
     * writeParcelable records a null for any missing object, so a reading with absent pollutants
     * still round-trips with those fields null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.air, flags);
        dest.writeParcelable(this.pm25, flags);
        dest.writeParcelable(this.pm10, flags);
        dest.writeParcelable(this.o3, flags);
        dest.writeParcelable(this.no2, flags);
        dest.writeParcelable(this.so2, flags);
        dest.writeParcelable(this.co, flags);
    }

    /**
     * No-argument constructor; every field stays null until it is set, for example by Gson from
     * JSON.
     */
    public AqiModel() {
    }

    /**
     * Reads the nested objects in the order writeToParcel wrote them. Each class's own loader is
     * passed so that readParcelable can locate that class's CREATOR.
     */
    protected AqiModel(Parcel in) {
        this.air = in.readParcelable(Air.class.getClassLoader());
        this.pm25 = in.readParcelable(Pm25Bean.class.getClassLoader());
        this.pm10 = in.readParcelable(Pm10Bean.class.getClassLoader());
        this.o3 = in.readParcelable(O3Bean.class.getClassLoader());
        this.no2 = in.readParcelable(No2Bean.class.getClassLoader());
        this.so2 = in.readParcelable(So2Bean.class.getClassLoader());
        this.co = in.readParcelable(CoBean.class.getClassLoader());
    }

    /**
     * Entry point Android uses to rebuild an AqiModel, which in turn rebuilds each nested object
     * through its own CREATOR.
     */
    public static final Creator<AqiModel> CREATOR = new Creator<AqiModel>() {
        @Override
        public AqiModel createFromParcel(Parcel source) {
            return new AqiModel(source);
        }

        @Override
        public AqiModel[] newArray(int size) {
            return new AqiModel[size];
        }
    };
}
