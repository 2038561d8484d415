package com.brinedor.weather.ipc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Test glue: a binder as another process holds it. It has no local interface, so asInterface gives
 * the Proxy and each call goes through transact with a Parcel; and its process can die.
 */
class Remote extends Binder {
    /**
     * Only transact uses target. A Remote used just as a token that can die may hold null.
     */
    private final IBinder target;
    private final List<DeathRecipient> deathRecipients = new ArrayList<>();

    Remote(IBinder target) {
        this.target = target;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Forwards the Parcel untouched, so the arguments and the reply are marshalled as between
        // processes.
        return target.transact(code, data, reply, flags);
    }

    @Override
    public void linkToDeath(DeathRecipient recipient, int flags) {
        // Recipients are kept in order. Linking the same one twice stores it twice, and die fires
        // it twice.
        deathRecipients.add(recipient);
    }

    @Override
    public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return deathRecipients.remove(recipient);
    }

    void die() {
        // Walks a copy, so a recipient may unlink itself inside binderDied without breaking the
        // loop.
        new ArrayList<>(deathRecipients).forEach(DeathRecipient::binderDied);
    }

    /** A client's listener that writes down what it hears. */
    static class Listener extends IWeatherDataListener.Stub {
        /**
         * Entries are in call order, and the tests compare whole lists.
         */
        final List<String> heard = new ArrayList<>();
        WeatherSetModel data;
        WeatherConfig config;
        WeatherPager pager;

        @Override
        public void onWeatherConfigSettingChanged(WeatherConfig config, int type) {
            this.config = config;
            heard.add("config " + type);
        }

        @Override
        public void onLoadedData(int type, String data) {
            heard.add("loaded " + type + " " + data);
        }

        @Override
        public void onLoadWeatherPager(WeatherPager pager) {
            this.pager = pager;
            heard.add("pager");
        }

        @Override
        public void onLoadWeatherData(WeatherSetModel model) {
            data = model;
            heard.add("data");
        }

        @Override
        public void onRequestError(int errorCode) {
            heard.add("error " + errorCode);
        }
    }
}
