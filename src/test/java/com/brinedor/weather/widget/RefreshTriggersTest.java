package com.brinedor.weather.widget;

import static com.brinedor.weather.widget.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.widget.receiver.PeriodicRefreshReceiver;
import com.brinedor.weather.widget.receiver.WidgetProvider;
import com.brinedor.weather.widget.service.WeatherClientService;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;
import com.brinedor.weather.widget.timeformat.SysPrefs;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 8: the 30-minute alarm, the connectivity and screen-on refreshes, and removing the widget. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTriggersTest {
    /**
     * A fetch shows up as exactly one started service with this action.
     */
    private static final List<String> FETCH = Collections.singletonList(WeatherClientService.REQUEST_WEATHER_DATA_ACTION);
    /**
     * 60 * 1000 = 60000 ms.
     */
    private static final long MINUTE = 60 * 1000;

    @Before
    public void setUp() {
        Launcher.newProcess();
    }

    private static List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private static void widgetEvent(Intent intent) {
        // Calls the provider directly instead of broadcasting to it.
        new WidgetProvider().onReceive(app(), intent);
    }

    @Test
    public void periodicAlarmFetchesOnlyWithAWidgetPlacedAndAutoRefreshOn() {
        Intent periodic = new Intent(app(), WeatherClientService.class).setAction(PeriodicRefreshReceiver.ACTION_PERIODIC_ALARM);
        // With no widget placed, the periodic action starts nothing.
        Phone.run(periodic);
        assertEquals(Collections.emptyList(), Phone.startedServices());

        Phone.placeWidget(); // onEnabled and onUpdate: each fetches and sets the alarm
        // Drains the fetches that placing the widget started.
        Phone.startedServices();
        // Replays the intent the alarm holds, as if it had fired.
        Intent fired = shadowOf(alarms().get(0).operation).getSavedIntent();
        Phone.run(fired);
        assertEquals(FETCH, Phone.startedServices());

        // With auto refresh off, the same alarm starts nothing.
        SysPrefs.putBoolean(app(), AppInstallUtil.AUTO_REFRESH_KEY, false);
        Phone.run(fired);
        assertEquals(Collections.emptyList(), Phone.startedServices());
    }

    private static void assertThirtyMinuteAlarm() {
        // Exactly one alarm, so enabling and updating both set it without adding a second.
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(30 * MINUTE, alarm.interval);
        // The clock stands still here, so the first trigger is exactly now plus 1,800,000 ms,
        // repeating at that interval.
        assertEquals(SystemClock.elapsedRealtime() + 30 * MINUTE, alarm.triggerAtTime);
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
        assertEquals(PeriodicRefreshReceiver.ACTION_PERIODIC_ALARM, shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void enabledAndUpdateSetTheThirtyMinuteAlarmDisabledStopsTheServiceAndCancelsIt() {
        int widget = Phone.placeWidget(); // onEnabled and onUpdate
        assertThirtyMinuteAlarm();
        widgetEvent(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(0, alarms().size());
        // Disabling also stops the client service.
        assertEquals(WeatherClientService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        widgetEvent(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertThirtyMinuteAlarm();
        widgetEvent(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // An update alone, after a disable, sets the alarm again.
        widgetEvent(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
        assertThirtyMinuteAlarm();
    }

    private static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOnlineRefreshesOnlyThirtyMinutesAfterTheLast() {
        Phone.placeWidget();
        Phone.startedServices();
        // Going offline and back online fetches once.
        network(false);
        network(true);
        assertEquals(FETCH, Phone.startedServices());
        network(false);
        // Back online again within 30 minutes: no fetch.
        network(true);
        assertEquals(Collections.emptyList(), Phone.startedServices());
        // Moves the stored time back 30 minutes, a little more by the time it is read, which is
        // enough to fetch again.
        SysPrefs.putLong(app(), "connective_state", System.currentTimeMillis() - 30 * MINUTE);
        network(false);
        network(true);
        assertEquals(FETCH, Phone.startedServices());
    }

    @Test
    public void screenOnRefreshesOnlyTenMinutesAfterTheLast() {
        Phone.placeWidget();
        // With no action the service only registers its screen-on receiver.
        Phone.run(new Intent(app(), WeatherClientService.class)); // registers the screen receiver
        Phone.startedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(FETCH, Phone.startedServices());
        // A second screen-on within 10 minutes starts nothing.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(Collections.emptyList(), Phone.startedServices());
        // The stored time moved back 10 minutes is enough for the next screen-on to fetch.
        SysPrefs.putLong(app(), "screen_on", System.currentTimeMillis() - 10 * MINUTE);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(FETCH, Phone.startedServices());
    }
}
