/*
 * Envelope holding a list payload in its data field, returned as-is by getData.
 */
package com.brinedor.weather.api.model;

import java.util.List;

public class WrapDataList<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
