/*
 * Stand-in for the main weather app com.brinedor.temperature.weather (another program): its
 * WeatherRemoteService, which the widget binds over AIDL. It gives its config and min version, sends
 * the weather set it holds (Shanghai, read from stubs/data/weather/shanghai.xml as the main app's own
 * feed data) to the clients that ask, answers a custom-data request with that city, and lets the host
 * play the user changing a setting in the main app (changeConfig). install() puts the main app's
 * package with a launcher activity on the phone and hands this service's binder to the host.
 */
package com.brinedor.weather.appwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.apiv2.model.WeatherDataSet;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.service.WeatherProviderService;
import com.brinedor.weather.widget.WidgetUtils;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.simpleframework.xml.core.Persister;

public class WeatherRemoteService extends WeatherProviderService {
    public static final String LAUNCHER_ACTIVITY = "com.brinedor.weather.view.acitivity.SplashActivity";
    public static final int MIN_VERSION = 1;

    private WeatherConfig config = new WeatherConfig(WeatherConfig.TEMP_UNIT_TYPE_CELSIUS, WeatherConfig.WIND_UNIT_TYPE_KMH, null);
    private WeatherSetModel weather;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            WeatherDataSet set = new Persister().read(WeatherDataSet.class, new File("stubs/data/weather/shanghai.xml"));
            weather = WeatherRepository.getInstance(this).toWeatherSetModel(set);
        } catch (Exception e) {
            throw new IllegalStateException("main app stand-in has no weather", e);
        }
    }

    @Override
    protected void executeRequestData(Client client) {
        notifyClientWeatherDataLoaded(client, weather);
    }

    @Override
    protected void executeRequestCustomData(Client client, String builderId) {
        notifyClientLoadedData(client, 0, builderId + ":" + weather.getWeatherModel().getCity());
    }

    @Override
    protected WeatherConfig getWeatherConfig() {
        return config;
    }

    @Override
    protected int serviceSupportMiniVersion() {
        return MIN_VERSION;
    }

    /** The user changes a setting in the main app (reason: WeatherConfig.CONFIG_CHANGED_TYPE_*). */
    public void changeConfig(WeatherConfig config, int reason) {
        this.config = config;
        notifyClientsConfigSettingChanged(config, reason);
    }

    public int clientCount() {
        return getClientConnectedNum();
    }

    /** Installs the main app on the phone and hands its service to the host's bindService. */
    public static WeatherRemoteService install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = WidgetUtils.MAIN_APP_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(info.packageName, LAUNCHER_ACTIVITY);
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        WeatherRemoteService service = Robolectric.buildService(WeatherRemoteService.class).create().get();
        // as on a phone, unbindService does not call onServiceDisconnected (Robolectric's default does)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(WidgetUtils.MAIN_APP_PACKAGE, WidgetUtils.WEATHER_REMOTE_SERVICE_CLASS), service.onBind(null));
        return service;
    }
}
