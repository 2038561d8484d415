/*
 * Retrofit description of two GET requests to the same weather-data.asp endpoint. One is keyed by
 * latitude, longitude and language, the other by a location string. Both pass the metric flag and
 * emit the parsed WeatherDataSet through an RxJava Observable.
 */
package com.brinedor.weather.apiv2;

import com.brinedor.weather.apiv2.model.WeatherDataSet;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeatherDataService {

    @GET("weather-data.asp")
    Observable<WeatherDataSet> fetchByCoordinates(@Query("slat") float lat, @Query("slon") float lon, @Query("language") String lang, @Query("metric") int metric);

    @GET("weather-data.asp")
    Observable<WeatherDataSet> fetchByLocation(@Query("location") String loc, @Query("metric") int metric);

}
