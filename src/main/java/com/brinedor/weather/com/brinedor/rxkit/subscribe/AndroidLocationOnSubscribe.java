/*
 * Emits the device's last known location from Android's LocationManager as a one-shot Observable.
 * getLocation wraps an instance in Observable.create and maps any error to a null item. On
 * subscribe, the enabled providers are asked in the order GPS, network, passive; the first
 * non-null fix is emitted and the stream then completes. The context field is held until the
 * subscriber unsubscribes, at which point it is cleared.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class AndroidLocationOnSubscribe implements Observable.OnSubscribe {
    private Context context;

    @Override
    public void call(Object o) {
        subscribeToLocation((Subscriber) o);
    }

    public AndroidLocationOnSubscribe(Context context) {
        this.context = context;
    }

    public static Observable<Location> getLocation(Context context) {
        if (context == null) {
            return Observable.empty();
        }
        // Storing the application context keeps the subscription from holding the caller's own
        // context, such as an Activity.
        Context appContext = context.getApplicationContext();
        Observable<Location> provider = Observable.create(new AndroidLocationOnSubscribe(appContext));
        // An exception thrown during subscription, for example by getSystemService or
        // getProviders, becomes a single null item followed by completion.
        return provider.onErrorReturn(AndroidLocationErrorHandler.getInstance());
    }

    static Location nullOnError(Throwable error) {
        return null;
    }

    public void subscribeToLocation(Subscriber<? super Location> subscriber) {
        if (this.context != null) {
            LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // getProviders(true) lists only enabled providers. Each later provider is queried only
            // while no fix has been found, so at most one location is emitted.
            List providers = locationManager.getProviders(true);
            if (providers != null && !providers.isEmpty()) {
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    // Exceptions from getLastKnownLocation, such as a SecurityException when
                    // location permission is missing, are swallowed so that the next provider is
                    // still tried.
                    try {
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    } catch (Exception e) {
                        ;
                    }

                    if (location != null) {
                        subscriber.onNext(location);
                    }
                }

                if (location == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    try {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    } catch (Exception e) {
                        ;
                    }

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

        // Unsubscribing clears the context, so later subscriptions on this instance skip straight
        // to completion.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                AndroidLocationOnSubscribe.this.context = null;
            }
        });
        // Reached in every path, so no enabled provider or no fix gives an empty stream that
        // completes.
        subscriber.onCompleted();
    }
}
