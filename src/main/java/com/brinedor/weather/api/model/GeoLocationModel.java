/*
 * Holds a latitude and longitude and converts them to an android.location.Location.
 */
package com.brinedor.weather.api.model;

import android.location.Location;

public class GeoLocationModel {

    private double lat;
    private double lon;

    public Location toAndroidLocation() {
        // Only latitude and longitude are set; time, accuracy and the other fields keep Location's
        // defaults.
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }
}
