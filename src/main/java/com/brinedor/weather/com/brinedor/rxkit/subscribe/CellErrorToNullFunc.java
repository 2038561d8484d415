/*
 * Singleton Rx function that maps any error of the cell-based lookup, including first() finding no
 * location, to a null Location through LocationRepository.cellErrorToNull.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import rx.functions.Func1;

final class CellErrorToNullFunc implements Func1 {
    private static final CellErrorToNullFunc INSTANCE = new CellErrorToNullFunc();

    private CellErrorToNullFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object error) {
        return LocationRepository.cellErrorToNull((Throwable)error);
    }
}
