/*
 * Retrofit declaration of a GET to the widgets endpoint. Every query parameter is passed as a
 * string, and the decoded list arrives through an RxJava 1 Observable.
 */
package com.brinedor.weather.api;

import com.brinedor.weather.api.model.WidgetsBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface OpenWeatherService {

    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null.
     */
    @GET("widgets")
    Observable<List<WidgetsBean>> getWidgets(@Query("appid") String appId, @Query("category") String category, @Query("lang") String lang, @Query("limit") String limit, @Query("offset") String offset);

}
