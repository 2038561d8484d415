/*
 * Carries a status code and text and offers a validity check on them. Both values pass through a
 * Parcel in the same order.
 */
package com.brinedor.weather.ipc.data.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class HoroscopeModel implements Parcelable {

    private int code;

    private String horoscope;

    public String getHoroscope() {
        return horoscope;
    }

    /**
     * True only when the code is 200 and the text is non-empty. For example, code 200 with empty
     * or null text gives false, and so does code 404 with text.
     */
    public boolean isVaild(){
        return code == 200 && !TextUtils.isEmpty(horoscope);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.horoscope);
    }

    public HoroscopeModel() {
    }

    protected HoroscopeModel(Parcel in) {
        this.code = in.readInt();
        this.horoscope = in.readString();
    }

    public static final Creator<HoroscopeModel> CREATOR = new Creator<HoroscopeModel>() {
        @Override
        public HoroscopeModel createFromParcel(Parcel source) {
            return new HoroscopeModel(source);
        }

        @Override
        public HoroscopeModel[] newArray(int size) {
            return new HoroscopeModel[size];
        }
    };
}
