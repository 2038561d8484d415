/*
 * Describes one weather page, marked by type as a device location, a searched city or the
 * TYPE_INVAILD placeholder. Each constructor sets type from its source, and setters change
 * coordinates, city, state and page number later. Equality matches on type together with either
 * the coordinates or the city name. Parcelable carries only lat, lon, city, country and type.
 */
package com.brinedor.weather.api.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class WeatherPager implements Parcelable, Cloneable {


    public static final int TYPE_INVAILD = -1;
    public static final int TYPE_USER_LOCATION = 0;
    public static final int TYPE_USER_SEARCH_CITY = 1;


    private int type;

    private float lon;
    private float lat;
    private String city;
    private String country;

    private String state;


    private int pageNo = 0;

    /**
     * Private; it is reached only through getInvaildWeatherPager, and it leaves every other field
     * at its default.
     */
    private WeatherPager() {
        type = TYPE_INVAILD;
    }


    public WeatherPager(Location location) {
        // The double coordinates from Location are narrowed to float, so they keep about seven
        // significant digits.
        lat = (float) location.getLatitude();
        lon = (float) location.getLongitude();
        type = TYPE_USER_LOCATION;
    }

    protected WeatherPager(Parcel in) {
        this.lat = in.readFloat();
        this.lon = in.readFloat();
        this.city = in.readString();
        this.country = in.readString();
        this.type = in.readInt();
    }

    public WeatherPager(WeatherSearchResult.SearchCityModel searchCityModel) {
        // A null search result gives a TYPE_INVAILD page with null city and country and zero
        // coordinates.
        if (searchCityModel != null) {
            city = searchCityModel.getCity();
            country = searchCityModel.getCountry();
            lat = searchCityModel.getLat();
            lon = searchCityModel.getLng();
            type = TYPE_USER_SEARCH_CITY;
        } else {
            type = TYPE_INVAILD;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setLat(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public static WeatherPager getInvaildWeatherPager() {
        return new WeatherPager();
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes lat, lon, city, country and type in the order the Parcel constructor reads them;
        // state and pageNo are not written, so a rebuilt copy has null and 0.
        dest.writeFloat(this.lat);
        dest.writeFloat(this.lon);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeInt(this.type);
    }

    public static final Creator<WeatherPager> CREATOR = new Creator<WeatherPager>() {
        @Override
        public WeatherPager createFromParcel(Parcel source) {
            return new WeatherPager(source);
        }

        @Override
        public WeatherPager[] newArray(int size) {
            return new WeatherPager[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o instanceof WeatherPager) {
            WeatherPager pager = (WeatherPager) o;

            // Needs equal type, and then either both coordinates equal or a non-null city equal by
            // equals. For example, two search pages for the same city with coordinates 1.5 and 1.6
            // still match through the city name.
            if (getType() == pager.getType() && ((lat == pager.getLat() && lon == pager.getLon()) || (city != null && city.equals(pager.getCity())))) {
                return true;
            }

        }
        // Anything that fails the test above falls back to Object identity, so only the same
        // instance still counts as equal.
        return super.equals(o);
    }
}
