/*
 * A stateless singleton RxJava Func1 that casts each incoming object to WrapData and returns
 * whatever LocationRepository.extractWifiLocation yields for it.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import com.brinedor.weather.api.model.WrapData;

import rx.functions.Func1;

final class WrapDataMapper implements Func1 {

    private static final WrapDataMapper INSTANCE = new WrapDataMapper();

    /**
     * Hide the default constructor.
     */
    private WrapDataMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        // Any input that is not a WrapData fails here with a ClassCastException before the
        // repository is reached.
        return LocationRepository.extractWifiLocation((WrapData) data);
    }
}
