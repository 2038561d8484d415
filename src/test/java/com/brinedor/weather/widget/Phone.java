package com.brinedor.weather.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.widget.receiver.WidgetProvider;
import com.brinedor.weather.widget.service.WeatherClientService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

/** The phone's state and the user's view of it, for the widget tests. */
final class Phone {
    /**
     * The broadcast the client service sends with fetched data. The set is under the extra
     * "INTENT_KEY_DATA".
     */
    static final String UPDATE = "com.brinedor.weather.widget.airship.ACTION_UPDATE_WEATHER";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static int placeWidget() {
        // Returns the new widget id. Placing it runs the provider's onEnabled and onUpdate.
        return shadowOf(AppWidgetManager.getInstance(app())).createWidget(WidgetProvider.class, R.layout.weather_widget);
    }

    static View widget(int id, int viewId) {
        // Looks into the views last applied to that widget id.
        return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id).findViewById(viewId);
    }

    static String text(int id, int viewId) {
        return ((TextView) widget(id, viewId)).getText().toString();
    }

    /** The resource id an ImageView of the widget shows. */
    static int image(int id, int viewId) {
        return shadowOf(((ImageView) widget(id, viewId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only the BSSID is set, and every other field keeps its default.
     */
    static void wifi(String bssid) {
        WifiInfo info = Shadow.newInstanceOf(WifiInfo.class);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Operator string plus a GSM location made of lac and cid.
     */
    static void cell(String operator, int lac, int cid) {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        GsmCellLocation location = new GsmCellLocation();
        location.setLacAndCid(lac, cid);
        shadowOf(tm).setNetworkOperator(operator);
        shadowOf(tm).setCellLocation(location);
    }

    static List<Intent> broadcasts(String action) {
        return shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    /** Runs the app's service with the intent, as the phone does with a started service. */
    static void run(Intent intent) {
        // Starts with flags 0 and startId 1, then runs what the service posted to the main thread.
        Robolectric.buildService(WeatherClientService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service with the fetch action; returns the set it broadcast. */
    static WeatherSetModel fetch() {
        // Counts first, so an update broadcast left from an earlier fetch is not taken as this
        // one.
        int before = broadcasts(UPDATE).size();
        run(new Intent(WeatherClientService.REQUEST_WEATHER_DATA_ACTION));
        // The fetch may finish off the main thread, so this waits for a new broadcast and takes
        // the first one after before.
        Launcher.waitFor(() -> broadcasts(UPDATE).size() > before);
        return broadcasts(UPDATE).get(before).getParcelableExtra("INTENT_KEY_DATA");
    }

    /** The actions of the services started since the last call (but the action-less foreground one). */
    static List<String> startedServices() {
        // Idles first, so services started from posted work are included.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = new ArrayList<>();
        // Each call takes a service from the queue, so the next call sees only newer ones.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getAction() != null) {
                actions.add(i.getAction());
            }
        }
        return actions;
    }
}
