/*
 * Singleton Rx filter for Wi-Fi location API responses; it passes only a non-null WrapData whose
 * isSuccessed() is true, so failed responses never reach the following map step.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import com.brinedor.weather.api.model.WrapData;

import rx.functions.Func1;

final class WifiSuccessfulResponseFunc implements Func1 {
    private static final WifiSuccessfulResponseFunc INSTANCE = new WifiSuccessfulResponseFunc();

    private WifiSuccessfulResponseFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return LocationRepository.isValidWifiResponse((WrapData)response);
    }
 }
