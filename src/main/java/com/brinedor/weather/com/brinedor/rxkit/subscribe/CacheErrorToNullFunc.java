/*
 * Singleton Rx function that maps an error from reading the cached location, for example a
 * malformed stored number, to a null Location through LocationRepository.cacheErrorToNull.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import rx.functions.Func1;

final class CacheErrorToNullFunc implements Func1 {
    private static final CacheErrorToNullFunc INSTANCE = new CacheErrorToNullFunc();

    private CacheErrorToNullFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return LocationRepository.cacheErrorToNull((Throwable)error);
    }
}
