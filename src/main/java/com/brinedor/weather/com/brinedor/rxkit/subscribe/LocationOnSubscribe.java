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
        if (this.context != null) {
            LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            List providers = locationManager.getProviders(true);
            if (providers != null && !providers.isEmpty()) {
                if (providers.contains("gps")) {
                    location = locationManager.getLastKnownLocation("gps");
                    if (location != null) {
                        subscriber.onNext(location);
                    }
                }

                if (location == null && providers.contains("network")) {
                    location = locationManager.getLastKnownLocation("network");
                    if (location != null) {
                        subscriber.onNext(location);
                    }
                }

                if (location == null && providers.contains("passive")) {
                    try {
                        location = locationManager.getLastKnownLocation("passive");
                    } catch (Exception e) {
                        ;
                    }

                    if (location != null) {
                        subscriber.onNext(location);
                    }
                }
            }
        }

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                LocationOnSubscribe.this.context = null;
            }
        });
        subscriber.onCompleted();
    }

}
