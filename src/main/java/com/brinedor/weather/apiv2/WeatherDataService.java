package com.brinedor.weather.apiv2;

import com.brinedor.weather.apiv2.model.WeatherDataSet;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.g_2;

public interface WeatherDataService {

    @GET("weather-data.asp")
    g_2<WeatherDataSet> fetchByCoordinates(@Query("slat") float lat, @Query("slon") float lon, @Query("language") String lang, @Query("metric") int metric);

    @GET("weather-data.asp")
    g_2<WeatherDataSet> fetchByLocation(@Query("location") String loc, @Query("metric") int metric);

}
