package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import rx.functions.Func1;

/**
 * onErrorReturn function for the Baidu stream. Any error becomes a single null location.
 */
final class BaiduLocationErrorHandler implements Func1 {
    private static final BaiduLocationErrorHandler INSTANCE = new BaiduLocationErrorHandler();

    private BaiduLocationErrorHandler() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return BaiduLocOnSubscribe.nullOnError((Throwable) error);
    }
}
