/*
 * Singleton Rx function that maps an error from the Wi-Fi location API call to a null Location
 * through LocationRepository.apiErrorToNull, for use with onErrorReturn.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import rx.functions.Func1;

final class ApiErrorToNullFunc implements Func1 {
    private static final ApiErrorToNullFunc INSTANCE = new ApiErrorToNullFunc();

    private ApiErrorToNullFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return LocationRepository.apiErrorToNull((Throwable)error);
    }
}
