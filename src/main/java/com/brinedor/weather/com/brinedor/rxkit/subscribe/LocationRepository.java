/*
 * Resolves the device position without GPS by asking a WeatherApi backend to geolocate either the
 * connected Wi-Fi access point or the current GSM cell. Results are cached per key, both in memory
 * and in SysPrefs. getLocation builds a process-wide singleton, concatenates the Wi-Fi and cell
 * sources, takes the first location that passes vaildLatLng and runs on the io scheduler. Each
 * source tries the cache under its key (the BSSID, or the joined cell identifiers) before calling
 * the API, and SaveLocationAction stores successful API results. The small static helpers are the
 * bodies behind the singleton Func1 classes of this package.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.brinedor.weather.api.WeatherApi;
import com.brinedor.weather.api.model.GeoLocationModel;
import com.brinedor.weather.api.model.WrapData;
import com.brinedor.weather.ipc.WeatherUtils;
import com.brinedor.weather.base.utils.NetworkStatus;
import com.brinedor.weather.widget.timeformat.SysPrefs;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LocationRepository {

    /**
     * A Wi-Fi entry is stored as this prefix plus the BSSID, and a cell entry as this prefix plus
     * the joined cell numbers; the value is "lat,lng".
     */
    private static final String CACHE_KEY_PREFIX = "location_";
    private static final String API_VERSION = "1.1";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile LocationRepository instance = null;

    private WeatherApi weatherApi;
    private Context appContext;
    /**
     * Only the most recently saved key and location are kept in memory; any other key is read back
     * from SysPrefs.
     */
    private String cachedKey;
    private Location cachedLocation;


    /**
     * The context and WeatherApi from the first call are kept for good; later calls with different
     * arguments still receive the first instance.
     */
    private static LocationRepository getInstance(Context context, WeatherApi weatherApi) {
        if (instance == null) {
            synchronized (LocationRepository.class) {
                if (instance == null) {
                    instance = new LocationRepository(context, weatherApi);
                }
            }
        }
        return instance;
    }

    public static Observable<Location> getLocation(Context context, WeatherApi weatherApi) {
        // A missing context, or a network type of 0, gives an empty stream that completes without
        // any item.
        if (context == null || NetworkStatus.getNetworkType(context) == 0) {
            return Observable.empty();
        }
        LocationRepository locationRepository = getInstance(context, weatherApi);
        // concat subscribes to the cell source only if the Wi-Fi source completes without a
        // matching location. A null item from either source fails the predicate and is skipped. If
        // nothing matches, first() signals an error, which onErrorReturn turns into a single null
        // item.
        Observable<Location> provider = Observable.concat(locationRepository.getLocationFromWifi(),
                locationRepository.getLocationFromCell())
                .first(ValidLocationFunc.getInstance())
                .onErrorReturn(LocationErrorToNullFunc.getInstance())
                .subscribeOn(Schedulers.io());
        return provider;
    }

    /**
     * Rejects null and any coordinates that fail WeatherUtils.vaildLatLng.
     */
    static Boolean isValidLocation(Location location) {
        return location != null && WeatherUtils.vaildLatLng(location.getLatitude(), location.getLongitude());
    }

    static Location locationErrorToNull(Throwable error) {
        return null;
    }


    private LocationRepository(Context context, WeatherApi weatherApi) {
        this.appContext = context.getApplicationContext();
        this.weatherApi = weatherApi;
    }

    private void clearCache() {
        appContext = null;
        weatherApi = null;
    }

    /**
     * Emits the cached location for the key, if there is one, then completes; an empty key emits
     * nothing. The in-memory entry is used when the key matches the last saved one, and SysPrefs
     * is read otherwise.
     */
    private Observable<Location> getCachedLocation(final String key) {
        Observable<Location> provider = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeToLocation((Subscriber) o);
            }

            public void subscribeToLocation(Subscriber<? super Location> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                if (!TextUtils.isEmpty(key)) {
                    if (key.equals(cachedKey) && cachedLocation != null) {
                        subscriber.onNext(cachedLocation);
                    } else {
                        String cached = SysPrefs.getString(appContext, CACHE_KEY_PREFIX + key, null);
                        if (!TextUtils.isEmpty(cached)) {
                            // Only a value with exactly two comma-separated parts is used; for
                            // example, "10.5,20.25" gives latitude 10.5 and longitude 20.25. A
                            // non-numeric part makes Double.valueOf throw, which onErrorReturn
                            // turns into a null item.
                            String[] latlng = cached.split(",");
                            if (latlng.length == 2) {
                                Location location = new Location("");
                                location.setLatitude(Double.valueOf(latlng[0]));
                                location.setLongitude(Double.valueOf(latlng[1]));
                                subscriber.onNext(location);
                            }
                        }
                    }
                }
                subscriber.onCompleted();
            }
        }).onErrorReturn(CacheErrorToNullFunc.getInstance());
        return provider;
    }

    static Location cacheErrorToNull(Throwable error) {
        return null;
    }

    /**
     * Any exception while reading the operator code or the cell location, such as a string that is
     * too short or a cell location that is not GSM, yields an empty source.
     */
    private Observable<Location> getLocationFromCell() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            // The first three characters of the operator code form the MCC and the rest the MNC;
            // for example, "12345" gives mcc 123 and mnc 45.
            int mcc = Integer.parseInt(networkOperator.substring(0, 3));
            int mnc = Integer.parseInt(networkOperator.substring(3));
            GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
            int lac = loc.getLac();
            int cellId = loc.getCid();
            // Joins the decimal values with no separator; for example, mcc 123, mnc 45, lac 6 and
            // cid 78 give "12345678".
            String key = String.valueOf(mcc) + String.valueOf(mnc) + String.valueOf(lac) + String.valueOf(cellId);
            // Unsuccessful responses are filtered out, and each extracted location is saved under
            // the key before it goes downstream.
            Observable<Location> response = weatherApi.getCellLocation(mcc, mnc, lac, cellId, API_VERSION)
                    .filter(SuccessfulResponseFunc.getInstance())
                    .map(ExtractLocationFunc.getInstance())
                    .doOnNext(SaveLocationAction.create(this, key));
            // The API is called only when the cache emits nothing, because first() unsubscribes as
            // soon as a cached location passes. An API error, or no location at all, becomes a
            // null item.
            Observable<Location> provider = Observable.concat(getCachedLocation(key), response)
                    .first(HasLocationFunc.getInstance())
                    .onErrorReturn(CellErrorToNullFunc.getInstance());
            return provider;
        } catch (Exception e) {
            return Observable.empty();
        }
    }

    static Boolean isSuccessfulResponse(WrapData response) {
        return response != null && response.isSuccessed();
    }

    static Location extractLocation(WrapData response) {
        GeoLocationModel geoLocation = (GeoLocationModel) response.getData();
        return geoLocation.toAndroidLocation();
    }

    static Boolean hasLocation(Location location) {
        return location != null;
    }

    static Location cellErrorToNull(Throwable error) {
        return null;
    }

    /**
     * Used only when Wi-Fi is enabled and the connection reports a BSSID of at least 10
     * characters; otherwise, or on any exception, the source is empty.
     */
    private Observable<Location> getLocationFromWifi() {
        try {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String bssid = wifiInfo.getBSSID();
                if (!TextUtils.isEmpty(bssid) && bssid.length() >= 10) {
                    // API errors become a null item here, which NonNullLocationFunc then skips. If
                    // the cache was also empty, first() errors and WifiErrorToNullFunc yields
                    // null.
                    Observable<Location> apiLocation = weatherApi.getWifiLocation(bssid, API_VERSION)
                            .filter(WifiSuccessfulResponseFunc.getInstance())
                            .map(WrapDataMapper.getInstance())
                            .doOnNext(SaveLocationAction.create(this, bssid))
                            .onErrorReturn(ApiErrorToNullFunc.getInstance());
                    return Observable.concat(getCachedLocation(bssid), apiLocation)
                            .first(NonNullLocationFunc.getInstance())
                            .onErrorReturn(WifiErrorToNullFunc.getInstance());
                }
            }
            return Observable.empty();
        } catch (Exception e) {
            return Observable.empty();
        }
    }

    static Boolean isValidWifiResponse(WrapData response) {
        return response != null && response.isSuccessed();
    }

    static Location extractWifiLocation(WrapData response) {
        GeoLocationModel geoLocation = (GeoLocationModel) response.getData();
        return geoLocation.toAndroidLocation();
    }

    /**
     * Called by SaveLocationAction for each location the APIs return.
     */
    void updateCache(String key, Location location) {
        cacheLocation(key, location);
    }

    static Location apiErrorToNull(Throwable error) {
        return null;
    }

    static Boolean isNonNull(Location location) {
        return location != null;
    }

    static Location wifiErrorToNull(Throwable error) {
        return null;
    }

    /**
     * Ignores an empty key or a null location. Otherwise it replaces the single in-memory entry
     * and writes "lat,lng" using Java's default double text; for example, 10.5 and 20.25 give
     * "10.5,20.25", which getCachedLocation parses back.
     */
    private void cacheLocation(String cacheKey, Location location) {
        if (!TextUtils.isEmpty(cacheKey) && location != null) {
            this.cachedKey = cacheKey;
            this.cachedLocation = location;
            String val = location.getLatitude() + "," + location.getLongitude();
            SysPrefs.putString(appContext, CACHE_KEY_PREFIX + cacheKey,val);
        }
    }

}
