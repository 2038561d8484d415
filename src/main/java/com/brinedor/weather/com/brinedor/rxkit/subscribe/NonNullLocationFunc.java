/*
 * Singleton Rx predicate backed by LocationRepository.isNonNull; in the Wi-Fi source, it lets
 * first() skip the null item that an API error is mapped to.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.location.Location;

import rx.functions.Func1;

final class NonNullLocationFunc implements Func1 {
    private static final NonNullLocationFunc INSTANCE = new NonNullLocationFunc();

    private NonNullLocationFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object location) {
        return LocationRepository.isNonNull((Location)location);
    }
}
