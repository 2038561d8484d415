/*
 * Singleton Rx function that maps any error of the Wi-Fi source, including first() finding no
 * location, to a null Location through LocationRepository.wifiErrorToNull.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import rx.functions.Func1;

final class WifiErrorToNullFunc implements Func1 {
    private static final WifiErrorToNullFunc INSTANCE = new WifiErrorToNullFunc();

    private WifiErrorToNullFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return LocationRepository.wifiErrorToNull((Throwable)error);
    }
}
