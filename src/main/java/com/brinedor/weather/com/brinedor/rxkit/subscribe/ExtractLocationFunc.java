/*
 * Singleton Rx map function that turns a cell-location API response into an Android Location
 * through LocationRepository.extractLocation, which casts the response data to GeoLocationModel.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import com.brinedor.weather.api.model.WrapData;

import rx.functions.Func1;

final class ExtractLocationFunc implements Func1 {
    private static final ExtractLocationFunc INSTANCE = new ExtractLocationFunc();

    private ExtractLocationFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return LocationRepository.extractLocation((WrapData)response);
    }
}
