/*
 * A process-wide singleton that resolves the device location, fetches weather and widget data, and
 * keeps the latest results as JSON strings in SysPrefs. Three Retrofit services share one OkHttp
 * client, which carries an on-disk cache and a header interceptor. fetchWeather drives the main
 * path: it gets a location, either from a chain of location sources or from a fixed pager
 * coordinate. It then requests the XML weather feed, converts the reply into a WeatherSetModel,
 * may override the city name, and persists the result. loadWeatherSet, loadWidgets and the
 * location fallback read back what the save methods wrote.
 */
package com.brinedor.weather;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.text.TextUtils;

import com.brinedor.weather.api.HeaderInterceptor;
import com.brinedor.weather.api.OpenWeatherService;
import com.brinedor.weather.api.WeatherApi;
import com.brinedor.weather.api.model.WidgetsBean;
import com.brinedor.weather.apiv2.WeatherDataService;
import com.brinedor.weather.apiv2.model.WeatherDataSet;
import com.brinedor.weather.geo.GeoPoint;
import com.brinedor.weather.geo.ProviderNames;
import com.brinedor.weather.com.brinedor.rxkit.subscribe.AndroidLocationOnSubscribe;
import com.brinedor.weather.com.brinedor.rxkit.subscribe.BaiduLocOnSubscribe;
import com.brinedor.weather.com.brinedor.rxkit.subscribe.LocationRepository;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.data.api.WeatherDailyModel;
import com.brinedor.weather.ipc.data.api.WeatherHoursModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;
import com.brinedor.weather.ipc.data.apiv2.proxy.WeatherDaiyModelProxy;
import com.brinedor.weather.ipc.data.apiv2.proxy.WeatherHoursModelProxy;
import com.brinedor.weather.ipc.data.apiv2.proxy.WeatherModelProxy;
import com.brinedor.weather.widget.timeformat.SysPrefs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WeatherRepository {
    /**
     * These SysPrefs keys address data that is already stored, so changing any of these strings
     * orphans previously saved values instead of migrating them.
     */
    private final static String KEY_LATEST_LOCATION = "KEY_LASTEST_LOCATION_NEw";
    private final static String KEY_LATEST_CURRENT_WEATHER = "KEY_LASTEST_WEATHER_CURRENT";

    private final static String KEY_LATEST_HOURLY_WEATHER = "KEY_LASTEST_WEATHER_HOURLY";

    private final static String KEY_LATEST_DAILY_WEATHER = "KEY_LASTEST_WEATHER_DAILY";
    private final static String KEY_WIDGET_WEATHER = "KEY_WEATHER_WIDGET";

    private final static String KEY_WIDGET_SKIP = "KEY_WEATHER_WIDGET_SKIP";

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the upper bound of the HTTP cache kept under the app
     * cache directory's "http" folder.
     */
    private final static int HTTP_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Passed as the last argument of every coordinate weather request in fetchWeatherData.
     */
    private final static int API_VERSION = 1;

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private volatile static WeatherRepository instance;

    private final Gson gson;

    private final WeatherDataService accuWeatherService;

    private final WeatherApi mylnikovService;

    private final OpenWeatherService openWeatherService;
    /**
     * Parsed once at class initialization from WeatherConstants, so they reflect whatever system
     * properties were set at that moment.
     */
    private final static HttpUrl OPEN_WEATHER_BASE_URL = HttpUrl.parse(WeatherConstants.OPEN_WEATHER_URL);
    private final static HttpUrl MYLNIKOV_BASE_URL = HttpUrl.parse(WeatherConstants.MYLNIKOV_URL);
    private final static HttpUrl ACCU_WEATHER_BASE_URL = HttpUrl.parse(WeatherConstants.ACCU_WEATHER_URL);
    PackageInfo packageInfo;

    /**
     * Always the application context (see getInstance), so the singleton does not hold on to an
     * Activity.
     */
    private Context context;

    /**
     * Returns null for a null context. The first non-null context creates the instance, and later
     * calls reuse it and ignore their own context.
     */
    public static WeatherRepository getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (WeatherRepository.class) {
                if (instance == null) {
                    instance = new WeatherRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * context must be assigned before createHttpClient, because that method reads the cache
     * directory and hands the context to HeaderInterceptor.
     */
    private WeatherRepository(Context context) {
        this.context = context;
        OkHttpClient okHttpClient = createHttpClient();
        GsonConverterFactory gsonConverter = createGsonFactory();
        SimpleXmlConverterFactory xmlConverter = createXmlFactory();
        RxJavaCallAdapterFactory adapterFactory = createRxCallAdapterFactory();

        // The JSON services and the XML service share the same client and call adapter, so cache,
        // headers and connections are common to all three.
        Retrofit openWeatherRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(OPEN_WEATHER_BASE_URL)
                .addConverterFactory(gsonConverter)
                .addCallAdapterFactory(adapterFactory)
                .build();
        this.openWeatherService = openWeatherRetrofit.create(OpenWeatherService.class);

        Retrofit accuWeatherRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ACCU_WEATHER_BASE_URL)
                .addConverterFactory(xmlConverter)
                .addCallAdapterFactory(adapterFactory)
                .build();
        this.accuWeatherService = accuWeatherRetrofit.create(WeatherDataService.class);

        Retrofit mylnikovRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(MYLNIKOV_BASE_URL)
                .addConverterFactory(gsonConverter)
                .addCallAdapterFactory(adapterFactory)
                .build();
        this.mylnikovService = mylnikovRetrofit.create(WeatherApi.class);

        // A separate Gson instance used only for the SysPrefs JSON strings, not for Retrofit
        // responses.
        gson = new GsonBuilder().create();
    }

    private GsonConverterFactory createGsonFactory() {
        return GsonConverterFactory.create();
    }

    private SimpleXmlConverterFactory createXmlFactory() {
        return SimpleXmlConverterFactory.create();
    }

    private RxJavaCallAdapterFactory createRxCallAdapterFactory() {
        return RxJavaCallAdapterFactory.create();
    }

    /**
     * Builds the cached client first, then derives a second client from it through newBuilder to
     * add the header interceptor. The derived client is the one returned and used by every
     * service.
     */
    private OkHttpClient createHttpClient() {
        File cacheDir = new File(context.getCacheDir(), "http");
        Cache httpCache = new Cache(cacheDir, HTTP_CACHE_SIZE);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(httpCache)
                .build();

        okHttpClient = withInterceptor(okHttpClient, new HeaderInterceptor(context)).build();

        return okHttpClient;
    }

    /**
     * Returns a builder rather than a client so the caller decides when to build. The interceptor
     * is added as an application interceptor.
     */
    static OkHttpClient.Builder withInterceptor(OkHttpClient client, HeaderInterceptor headerInterceptor) {
        return client.newBuilder().addInterceptor(headerInterceptor);
    }

    /**
     * concat subscribes to each source only after the previous one completes, and takeFirst stops
     * at the first non-null location, so later sources are not consulted once one succeeds. Only
     * the first source has its own error fallback. An error from the second or third source ends
     * the whole chain empty through the outer onErrorResumeNext, without reaching the saved
     * location. The winner is written back with saveLocation, and the observable emits at most one
     * location.
     */
    public Observable<Location> getCurrentLocation() {
        // Tags each emitted location with the name of its source, so a consumer can tell where it
        // came from.
        Observable androidSdkSource = AndroidLocationOnSubscribe.getLocation(context)
                .doOnNext(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        setAndroidSdkProvider(location);
                    }
                })
                .onErrorResumeNext(Observable.empty());
        Observable baiduSource = BaiduLocOnSubscribe.getLocation(context)
                .doOnNext(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        setBaiduProvider(location);
                    }
                });
        Observable mylnikovSource = LocationRepository.getLocation(context, mylnikovService)
                .doOnNext(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        setMylnikovProvider(location);
                    }
                });
        // Fallback source: emits the last persisted point if there is one, otherwise completes
        // with nothing.
        Observable sharedPrefsSource = Observable.create(new Observable.OnSubscribe<Location>() {

            @Override
            public void call(Subscriber<? super Location> emitter) {
                if (!emitter.isUnsubscribed()) {
                    Location location = loadLocation();
                    if (location != null) {
                        emitter.onNext(location);
                    }
                    emitter.onCompleted();
                }
            }
        });

        return Observable.concat(
                androidSdkSource,
                baiduSource,
                mylnikovSource,
                sharedPrefsSource)
                .onErrorResumeNext(Observable.empty())
                .takeFirst(new Func1<Location, Boolean>() {
                    @Override
                    public Boolean call(Location location) {
                        return location != null;
                    }
                })
                .doOnNext(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        saveLocation(location);
                    }
                });
    }

    /**
     * All three setters ignore a null location instead of failing.
     */
    static void setAndroidSdkProvider(Location location) {
        if (location != null)
            location.setProvider(ProviderNames.androidSdkProvider);
    }

    static void setBaiduProvider(Location location) {
        if (location != null)
            location.setProvider(ProviderNames.baiduProvider);
    }

    static void setMylnikovProvider(Location location) {
        if (location != null)
            location.setProvider(ProviderNames.mylnikovProvider);
    }

    /**
     * The language comes from the default Locale (for example "en"). Request errors turn into an
     * empty stream, and the call runs on the io scheduler.
     */
    public Observable<WeatherDataSet> fetchWeatherData(float latitude, float longitude) {
        final Observable source = accuWeatherService
                .fetchByCoordinates(latitude, longitude, Locale.getDefault().getLanguage(), API_VERSION)
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io());
        return source;
    }

    /**
     * Stores only latitude and longitude as GeoPoint JSON. Provider, accuracy and time are not
     * kept, so a reloaded location carries none of them.
     */
    final void saveLocation(Location location) {
        if (location != null) {
            GeoPoint geoPoint = new GeoPoint(location.getLatitude(),
                    location.getLongitude());
            String locationString = gson.toJson(geoPoint);
            if (!TextUtils.isEmpty(locationString)) {
                SysPrefs.putString(context, KEY_LATEST_LOCATION, locationString);
            }
        }
    }

    /**
     * Rebuilds a Location with an empty provider name from the stored GeoPoint. Malformed JSON is
     * logged and treated the same as no saved value, returning null.
     */
    private Location loadLocation() {
        try {
            String locationJson = SysPrefs.getString(context, KEY_LATEST_LOCATION, "");
            if (!TextUtils.isEmpty(locationJson)) {
                GeoPoint geoPoint = gson.fromJson(locationJson, GeoPoint.class);
                if (geoPoint != null) {
                    Location location = new Location("");
                    location.setLatitude(geoPoint.getLatitude());
                    location.setLongitude(geoPoint.getLongitude());
                    return location;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only VERSION_2 models are stored. Each part is written under its own key, and a null part
     * leaves the earlier stored value in place, so the three stored parts may come from different
     * fetches.
     */
    public void saveWeatherSet(WeatherSetModel model) {
        if (null != model && model.getVersion() == WeatherSetModel.VERSION_2) {
            WeatherModel weatherModel = model.getWeatherModel();
            WeatherHoursModel hoursModel = model.getHoursModel();
            WeatherDailyModel dailyModel = model.getDailyModel();
            if (weatherModel != null) {
                String weatherString = gson.toJson(weatherModel);
                if (!TextUtils.isEmpty(weatherString)) {
                    SysPrefs.putString(context, KEY_LATEST_CURRENT_WEATHER, weatherString);
                }
            }
            if (hoursModel != null) {
                String hoursString = gson.toJson(hoursModel);
                if (!TextUtils.isEmpty(hoursString)) {
                    SysPrefs.putString(context, KEY_LATEST_HOURLY_WEATHER, hoursString);
                }
            }
            if (dailyModel != null) {
                String dailyString = gson.toJson(dailyModel);
                if (!TextUtils.isEmpty(dailyString)) {
                    SysPrefs.putString(context, KEY_LATEST_DAILY_WEATHER, dailyString);
                }
            }
        }
    }

    /**
     * The current-weather entry gates the whole result: without it the method returns null even if
     * hourly or daily data is stored. The hourly and daily parts are optional and are read into
     * the proxy types.
     */
    public WeatherSetModel loadWeatherSet() {
        String currentWetherJson = SysPrefs.getString(context, KEY_LATEST_CURRENT_WEATHER, "");
        if (!TextUtils.isEmpty(currentWetherJson)) {
            WeatherSetModel model = new WeatherSetModel();
            WeatherModel weatherModel = gson.fromJson(currentWetherJson, WeatherModelProxy.class);
            model.setWeatherModel(weatherModel);

            String hoursWetherJson = SysPrefs.getString(context, KEY_LATEST_HOURLY_WEATHER, "");
            if (!TextUtils.isEmpty(hoursWetherJson)) {
                WeatherHoursModel hoursModel = gson.fromJson(hoursWetherJson, WeatherHoursModelProxy.class);
                model.setHoursModel(hoursModel);
            }

            String dailyWetherJson = SysPrefs.getString(context, KEY_LATEST_DAILY_WEATHER, "");
            if (!TextUtils.isEmpty(dailyWetherJson)) {
                WeatherDailyModel dailyModel = gson.fromJson(dailyWetherJson, WeatherDaiyModelProxy.class);
                model.setDailyModel(dailyModel);
            }

            return model;
        } else {
            return null;
        }
    }

    /**
     * Emits up to two lists in order: the cached list first, if one exists, then the freshly
     * fetched list. A subscriber should therefore expect a second, updated value. Errors from the
     * request are not caught here and reach the subscriber after any cached list.
     */
    public Observable<List<WidgetsBean>> loadWidgets() {
        final Observable cachedSource = Observable.create(new Observable.OnSubscribe<List<WidgetsBean>>() {
            @Override
            public void call(Subscriber<? super List<WidgetsBean>> emitter) {
                if (!emitter.isUnsubscribed()) {
                    List<WidgetsBean> widgets = loadCachedWidgets();
                    if (widgets != null) {
                        emitter.onNext(widgets);
                    }
                    emitter.onCompleted();
                }
            }
        });
        // The query arguments are fixed strings passed through as-is, with only the language taken
        // from the default Locale.
        final Observable fetchSource = openWeatherService
                .getWidgets("1001", "45", Locale.getDefault().getLanguage(), "100", "0")
                .filter(new Func1<List<WidgetsBean>, Boolean>() {
                    @Override
                    public Boolean call(List<WidgetsBean> widgets) {
                        return widgets != null;
                    }
                })
                .doOnNext(new Action1<List<WidgetsBean>>() {
                    @Override
                    public void call(List<WidgetsBean> widgets) {
                        saveWidgets(widgets);
                    }
                });

        return Observable.concat(cachedSource, fetchSource);
    }

    /**
     * Overwrites the whole cached widget list with the new one.
     */
    final void saveWidgets(List<WidgetsBean> widgets) {
        String widgetsString = gson.toJson(widgets);
        if (!TextUtils.isEmpty(widgetsString)) {
            SysPrefs.putString(context, KEY_WIDGET_WEATHER, widgetsString);
        }
    }

    /**
     * The TypeToken keeps the generic List<WidgetsBean> type for Gson. Unparseable JSON is logged
     * and yields null, which the cached source treats as "no cache".
     */
    private List<WidgetsBean> loadCachedWidgets() {
        try {
            String widgetsJson = SysPrefs.getString(context, KEY_WIDGET_WEATHER, "");
            if (!TextUtils.isEmpty(widgetsJson)) {
                List<WidgetsBean> widgets = gson.fromJson(widgetsJson,
                        new TypeToken<List<WidgetsBean>>() {
                        }.getType());
                if (widgets != null) {
                    return widgets;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null pager or a user-location pager uses the getCurrentLocation chain. Any other pager
     * type uses the pager's fixed coordinates and forces its city name onto the result. Since
     * fetchWeatherData swallows errors, the returned observable can complete without emitting
     * anything, and in that case nothing is saved.
     */
    public Observable<WeatherSetModel> fetchWeather(WeatherConfig config) {
        final WeatherPager pager = config.getWeatherPager();
        boolean applyCityName = false;
        Observable locationSource;
        if (pager == null || pager.getType() == WeatherPager.TYPE_USER_LOCATION) {
            locationSource = getCurrentLocation();
        } else {
            applyCityName = true;
            // Emits exactly one location built from the pager's lat/lon, with an empty provider
            // name.
            locationSource = Observable.create(new Observable.OnSubscribe<Location>() {
                @Override
                public void call(Subscriber<? super Location> emitter) {
                    if (!emitter.isUnsubscribed()) {
                        Location location = new Location("");
                        location.setLatitude(pager.getLat());
                        location.setLongitude(pager.getLon());
                        emitter.onNext(location);
                        emitter.onCompleted();
                    }
                }
            });
        }

        // A final copy is needed because the anonymous Func1 below can capture only effectively
        // final locals.
        final boolean finalApplyCityName = applyCityName;
        // Coordinates are narrowed from double to float before the request, which keeps about
        // seven significant digits.
        return locationSource.flatMap(new Func1<Location, Observable<WeatherDataSet>>() {
                    @Override
                    public Observable<WeatherDataSet> call(Location loc) {
                        return fetchWeatherData((float) loc.getLatitude(),
                                (float) loc.getLongitude());
                    }
                })
                .takeFirst(new Func1<WeatherDataSet, Boolean>() {
                    @Override
                    public Boolean call(WeatherDataSet weatherDataSet) {
                        return weatherDataSet != null;
                    }
                })
                .map(new Func1<WeatherDataSet, WeatherSetModel>() {
                    @Override
                    public WeatherSetModel call(WeatherDataSet weatherDataSet) {
                        return toWeatherSetModel(weatherDataSet);
                    }
                })
                .map(new Func1<WeatherSetModel, WeatherSetModel>() {
                    @Override
                    public WeatherSetModel call(WeatherSetModel weatherSetModel) {
                        return applyCityName(finalApplyCityName, pager, weatherSetModel);
                    }
                })
                .doOnNext(new Action1<WeatherSetModel>() {
                    @Override
                    public void call(WeatherSetModel weatherSetModel) {
                        saveWeatherSet(weatherSetModel);
                    }
                });
    }

    /**
     * When force is false the model is returned unchanged. When it is true, the current-weather
     * part must be non-null to receive the pager's city.
     */
    static WeatherSetModel applyCityName(boolean force, WeatherPager pager, WeatherSetModel model) {
        if (force) {
            model.getWeatherModel().setCityName(pager.getCity());
        }

        return model;
    }

    /**
     * Builds the api.model types from the raw data set, then round-trips each through JSON into
     * the ipc proxy types. The conversion relies on matching JSON field names: Gson drops fields
     * with no counterpart and leaves unmatched target fields at their defaults.
     */
    public WeatherSetModel toWeatherSetModel(WeatherDataSet weatherDataSet) {
        WeatherSetModel model = new WeatherSetModel();

        com.brinedor.weather.api.model.WeatherModel weatherModel = com.brinedor.weather.apiv2.proxy.WeatherModelProxy.getInstance(weatherDataSet);
        String weatherModelJson = gson.toJson(weatherModel);
        model.setWeatherModel(gson.fromJson(weatherModelJson, WeatherModelProxy.class));

        com.brinedor.weather.api.model.WeatherHoursModel hoursModel = com.brinedor.weather.apiv2.proxy.WeatherHoursModelProxy.getInstance(weatherDataSet);
        String hoursModelJson = gson.toJson(hoursModel);
        model.setHoursModel(gson.fromJson(hoursModelJson, WeatherHoursModelProxy.class));

        com.brinedor.weather.api.model.WeatherDailyModel dailyModel = com.brinedor.weather.apiv2.proxy.WeatherDaiyModelProxy.getInstance(weatherDataSet);
        String dailyModelJson = gson.toJson(dailyModel);
        model.setDailyModel(gson.fromJson(dailyModelJson, WeatherDaiyModelProxy.class));
        return model;
    }

}
