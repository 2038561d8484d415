/*
 * An OnSubscribe that emits the last known location from the enabled LocationManager providers. It
 * tries GPS, then network, then passive, emits only the first non-null fix and then completes.
 * Only the passive lookup sits in a try block; exceptions from the GPS or network lookups
 * propagate out of call. The context is stored exactly as given and is cleared when the subscriber
 * unsubscribes.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class LocationOnSubscribe implements Observable.OnSubscribe {
    private Context context;

    @Override
    public void call(Object o) {
        subscribeToLocation((Subscriber) o);
    }

    public LocationOnSubscribe(Context context) {
        this.context = context;
    }

    public void subscribeToLocation(Subscriber<? super Location> subscriber) {
        // A null context, or one cleared by an earlier unsubscribe, skips straight to completion
        // with no item.
        if (this.context != null) {
            LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            List providers = locationManager.getProviders(true);
            if (providers != null && !providers.isEmpty()) {
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        subscriber.onNext(location);
                    }
                }

                // Each later provider is queried only while location is still null, so at most one
                // fix is emitted.
                if (location == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        subscriber.onNext(location);
                    }
                }

                if (location == null && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                    try {
                        location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    } catch (Exception e) {
                        ;
                    }

                    if (location != null) {
                        subscriber.onNext(location);
                    }
                }
            }
        }

        // After unsubscribing, reusing this instance completes without emitting, because the
        // context is gone.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                LocationOnSubscribe.this.context = null;
            }
        });
        subscriber.onCompleted();
    }

}
