/*
 * Singleton Rx predicate for first() in LocationRepository.getLocation; it passes only a non-null
 * Location whose coordinates satisfy WeatherUtils.vaildLatLng.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.location.Location;

import rx.functions.Func1;

final class ValidLocationFunc implements Func1 {
    private static final ValidLocationFunc INSTANCE = new ValidLocationFunc();

    private ValidLocationFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object location) {
        return LocationRepository.isValidLocation((Location)location);
    }
}
