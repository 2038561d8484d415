/*
 * Host glue: starts the app as the phone does, under Robolectric (the app's host), and prints what
 * the user sees: the main screen, then a widget placed on the home screen, fed first by the widget's
 * own fetch and then by the main weather app (its stand-in). It is the README's start command (mvn test -Dtest=Launcher), not a test.
 */
package com.brinedor.weather.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.appwidget.WeatherRemoteService;
import com.brinedor.weather.com.brinedor.rxkit.subscribe.LocationRepository;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.receiver.WidgetProvider;
import com.brinedor.weather.widget.service.WeatherClientService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        newProcess();
        Activity main = launch();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 1);
        System.out.println("== main screen ==\n" + describe(main.getWindow().getDecorView()));

        // The home screen: the user places the widget; the phone is on a Berlin wifi (a bssid the
        // geolocation stand-in knows), and runs the fetch the widget asked for.
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.weather_widget);
        WifiInfo wifi = Shadow.newInstanceOf(WifiInfo.class);
        shadowOf(wifi).setBSSID("00:1A:2B:3C:4D:5E");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Robolectric.buildService(WeatherClientService.class,
                new Intent(app, WeatherClientService.class).setAction(WeatherClientService.REQUEST_WEATHER_DATA_ACTION))
                .create().startCommand(0, 1);
        waitFor(() -> city(widgets, widget).length() > 0);
        System.out.println("== widget (fetched by itself) ==\n" + describe(shadowOf(widgets).getViewFor(widget)));

        // The main weather app (its stand-in, which holds Shanghai) is installed: the widget takes its data.
        WeatherRemoteService.install();
        Robolectric.buildService(WeatherClientService.class).create();
        waitFor(() -> "Shanghai".contentEquals(city(widgets, widget)));
        System.out.println("== widget (fed by the main app) ==\n" + describe(shadowOf(widgets).getViewFor(widget)));
    }

    private static CharSequence city(AppWidgetManager widgets, int widget) {
        return ((TextView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.city)).getText();
    }

    /**
     * The phone's side of a fresh app process: the APIs answer from the local stand-in server, the
     * media player plays any source (as a 6 s clip), and the app's singletons from an earlier run in
     * this JVM are gone.
     */
    public static void newProcess() {
        ApiServer.start();
        ApiServer.setDown(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        ReflectionHelpers.setStaticField(WeatherRepository.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationRepository.class, "instance", null);
    }

    /** Opens the LAUNCHER activity and lets its splash hand over; returns the activity it opened. */
    public static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<?> splash = Robolectric.buildActivity(classOf(launcher), launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, as the phone would while network work is done. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The visible texts of a view tree, one line a view. */
    public static String describe(View view) {
        List<String> lines = new ArrayList<>();
        collect(view, lines);
        return String.join("\n", lines);
    }

    private static void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "text";
            lines.add("  " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }
}
