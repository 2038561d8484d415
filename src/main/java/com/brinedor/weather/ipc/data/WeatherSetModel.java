/*
 * Bundles the current, daily and hourly weather models into one Parcelable for crossing processes.
 * The Parcel starts with a version number taken from the current-weather model. The reading side
 * uses that number to choose which family of classes, api or apiv2 proxy, supplies the class
 * loader for the three nested objects.
 */
package com.brinedor.weather.ipc.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.weather.ipc.data.api.WeatherDailyModel;
import com.brinedor.weather.ipc.data.api.WeatherHoursModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;
import com.brinedor.weather.ipc.data.apiv2.proxy.WeatherDaiyModelProxy;
import com.brinedor.weather.ipc.data.apiv2.proxy.WeatherHoursModelProxy;
import com.brinedor.weather.ipc.data.apiv2.proxy.WeatherModelProxy;

public class WeatherSetModel implements Parcelable, CompatibleModel {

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


    /////////////////////////////////////////////Parcelable///////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The version must go first, because the Parcel constructor reads it before anything else
        // to pick the loaders.
        dest.writeInt(getVersion());
        dest.writeParcelable(this.weatherModel, flags);
        dest.writeParcelable(this.dailyModel, flags);
        dest.writeParcelable(this.hoursModel, flags);
    }

    public WeatherSetModel() {
    }

    /**
     * Only exactly VERSION_1 takes the api loaders; VERSION_2 or any other value takes the proxy
     * loaders. Each loader looks up the class whose name writeParcelable stored, so a null model
     * reads back as null either way.
     */
    protected WeatherSetModel(Parcel in) {
        int source_ver = in.readInt();
        if (source_ver == CompatibleModel.VERSION_1) {
            this.weatherModel = in.readParcelable(WeatherModel.class.getClassLoader());
            this.dailyModel = in.readParcelable(WeatherDailyModel.class.getClassLoader());
            this.hoursModel = in.readParcelable(WeatherHoursModel.class.getClassLoader());
        } else {
            this.weatherModel = in.readParcelable(WeatherModelProxy.class.getClassLoader());
            this.dailyModel = in.readParcelable(WeatherDaiyModelProxy.class.getClassLoader());
            this.hoursModel = in.readParcelable(WeatherHoursModelProxy.class.getClassLoader());
        }
    }

    public static final Creator<WeatherSetModel> CREATOR = new Creator<WeatherSetModel>() {
        @Override
        public WeatherSetModel createFromParcel(Parcel in) {
            return new WeatherSetModel(in);
        }

        @Override
        public WeatherSetModel[] newArray(int size) {
            return new WeatherSetModel[size];
        }
    };

    @Override
    public int getVersion() {
        // With no current-weather model the set reports VERSION_1, so a set holding only daily or
        // hourly data is read back through the api loaders.
        return weatherModel != null ? weatherModel.getVersion() : CompatibleModel.VERSION_1;
    }
}
