/*
 * Singleton Rx predicate, backed by LocationRepository.hasLocation, that accepts any non-null
 * Location; first() uses it to pick either the cached or the fetched cell location.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.location.Location;

import rx.functions.Func1;

final class HasLocationFunc implements Func1 {
    private static final HasLocationFunc INSTANCE = new HasLocationFunc();

    private HasLocationFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object location) {
        return LocationRepository.hasLocation((Location)location);
    }
}
