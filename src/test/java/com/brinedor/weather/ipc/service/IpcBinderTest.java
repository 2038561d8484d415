package com.brinedor.weather.ipc.service;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IBinder;

import com.brinedor.weather.appwidget.WeatherRemoteService;
import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.api.WeatherDailyModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Both AIDL interfaces driven through their Proxy over the Stub's binder, every call in a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class IpcBinderTest {

    @Before
    public void setUp() {
        Launcher.newProcess();
    }

    @Test
    public void clientTalksToMainAppThroughParcels() throws Exception {
        WeatherRemoteService mainApp = Robolectric.buildService(WeatherRemoteService.class).create().get();
        // Both binders are wrapped in Remote, so every call and callback crosses as a Parcel.
        // Anything that does not survive parceling fails here.
        IWeatherProviderService provider = IWeatherProviderService.Stub.asInterface(new Remote(mainApp.onBind(null)));
        Remote.Listener client = new Remote.Listener();
        IWeatherDataListener listener = IWeatherDataListener.Stub.asInterface(new Remote(client));
        IBinder token = new Binder();

        // The listener is registered under the same token the client joined with.
        provider.join(token, "com.brinedor.weather.widget.airship", 0);
        provider.registerWeatherDataListener(token, listener);
        assertEquals(WeatherRemoteService.MIN_VERSION, provider.getSupportMiniVersion());
        assertEquals(WeatherConfig.WIND_UNIT_TYPE_KMH, provider.requestWeatherConfig().getWindUnitType());
        // Answered with "data". The custom request with "city" is answered with "loaded 0
        // city:Shanghai".
        provider.requestData(token);
        provider.requestCustomTypeData(token, "city");
        WeatherPager berlin = new WeatherPager();
        berlin.setCity("Berlin");
        // A config change from the main app reaches listeners with type 2, hence "config 2".
        mainApp.changeConfig(new WeatherConfig(WeatherConfig.TEMP_UNIT_TYPE_FAHRENHEIT, WeatherConfig.WIND_UNIT_TYPE_MS, berlin), 2);
        // Once unregistered, the second requestData is heard by nobody, so heard holds only three
        // entries.
        provider.unregisterWeatherDataListener(token, listener);
        provider.requestData(token);
        // After leave no client is left, so clientCount is 0.
        provider.leave(token);

        assertEquals(List.of("data", "loaded 0 city:Shanghai", "config 2"), client.heard);
        assertEquals("Shanghai", client.data.getWeatherModel().getCity());
        assertEquals(12f, client.data.getWeatherModel().getCurrentTemp(), 0);
        WeatherDailyModel.WeatherDailyInfo today = client.data.getDailyModel().getWeathers().get(0);
        // Today's max and min are cut to int before joining, giving 13 and 6.
        assertEquals("13/6", (int) today.getTempMax() + "/" + (int) today.getTempMin());
        assertEquals(WeatherConfig.WIND_UNIT_TYPE_MS, client.config.getWindUnitType());
        assertEquals("Berlin", client.config.getWeatherPager().getCity());
        assertEquals(0, mainApp.clientCount());
    }

    @Test
    public void pagerAndErrorReachTheClientThroughParcels() throws Exception {
        // No service here: only the listener's Proxy and Stub, checking that a pager and an error
        // code parcel intact.
        Remote.Listener client = new Remote.Listener();
        IWeatherDataListener listener = IWeatherDataListener.Stub.asInterface(new Remote(client));
        WeatherPager pager = new WeatherPager();
        pager.setCity("Berlin");
        listener.onLoadWeatherPager(pager);
        listener.onRequestError(404);
        assertEquals(List.of("pager", "error 404"), client.heard);
        assertEquals("Berlin", client.pager.getCity());
    }
}
