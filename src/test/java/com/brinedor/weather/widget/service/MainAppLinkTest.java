package com.brinedor.weather.widget.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.brinedor.weather.appwidget.WeatherRemoteService;
import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.widget.App;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.receiver.WidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MainAppLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherRemoteService mainApp;
    private int widget;

    @Before
    public void setUp() {
        Launcher.newProcess();
    }

    private ServiceController<WeatherClientService> placeWidgetAndStart() {
        // Only create() is called. The client service starts without an intent, as the widget's
        // service would on placing.
        widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.weather_widget);
        return Robolectric.buildService(WeatherClientService.class).create();
    }

    private String shown(int id) {
        return ((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(id)).getText().toString();
    }

    private void connect() {
        // The main app must be installed before the client is created, so that its bind finds the
        // service.
        mainApp = WeatherRemoteService.install();
        placeWidgetAndStart();
        // Shanghai can only come from the main app's weather set, so this waits until that set
        // reaches the widget.
        Launcher.waitFor(() -> shown(R.id.city).equals("Shanghai"));
    }

    @Test
    public void joinsMainAppTakesItsSettingsAndWidgetShowsItsWeather() {
        connect();
        assertEquals(1, mainApp.clientCount());
        assertEquals(WeatherConfig.TEMP_UNIT_TYPE_CELSIUS, App.getInstance().getConfig().getTemperatureUnit());
        // The client's index is expected to take the main app's min version.
        assertEquals(WeatherRemoteService.MIN_VERSION, App.getInstance().getIndex());
        assertEquals("13°/6°", shown(R.id.max_min));
    }

    @Test
    public void unitChangeSavesConfigAndSendsLastDataAgain() {
        connect();
        // A unit change is expected to resend the last set in the new unit without a new fetch.
        mainApp.changeConfig(new WeatherConfig(WeatherConfig.TEMP_UNIT_TYPE_FAHRENHEIT, 0, null), WeatherConfig.CONFIG_CHANGED_TYPE_TEMP);
        Launcher.waitFor(() -> shown(R.id.max_min).equals("55°/42°"));
        assertEquals(WeatherConfig.TEMP_UNIT_TYPE_FAHRENHEIT, App.getInstance().getConfig().getTemperatureUnit());
    }

    @Test
    public void placeChangeSavesConfigAndFetchesWeatherAgain() {
        connect();
        Parcel p = Parcel.obtain();
        // Written in the order WeatherPager.CREATOR reads: two floats, two strings, an int.
        // setDataPosition(0) rewinds before reading.
        p.writeFloat(52.52f); p.writeFloat(13.40f); p.writeString("Berlin"); p.writeString("DE"); p.writeInt(WeatherPager.TYPE_USER_SEARCH_CITY);
        p.setDataPosition(0);
        WeatherConfig berlin = new WeatherConfig(0, 0, WeatherPager.CREATOR.createFromParcel(p));
        mainApp.changeConfig(berlin, WeatherConfig.CONFIG_CHANGED_TYPE_LOCAL);
        Launcher.waitFor(() -> shown(R.id.city).equals("Berlin"));
        assertEquals("Berlin", App.getInstance().getConfig().getWeatherPager().getCity());
    }

    @Test
    public void destroyUnregistersLeavesAndUnbinds() {
        mainApp = WeatherRemoteService.install();
        ServiceController<WeatherClientService> client = placeWidgetAndStart();
        // Waits for the bind to register the client before destroying it.
        Launcher.waitFor(() -> mainApp.clientCount() == 1);
        client.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroy unregisters the client and unbinds exactly one connection.
        assertEquals(0, mainApp.clientCount());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // The change no longer reaches this client, so the unit stays Celsius.
        mainApp.changeConfig(new WeatherConfig(1, 2, null), WeatherConfig.CONFIG_CHANGED_TYPE_TEMP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WeatherConfig.TEMP_UNIT_TYPE_CELSIUS, App.getInstance().getConfig().getTemperatureUnit());
    }

    @Test
    public void mainAppAbsentBindsNothing() {
        placeWidgetAndStart();
        shadowOf(Looper.getMainLooper()).idle();
        // With no main app installed, nothing is bound and the index stays 0.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertEquals(0, App.getInstance().getIndex());
    }
}
