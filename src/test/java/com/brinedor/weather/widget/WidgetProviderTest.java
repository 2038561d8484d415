package com.brinedor.weather.widget;

import static com.brinedor.weather.widget.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.widget.service.WeatherClientService;
import com.brinedor.weather.widget.timeformat.TimeFormat;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6 (rendering the saved set) and job 7 (widget buttons), main app absent. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    private int widget;

    @Before
    public void setUp() {
        Launcher.newProcess();
        // Every test starts with Berlin fetched and saved in Celsius.
        App.getInstance().setConfig(new WeatherConfig(0, 0, null));
        widget = Phone.placeWidget();
        Phone.wifi("00:1A:2B:3C:4D:5E");
        Phone.fetch();
    }

    @Test
    public void newlyPlacedWidgetShowsTheSavedSet() {
        // No fetch runs for this second widget, so its Berlin text can only come from the set
        // saved in setUp.
        Launcher.newProcess();
        int second = Phone.placeWidget();
        assertEquals("Berlin", Phone.text(second, R.id.city));
        assertEquals("6°/1°", Phone.text(second, R.id.max_min));
    }

    /** Clicks a widget view; returns the service intent its PendingIntent started. */
    private Intent click(int viewId) {
        Phone.startedServices();
        Phone.widget(widget, viewId).performClick();
        return shadowOf(app()).getNextStartedService();
    }

    @Test
    public void refreshShowsProgressAndFetchesThenShowsTheButtonAgain() {
        // The refresh intent is expected to start exactly one service, the weather request, and to
        // swap the button for the progress view.
        Phone.run(click(R.id.iv_refresh));
        assertEquals(View.VISIBLE, Phone.widget(widget, R.id.progress).getVisibility());
        assertEquals(View.GONE, Phone.widget(widget, R.id.iv_refresh).getVisibility());
        assertEquals(Collections.singletonList(WeatherClientService.REQUEST_WEATHER_DATA_ACTION), Phone.startedServices());
        // The button returns only after the fetch ends, so this waits rather than asserting at
        // once.
        Launcher.waitFor(() -> Phone.widget(widget, R.id.iv_refresh).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, Phone.widget(widget, R.id.progress).getVisibility());
    }

    @Test
    public void logoAndWidgetClickOpenTheStoreLink() {
        assertEquals(R.mipmap.weather_logo, Phone.image(widget, R.id.iv_setting));
        // With the main app absent, the logo and the whole widget send the same click action.
        for (int view : new int[] {R.id.iv_setting, R.id.relativeLayout}) {
            Intent clicked = click(view);
            assertEquals("com.brinedor.weather.widget.airship.CLICK_WIDGET", clicked.getAction());
            Phone.run(clicked);
            Intent opened = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("market://details?id=com.brinedor.temperature.weather&referrer=utm_source%3DPlugin_airship",
                    opened.getDataString());
        }
    }

    @Test
    public void mainAppInstallAndRemovalSwapTheSettingButtonAndTheLogo() {
        // An install broadcast turns the logo into the settings button and its click into
        // CLICK_SETTING. The removal broadcast turns both back.
        Phone.app().sendBroadcast(new Intent("com.brinedor.weather.widget.airship.INSTALLED_MAINAPP"));
        Phone.startedServices();
        assertEquals(R.mipmap.icon_settings, Phone.image(widget, R.id.iv_setting));
        assertEquals("com.brinedor.weather.widget.airship.CLICK_SETTING", click(R.id.iv_setting).getAction());
        Phone.app().sendBroadcast(new Intent("com.brinedor.weather.widget.airship.REMOVE_MAINAPP"));
        Phone.startedServices();
        assertEquals(R.mipmap.weather_logo, Phone.image(widget, R.id.iv_setting));
        assertEquals("com.brinedor.weather.widget.airship.CLICK_WIDGET", click(R.id.iv_setting).getAction());
    }

    @Test
    public void clockFollowsTheLocaleWhenNo1224SettingIsMade() {
        // With no 12/24 setting made, the clock follows the locale, which is en-US here and so
        // 12-hour.
        assertEquals(null, Settings.System.getString(app().getContentResolver(), Settings.System.TIME_12_24));
        assertEquals(true, TimeFormat.is12HourFormat()); // en-US
    }
}
