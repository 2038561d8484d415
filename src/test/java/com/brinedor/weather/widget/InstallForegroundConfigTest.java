package com.brinedor.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.brinedor.weather.appwidget.WeatherRemoteService;
import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.widget.receiver.WidgetProvider;
import com.brinedor.weather.widget.service.ForegroundService;
import com.brinedor.weather.widget.service.WeatherClientService;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** InstallationReceiver, ForegroundService and App's config. */
@RunWith(RobolectricTestRunner.class)
public class InstallForegroundConfigTest {
    /**
     * The default locale is saved here and restored after each test, so defaultConfigFollowsLocale
     * does not leak its locale.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        Launcher.newProcess();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private List<String> packageChanged(String action, String pkg) {
        // Cleared first, so the result holds only this broadcast and what it set off.
        shadowOf(app).clearBroadcastIntents();
        // The system's package broadcast, to the receivers the manifest declares for it (Robolectric
        // registers manifest receivers by action only, so an implicit one carrying package: data misses them).
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // Each copy names one receiver explicitly, so Robolectric delivers it despite the
            // package: data.
            app.sendBroadcast(new Intent(intent).setClassName(app, receiver.activityInfo.name));
        }
        // Runs the receivers, so the broadcasts they send are recorded before the read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list starts with the system broadcast itself, then whatever the receivers sent.
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    @Test
    public void mainAppAddedIsAnnouncedLaunchedAndRefreshScheduled() {
        WeatherRemoteService.install();
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.weather_widget);
        // Services and alarms from placing the widget are cleared, so the checks below see only
        // the reaction to the install.
        shadowOf(app).clearStartedServices();
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().clear();

        assertTrue(packageChanged(Intent.ACTION_PACKAGE_ADDED, WidgetUtils.MAIN_APP_PACKAGE).contains(AirshipActions.ACTION_INSTALLED_MAINAPP));
        assertEquals(WeatherRemoteService.LAUNCHER_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WeatherClientService.REQUEST_WEATHER_DATA_ACTION, shadowOf(app).getNextStartedService().getAction());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void mainAppRemovedIsAnnouncedOtherPackagesAreNot() {
        assertTrue(packageChanged(Intent.ACTION_PACKAGE_REMOVED, WidgetUtils.MAIN_APP_PACKAGE).contains(AirshipActions.ACTION_REMOVE_MAINAPP));
        // For any other package only the system broadcast itself is recorded, with no
        // announcement.
        assertEquals(List.of(Intent.ACTION_PACKAGE_ADDED), packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.other"));
        assertEquals(List.of(Intent.ACTION_PACKAGE_REMOVED), packageChanged(Intent.ACTION_PACKAGE_REMOVED, "com.example.other"));
    }

    @Test
    public void clientServiceGoesForegroundAndForegroundServiceStopsItself() {
        WeatherClientService client = Robolectric.buildService(WeatherClientService.class).create().get();
        // 1220 is the foreground notification id that both services use.
        assertEquals(1220, shadowOf(client).getLastForegroundNotificationId());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // Built from the very intent the client started, as the system would.
        ForegroundService helper = Robolectric.buildService(ForegroundService.class, started).create().get();
        assertEquals(1220, shadowOf(helper).getLastForegroundNotificationId());
        assertNotNull(shadowOf(helper).getLastForegroundNotification());
        // The helper goes foreground and then stops itself.
        assertTrue(shadowOf(helper).isStoppedBySelf());
    }

    /** The app process started again: a new App that reads what the last one saved. */
    private App restart() {
        App fresh = new App();
        // attachBaseContext is protected, hence reflection. The shared base context gives the same
        // preferences the last App wrote.
        ReflectionHelpers.callInstanceMethod(fresh, "attachBaseContext", ClassParameter.from(Context.class, app.getBaseContext()));
        // onCreate is where the new App loads the saved config.
        fresh.onCreate();
        return fresh;
    }

    @Test
    public void savedConfigSurvivesRestart() {
        WeatherPager berlin = new WeatherPager();
        berlin.setCity("Berlin");
        App.getInstance().setConfig(new WeatherConfig(WeatherConfig.TEMP_UNIT_TYPE_CELSIUS, WeatherConfig.WIND_UNIT_TYPE_MS, berlin));
        WeatherConfig saved = restart().getConfig();
        assertEquals(WeatherConfig.TEMP_UNIT_TYPE_CELSIUS, saved.getTemperatureUnit());
        assertEquals(WeatherConfig.WIND_UNIT_TYPE_MS, saved.getWindUnitType());
        assertEquals("Berlin", saved.getWeatherPager().getCity());
    }

    @Test
    public void defaultConfigFollowsLocale() {
        Locale[] locales = {Locale.US, Locale.UK, Locale.GERMANY, new Locale("ru", "RU")};
        // One row per locale, as {temperature unit, wind unit}, in the order of locales.
        int[][] expected = {{1, 1}, {0, 1}, {0, 0}, {0, 2}};
        for (int i = 0; i < locales.length; i++) {
            // Each round restarts, so the default config is worked out fresh under this locale.
            Locale.setDefault(locales[i]);
            WeatherConfig config = restart().getConfig();
            assertEquals(locales[i] + " temp", expected[i][0], config.getTemperatureUnit());
            assertEquals(locales[i] + " wind", expected[i][1], config.getWindUnitType());
        }
    }
}
