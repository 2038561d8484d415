/*
 * Describes one weather page: either the user's current location, a city found by text search, or
 * an invalid empty page. Coordinates, city, country and type travel through a Parcel, while pageNo
 * stays local. equals treats pages of the same type as equal when they share coordinates or a city
 * name.
 */
package com.brinedor.weather.ipc.data;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class WeatherPager implements Parcelable, Cloneable {

    /**
     * Latitude and longitude are narrowed from double to float, so precision beyond float is lost.
     * City and country stay null.
     */
    public WeatherPager(Location location) {
        lat = (float) location.getLatitude();
        lon = (float) location.getLongitude();
        type = TYPE_USER_LOCATION;
    }

    /**
     * Marks the page invalid; coordinates stay at 0.
     */
    public WeatherPager() {
        type = TYPE_INVAILD;
    }

    // type
    public static final int TYPE_INVAILD = -1;
    // use user current location.
    public static final int TYPE_USER_LOCATION = 0;
    // use user search by text.
    public static final int TYPE_USER_SEARCH_CITY = 1;

    private float lat;
    private float lon;
    private String city;
    private String country;
    private int type;
    /**
     * Not written to the Parcel, so a copy read back from one always has pageNo 0.
     */
    private int pageNo = 0;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }


    public int getType() {
        return type;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public String getCity() {
        return city;
    }


    public String getCountry() {
        return country;
    }

    /**
     * Sets both coordinates together and leaves type unchanged.
     */
    public void setLat(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public void setCity(String city) {
        this.city = city;
    }

    //////////////////////////PARCELABLE//////////////////////////////////////////////////////////
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.lat);
        dest.writeFloat(this.lon);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeInt(this.type);
    }

    public WeatherPager(Parcel in) {
        this.lat = in.readFloat();
        this.lon = in.readFloat();
        this.city = in.readString();
        this.country = in.readString();
        this.type = in.readInt();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WeatherPager) {
            WeatherPager other = (WeatherPager) obj;
            boolean matches = getType() == other.getType();
            if (matches) {
                matches = (lat == other.getLat() && lon == other.getLon()) ||
                        (city != null && city.equals(other.getCity()));
            }
            if (matches) {
                return true;
            }
        }
        return super.equals(obj);
    }


    public static final Creator<WeatherPager> CREATOR = new Creator<WeatherPager>() {
        @Override
        public WeatherPager createFromParcel(Parcel in) {
            return new WeatherPager(in);
        }

        @Override
        public WeatherPager[] newArray(int size) {
            return new WeatherPager[size];
        }
    };

    /**
     * Returns a new invalid pager on every call, not a shared instance.
     */
    public static WeatherPager getInvaildWeatherPager() {
        return new WeatherPager();

    }

    @Override
    public String toString() {
        return "WeatherPager{" +
                "lat=" + lat +
                ", lon=" + lon +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", type=" + type +
                ", pageNo=" + pageNo +
                '}';
    }
}
