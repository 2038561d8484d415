/*
 * Adds a version number to the weather feature flags and defines two values for it.
 * WeatherSetModel reads VERSION_1 as the signal to use the plain model classes when restoring a
 * parcel, and any other value as the signal to use the proxy classes.
 */
package com.brinedor.weather.apiv2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VersionedWeather extends WeatherFeatures {

    int VERSION_1 = 1;
    int VERSION_2 = 2;

    /**
     * Source retention means this marker is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface VersionMarker {
    }

    @VersionMarker
    int getVersion();

}
