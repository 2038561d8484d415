/*
 * Singleton Rx filter for cell-location API responses; it passes only a non-null WrapData whose
 * isSuccessed() is true, so failed responses are dropped before the location is extracted.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import com.brinedor.weather.api.model.WrapData;

import rx.functions.Func1;

final class SuccessfulResponseFunc implements Func1 {
    private static final SuccessfulResponseFunc INSTANCE = new SuccessfulResponseFunc();

    private SuccessfulResponseFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return LocationRepository.isSuccessfulResponse((WrapData)response);
    }
}
