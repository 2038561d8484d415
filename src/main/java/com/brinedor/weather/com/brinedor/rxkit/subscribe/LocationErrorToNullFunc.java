/*
 * Singleton Rx function that maps any error of the combined Wi-Fi-then-cell lookup to a null
 * Location, so LocationRepository.getLocation ends with a null item instead of an error.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import rx.functions.Func1;

final class LocationErrorToNullFunc implements Func1 {
    private static final LocationErrorToNullFunc INSTANCE = new LocationErrorToNullFunc();

    private LocationErrorToNullFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return LocationRepository.locationErrorToNull((Throwable)error);
    }
}
