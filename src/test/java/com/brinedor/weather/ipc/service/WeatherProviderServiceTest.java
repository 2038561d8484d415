package com.brinedor.weather.ipc.service;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherProviderServiceTest {
    /**
     * One entry per notify call in tellAll, in the same order. The error keeps only its code, and
     * the custom data is type 2 with "x".
     */
    private static final List<String> ALL = List.of("data", "pager", "error 404", "config 1", "loaded 2 x");

    /** A main app on the provider base class that can tell its clients everything. */
    public static class Provider extends WeatherProviderService {
        @Override
        protected void executeRequestData(Client client) {
            // Answers only the client that asked, never the others.
            notifyClientWeatherDataLoaded(client, new WeatherSetModel());
        }

        @Override
        protected void executeRequestCustomData(Client client, String builderId) {
            // Replies with type 7 and the builder id as data, so a request for "id" is heard as
            // "loaded 7 id".
            notifyClientLoadedData(client, 7, builderId);
        }

        @Override
        protected WeatherConfig getWeatherConfig() {
            // A null config, which notifyClientsConfigSettingChanged passes on as is.
            return null;
        }

        @Override
        protected int serviceSupportMiniVersion() {
            return 0;
        }

        void tellAll() {
            notifyClientsWeatherDataLoaded(new WeatherSetModel());
            notifyClientsLocalWeatherPage(new WeatherPager());
            notifyClientsRequestError(0, 404);
            notifyClientsConfigSettingChanged(null, 1);
            notifyClientsLoadedData(2, "x");
        }

        int clientCount() {
            return getClientConnectedNum();
        }
    }

    private Provider mainApp;
    private IWeatherProviderService provider;

    @Before
    public void setUp() {
        Launcher.newProcess();
        mainApp = Robolectric.buildService(Provider.class).create().get();
        // No Remote here. asInterface on a local binder gives the Stub itself, so calls run
        // directly without a Parcel.
        provider = IWeatherProviderService.Stub.asInterface(mainApp.onBind(null));
    }

    private Remote.Listener listen(IBinder token) throws RemoteException {
        Remote.Listener listener = new Remote.Listener();
        provider.registerWeatherDataListener(token, listener);
        return listener;
    }

    @Test
    public void requestIsAnsweredToTheAskingClientOnly() throws Exception {
        IBinder a = new Binder(), b = new Binder();
        provider.join(a, "a", 1);
        provider.join(b, "b", 1);
        Remote.Listener la = listen(a), lb = listen(b);
        provider.requestData(a);
        provider.requestCustomTypeData(b, "id");
        assertEquals(List.of("data"), la.heard);
        assertEquals(List.of("loaded 7 id"), lb.heard);
    }

    @Test
    public void notifyReachesListenersUntilUnregisteredOrLeft() throws Exception {
        IBinder a = new Binder(), b = new Binder();
        provider.join(a, "a", 1);
        provider.join(b, "b", 1);
        // Joining with the same token again keeps one client. The count of 1 after b leaves shows
        // it.
        provider.join(a, "a", 1);
        // Two listeners on one token both hear every broadcast.
        Remote.Listener a1 = listen(a), a2 = listen(a), b1 = listen(b);
        mainApp.tellAll();
        provider.unregisterWeatherDataListener(a, a2);
        provider.leave(b);
        mainApp.tellAll();
        assertEquals(1, mainApp.clientCount());
        // a1 heard both rounds: 5 entries twice, 10.
        assertEquals(ALL.size() * 2, a1.heard.size());
        // a2 was unregistered and b left after the first round, so each heard ALL exactly once.
        assertEquals(ALL, a2.heard);
        assertEquals(ALL, b1.heard);
    }

    @Test
    public void deadClientIsDropped() throws Exception {
        // Remote with no target, used only as a token whose process can die.
        Remote a = new Remote(null);
        provider.join(a, "a", 1);
        Remote.Listener la = listen(a);
        // Fires the death recipient the service linked on join, so a is gone before any broadcast.
        a.die();
        mainApp.tellAll();
        assertEquals(0, mainApp.clientCount());
        assertEquals(List.of(), la.heard);
    }

    @Test
    public void clientThatNeverJoinedGetsNothing() throws Exception {
        IBinder stranger = new Binder();
        // Registering without join leaves the listener unheard, and so do the requests.
        Remote.Listener listener = listen(stranger);
        provider.requestData(stranger);
        provider.requestCustomTypeData(stranger, "id");
        mainApp.tellAll();
        assertEquals(List.of(), listener.heard);
    }

    @Test
    public void clientJoiningDuringABroadcastBreaksNothing() throws Exception {
        IBinder a = new Binder(), b = new Binder();
        provider.join(a, "a", 1);
        // Joining from inside a callback changes the client list while a broadcast is walking it.
        // The broadcast must still finish, and both clients must stay.
        Remote.Listener la = new Remote.Listener() {
            @Override
            public void onLoadWeatherData(WeatherSetModel model) {
                super.onLoadWeatherData(model);
                try {
                    provider.join(b, "b", 1);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        provider.registerWeatherDataListener(a, la);
        mainApp.tellAll();
        assertEquals(2, mainApp.clientCount());
        assertEquals(ALL, la.heard);
    }
}
