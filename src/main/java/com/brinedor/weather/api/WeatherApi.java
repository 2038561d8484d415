/*
 * Retrofit declarations for two geolocation lookups: one keyed by a Wi-Fi BSSID, the other by the
 * mcc, mnc, lac and cell id of a cell. Each returns the location wrapped in WrapData through an
 * RxJava Observable.
 */
package com.brinedor.weather.api;

import com.brinedor.weather.api.model.GeoLocationModel;
import com.brinedor.weather.api.model.WrapData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeatherApi {

    @GET("geolocation/wifi")
    Observable<WrapData<GeoLocationModel>> getWifiLocation(@Query("bssid") String bssid, @Query("v") String v);

    /**
     * The four int identifiers are sent as decimal query values next to the v string.
     */
    @GET("geolocation/cell")
    Observable<WrapData<GeoLocationModel>> getCellLocation(@Query("mcc") int mcc, @Query("mnc") int mnc, @Query("lac") int lac, @Query("cellid") int cellId, @Query("v") String v);

}
