/*
 * Reduces a geocoder result list to one display name, acting as an Rx map function over the raw
 * list.
 */
package com.brinedor.weather.com.brinedor.rxkit.address;

import android.location.Address;
import android.text.TextUtils;

import java.util.List;

import rx.functions.Func1;

public class AddressNameParser implements Func1 {

    @Override
    public Object call(Object o) {
        return extractName((List<Address>) o);
    }

    public String extractName(List<Address> addressList) {
        if (addressList != null && !addressList.isEmpty()) {
            Address address = addressList.get(0);
            String name = address.getFeatureName();
            String city = address.getLocality();
            String area = address.getSubLocality();
            // Prefers the sub-locality, then the locality, then the feature name. For example, an
            // empty area and a city of "Paris" give "Paris". The result is null when the list is
            // null or empty, or when all three fields are empty.
            if (!TextUtils.isEmpty(area)) {
                name = area;
            } else if (!TextUtils.isEmpty(city)) {
                name = city;
            }
            return !TextUtils.isEmpty(name)?name:null;
        } else {
            return null;
        }
    }
}
