/*
 * Wraps the Baidu location SDK's LocationClient in a one-shot Observable of Android Location. On
 * subscribe, a client is created, configured and started on the Android main thread. Its listener
 * converts the first result into a Location and emits it only if the coordinates pass
 * WeatherUtils.vaildLatLng; it then completes the stream and stops the client. Unsubscribing also
 * unregisters the listener, stops the client and clears the context. getLocation maps any stream
 * error to a null item.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.content.Context;
import android.location.Location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brinedor.weather.ipc.WeatherUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class BaiduLocOnSubscribe implements Observable.OnSubscribe {

    private Context context;

    @Override
    public void call(Object o) {
        subscribeToLocation((Subscriber) o);
    }

    public BaiduLocOnSubscribe(Context context) {
        // A null context leaves the field null, so any subscription completes at once without
        // emitting.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public static Observable<Location> getLocation(Context context) {
        return Observable.create(new BaiduLocOnSubscribe(context))
                .onErrorReturn(BaiduLocationErrorHandler.getInstance());
    }

    static Location nullOnError(Throwable error) {
        return null;
    }

    public void subscribeToLocation(final Subscriber<? super Location> subscriber) {
        // An already unsubscribed subscriber, or a context cleared by an earlier unsubscribe, ends
        // the stream immediately with no location.
        if (subscriber.isUnsubscribed() || context == null) {
            subscriber.onCompleted();
            return;
        }

        // Client setup is posted to a main-thread worker, so this method returns before any
        // location arrives; results come only through the listener.
        AndroidSchedulers.mainThread().createWorker()
                .schedule(new Action0() {
                    @Override
                    public void call() {
                        final LocationClient client = new LocationClient(context);
                        client.setLocOption(createClientOption());
                        final BDLocationListener listener = new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation bdLocation) {
                                //百度定位获取失败结果
                                if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError
                                        || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                                        || bdLocation.getLocType() == BDLocation.TypeCriteriaException
                                        ) {
                                } else {
                                    // A null result or a server, network or criteria error type
                                    // skips straight to completion with no item. Any other type is
                                    // converted here, keeping only latitude and longitude under an
                                    // empty provider name.
                                    Location location = new Location("");
                                    location.setLatitude(bdLocation.getLatitude());
                                    location.setLongitude(bdLocation.getLongitude());
                                    try {
                                        // Coordinates rejected by vaildLatLng, or an exception
                                        // thrown by that check, also produce no item.
                                        if (WeatherUtils.vaildLatLng(location.getLatitude(), location.getLongitude())) {
                                            subscriber.onNext(location);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // The stream completes after the first callback of any kind, and
                                // the listener then detaches itself and stops the client, so at
                                // most one location is emitted.
                                subscriber.onCompleted();
                                client.unRegisterLocationListener(this);
                                client.stop();
                            }
                        };
                        client.registerLocationListener(listener);
                        client.start();
                        // Registered after start(). If the subscriber unsubscribes before a result
                        // arrives, this releases the listener and the client and clears the
                        // context.
                        subscriber.add(new MainThreadSubscription() {
                            @Override
                            protected void onUnsubscribe() {
                                client.unRegisterLocationListener(listener);
                                client.stop();
                                context = null;
                            }
                        });
                    }
                });
    }

    public LocationClientOption createClientOption() {
        LocationClientOption option = new LocationClientOption();
        // Uses battery-saving mode. Address, location description, device direction, altitude and
        // location notify are all off, while the POI list is requested.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //是否需要地址信息
        option.setIsNeedAddress(false);
        //是否需要地址描述
        option.setIsNeedLocationDescribe(false);
        //是否需要设备方向
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        //设置是否需要位置语义结果
        option.setIsNeedLocationDescribe(false);
        //设置是否需要POI结果
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        //是否需要海拔数据
        option.setIsNeedAltitude(false);
        return option;
    }
}
