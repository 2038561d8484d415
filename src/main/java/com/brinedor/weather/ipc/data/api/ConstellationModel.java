/*
 * Describes one zodiac sign as a Parcelable: its channel number, name, image address and date
 * range. A static factory returns a fixed fallback sign. Fields are written to and read from a
 * Parcel in the same order, and getters expose them read-only.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConstellationModel implements Parcelable {

    /**
     * Builds a new instance on each call, with channel 35, the sign Capricorn, a fixed date range
     * and a fixed image address. The class has no setters, so these values cannot be changed
     * afterwards.
     */
    public static ConstellationModel getDefault() {
        ConstellationModel model = new ConstellationModel();
        model.channelId = 35;
        model.zodiac = "Capricorn";
        model.from = "23 December";
        model.to = "19 January";
        model.img = "http://images.example/screen/horoscope/capricorn.png";
        return model;
    }

    /**
     * Filled by Gson from the JSON key channel_id rather than from the field name.
     */
    @SerializedName("channel_id")
    private int channelId;

    private String zodiac;

    private String img;

    private String from;

    private String to;

    public int getChannelId() {
        return channelId;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        return "ConstellationModel{" +
                "channelId=" + channelId +
                ", zodiac='" + zodiac + '\'' +
                ", img='" + img + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is channel, sign, image, from, to, and it must match the Parcel constructor;
     * in both places the image comes before the range.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelId);
        dest.writeString(this.zodiac);
        dest.writeString(this.img);
        dest.writeString(this.from);
        dest.writeString(this.to);
    }

    public ConstellationModel() {
    }

    protected ConstellationModel(Parcel in) {
        this.channelId = in.readInt();
        this.zodiac = in.readString();
        this.img = in.readString();
        this.from = in.readString();
        this.to = in.readString();
    }

    public static final Creator<ConstellationModel> CREATOR = new Creator<ConstellationModel>() {
        @Override
        public ConstellationModel createFromParcel(Parcel source) {
            return new ConstellationModel(source);
        }

        @Override
        public ConstellationModel[] newArray(int size) {
            return new ConstellationModel[size];
        }
    };
}
