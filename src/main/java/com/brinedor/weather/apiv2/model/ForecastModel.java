/*
 * Groups the daily and hourly forecast lists found under a forecast element and carries both
 * through an Android Parcel as typed lists. The getters return the stored lists themselves, so
 * callers that modify them change this model.
 */
package com.brinedor.weather.apiv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(name = "forecast", strict = false)
public class ForecastModel implements Parcelable {

    /**
     * inline = true means the day elements sit directly under forecast with no wrapper element,
     * unlike the hourly list below.
     */
    @ElementList(inline = true,type = DailyWeatherModel.class)
    private List<DailyWeatherModel> list;

    /**
     * Not inline: the hour entries are expected inside an hourly wrapper element.
     */
    @ElementList(name = "hourly")
    private List<HourlyWeatherModel> hourlyWeatherList;

    public ForecastModel() {
    }

    public List<DailyWeatherModel> getDailyWeatherList() {
        return list;
    }

    public List<HourlyWeatherModel> getHourlyWeatherList() {
        return hourlyWeatherList;
    }

    @Override
    public String toString() {
        // Prints only the first entry of each list, and a null or empty list shows as null.
        return "ForecastModel{" +
                "list=" + (list != null && !list.isEmpty() ? list.get(0) : null) +
                ", hourlyWeatherList=" + (hourlyWeatherList != null && !hourlyWeatherList.isEmpty() ? hourlyWeatherList.get(0) : null) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each element's own fields, with no class names.
        // The constructor must read the two lists in this order with the matching CREATORs, and a
        // null list is read back as null.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.hourlyWeatherList);
    }

    protected ForecastModel(Parcel in) {
        this.list = in.createTypedArrayList(DailyWeatherModel.CREATOR);
        this.hourlyWeatherList = in.createTypedArrayList(HourlyWeatherModel.CREATOR);
    }

    public static final Parcelable.Creator<ForecastModel> CREATOR = new Parcelable.Creator<ForecastModel>() {
        @Override
        public ForecastModel createFromParcel(Parcel source) {
            return new ForecastModel(source);
        }

        @Override
        public ForecastModel[] newArray(int size) {
            return new ForecastModel[size];
        }
    };
}
