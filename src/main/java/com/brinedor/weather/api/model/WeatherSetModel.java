/*
 * Bundles one current-conditions model, one daily model and one hourly model so they can travel
 * together through an Android Parcel. The parcel starts with a version number taken from the
 * current-conditions model. When reading, that number picks the class loaders: the plain model
 * classes for VERSION_1 and the proxy classes for any other value. Source type and version both
 * come from weatherModel, falling back to 0 and VERSION_1 when it is null, and all three feature
 * flags report false.
 */
package com.brinedor.weather.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.api.SourceTypeModel;
import com.brinedor.weather.apiv2.VersionedWeather;
import com.brinedor.weather.apiv2.proxy.WeatherDaiyModelProxy;
import com.brinedor.weather.apiv2.proxy.WeatherHoursModelProxy;
import com.brinedor.weather.apiv2.proxy.WeatherModelProxy;

public class WeatherSetModel implements Parcelable, SourceTypeModel, VersionedWeather {

    private WeatherModel weatherModel;
    private WeatherDailyModel dailyModel;
    private WeatherHoursModel hoursModel;


    public WeatherModel getWeatherModel() {
        return weatherModel;
    }

    public void setWeatherModel(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
    }

    public WeatherDailyModel getDailyModel() {
        return dailyModel;
    }

    public void setDailyModel(WeatherDailyModel dailyModel) {
        this.dailyModel = dailyModel;
    }

    public WeatherHoursModel getHoursModel() {
        return hoursModel;
    }

    public void setHoursModel(WeatherHoursModel hoursModel) {
        this.hoursModel = hoursModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The version must go first because the Parcel constructor reads it before any model in
        // order to choose class loaders. A null model still takes its slot through
        // writeParcelable, so the three reads stay aligned.
        dest.writeInt(getVersion());

        dest.writeParcelable(this.weatherModel, flags);
        dest.writeParcelable(this.dailyModel, flags);
        dest.writeParcelable(this.hoursModel, flags);
    }

    public WeatherSetModel() {
    }

    protected WeatherSetModel(Parcel in) {
        int version = in.readInt();
        // The version only decides which class loader resolves the class names stored in the
        // parcel. The read order must stay weather, daily, hours in both branches to match
        // writeToParcel.
        if (version == VERSION_1) {
            this.weatherModel = in.readParcelable(WeatherModel.class.getClassLoader());
            this.dailyModel = in.readParcelable(WeatherDailyModel.class.getClassLoader());
            this.hoursModel = in.readParcelable(WeatherHoursModel.class.getClassLoader());

        } else {
            this.weatherModel = in.readParcelable(WeatherModelProxy.class.getClassLoader());
            this.dailyModel = in.readParcelable(WeatherDaiyModelProxy.class.getClassLoader());
            this.hoursModel = in.readParcelable(WeatherHoursModelProxy.class.getClassLoader());
        }
    }

    public static final Parcelable.Creator<WeatherSetModel> CREATOR = new Parcelable.Creator<WeatherSetModel>() {
        @Override
        public WeatherSetModel createFromParcel(Parcel source) {
            return new WeatherSetModel(source);
        }

        @Override
        public WeatherSetModel[] newArray(int size) {
            return new WeatherSetModel[size];
        }
    };

    @Override
    public int getSourceType() {
        // With no current model set the source type is 0.
        return weatherModel != null ? weatherModel.getSourceType() : 0;
    }

    @Override
    public void setSourceType(int sourceType) {
        //do nothing
    }

    @Override
    public int getVersion() {
        // With no current model this falls back to VERSION_1, so a parcel written without one is
        // read back with the plain model class loaders.
        return weatherModel != null ? weatherModel.getVersion() : VERSION_1;
    }

    @Override
    public boolean canRealFeeling() {
        return false;
    }

    @Override
    public boolean hasTimeZone() {
        return false;
    }

    @Override
    public boolean hasNightData() {
        return false;
    }
}
