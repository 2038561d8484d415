/*
 * Singleton Rx function used with onErrorReturn in AndroidLocationOnSubscribe.getLocation; it
 * turns any error into a null Location item.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import rx.functions.Func1;

final class AndroidLocationErrorHandler implements Func1 {
    private static final AndroidLocationErrorHandler INSTANCE = new AndroidLocationErrorHandler();

    private AndroidLocationErrorHandler() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return AndroidLocationOnSubscribe.nullOnError((Throwable)error);
    }
}
