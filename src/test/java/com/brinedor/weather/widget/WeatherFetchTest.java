package com.brinedor.weather.widget;

import static com.brinedor.weather.widget.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.widget.timeformat.SysPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5 (weather fetch) and the rules it rests on; job 6 (rendering) of the fetched set. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {
    /**
     * The location lookup is expected to resolve BERLIN_WIFI to Berlin and SHANGHAI_WIFI to
     * Shanghai.
     */
    private static final String BERLIN_WIFI = "00:1A:2B:3C:4D:5E";
    private static final String SHANGHAI_WIFI = "A4:2B:B0:11:22:33";
    /**
     * UNKNOWN_WIFI is expected to find no place of its own, so the chain moves on past the wifi
     * lookup.
     */
    private static final String UNKNOWN_WIFI = "00:00:00:00:00:01";

    @Before
    public void setUp() {
        Launcher.newProcess();
    }

    /**
     * A full fetch reduced to its city, so each step of the fallback test is one fetch.
     */
    private static String city() {
        return Phone.fetch().getWeatherModel().getCity();
    }

    @Test
    public void requestFetchesSavesBroadcastsAndRendersTheSet() {
        // Unit 0 with no pager: the feed is shown in Celsius and the place comes from the location
        // chain. The Fahrenheit test uses 1.
        App.getInstance().setConfig(new WeatherConfig(0, 0, null));
        int widget = Phone.placeWidget();
        Phone.wifi(BERLIN_WIFI);

        WeatherSetModel sent = Phone.fetch();
        assertEquals("Berlin", sent.getWeatherModel().getCity());
        assertEquals(2, sent.getVersion());
        WeatherSetModel saved = WeatherRepository.getInstance(app()).loadWeatherSet();
        assertEquals("Berlin", saved.getWeatherModel().getCity());
        assertEquals(4f, saved.getWeatherModel().getCurrentTemp(), 0f);

        assertEquals("Berlin", Phone.text(widget, R.id.city));
        // Width 2 matches the current temperature of 4 asserted on the saved set.
        assertEquals(2, tempWidth(widget)); // "4°"
        assertEquals("6°/1°", Phone.text(widget, R.id.max_min));
        assertEquals(R.mipmap.brokenclouds, Phone.image(widget, R.id.icon_weather)); // "07" at night
        assertEquals(R.mipmap.widget_bg_dark, Phone.image(widget, R.id.widget_bg));
        assertEquals(3, ((ViewGroup) Phone.widget(widget, R.id.linearLayout)).getChildCount());
        assertEquals("Fri", Phone.text(widget, R.id.item_week));
        assertEquals("5°/-1°", Phone.text(widget, R.id.item_temp));
        assertEquals(R.mipmap.rain, Phone.image(widget, R.id.item_weather)); // "12"
    }

    /** The host draws no glyphs (legacy graphics): a text bitmap is as wide as its number of chars. */
    private static int tempWidth(int widget) {
        return ((BitmapDrawable) ((ImageView) Phone.widget(widget, R.id.temp)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void fahrenheitConfigShowsTheFeedInFahrenheit() {
        App.getInstance().setConfig(new WeatherConfig(1, 0, null));
        int widget = Phone.placeWidget();
        Phone.wifi(BERLIN_WIFI);
        Phone.fetch();

        // Three chars, one more than the Celsius "4°", because the Fahrenheit number has two
        // digits.
        assertEquals(3, tempWidth(widget)); // "39°"
        assertEquals("42°/33°", Phone.text(widget, R.id.max_min)); // 6/1 °C
        assertEquals("41°/30°", Phone.text(widget, R.id.item_temp));
    }

    @Test
    public void locationFallsBackFromDeviceToBaiduToWifiToCellToLastSaved() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Phone.wifi(SHANGHAI_WIFI);
        Phone.cell("310260", 13001, 220011);
        // gps is on, network is off: the device chain reads gps, the Baidu stand-in the newest of all
        shadowOf(lm).setLastKnownLocation("gps", location(40.71, -74.01, 1));
        shadowOf(lm).setLastKnownLocation("network", location(52.52, 13.40, 2));
        assertEquals("New York", city());
        // With gps cleared, only the network fix (Berlin) is left, so the first source finds
        // nothing and the second answers.
        shadowOf(lm).setLastKnownLocation("gps", null);
        assertEquals("Berlin", city());
        // With no last-known fix at all, the wifi lookup answers, and SHANGHAI_WIFI gives
        // Shanghai.
        shadowOf(lm).setLastKnownLocation("network", null);
        assertEquals("Shanghai", city());
        Phone.wifi(UNKNOWN_WIFI);
        // Neither this wifi nor cell 1/1 is known, so the place saved by the step before
        // (Shanghai) is expected.
        Phone.cell("310260", 1, 1);
        assertEquals("Shanghai", city());
        // The same cell was set from the start but gave way to the known wifi. Wifi is tried
        // before the cell, and this cell gives New York.
        Phone.cell("310260", 13001, 220011);
        assertEquals("New York", city());
    }

    private static Location location(double lat, double lon, long time) {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The time orders the fixes. Here network has 2 and gps has 1, so network is the newer
        // one.
        location.setTime(time);
        return location;
    }

    @Test
    public void wifiAndCellLocationsAreCachedUnderTheirKeysAndReused() {
        Phone.wifi(BERLIN_WIFI);
        city();
        // A wifi hit is cached under "location_" plus the bssid, as "lat,lon".
        assertEquals("52.5163,13.3777", SysPrefs.getString(app(), "location_" + BERLIN_WIFI, null));
        Phone.wifi(UNKNOWN_WIFI);
        Phone.cell("460000", 6180, 28913);
        assertEquals("Shanghai", city());
        // Cell key: operator "460000" gives mcc 460 and mnc 0, then lac 6180 and cell id 28913
        // follow, so the key is location_4600618028913.
        assertEquals("31.2243,121.4692", SysPrefs.getString(app(), "location_4600618028913", null));

        // A value already saved under the wifi key is used, even for a bssid the lookup does not
        // know.
        SysPrefs.putString(app(), "location_" + UNKNOWN_WIFI, "40.758,-73.9855");
        assertEquals("New York", city());
        SysPrefs.putString(app(), "location_" + UNKNOWN_WIFI, "");
        // Cell 310001/1/1 maps to key location_310111 (310, 1, 1, 1). With the wifi entry emptied,
        // this saved cell entry decides.
        SysPrefs.putString(app(), "location_310111", "52.5251,13.3694");
        Phone.cell("310001", 1, 1);
        assertEquals("Berlin", city());
    }

    @Test
    public void searchedCityIsFetchedByItsCoordinatesAndShownWithItsName() {
        WeatherPager pager = new WeatherPager();
        pager.setLat(31.23f, 121.47f);
        pager.setCity("Pudong");
        // With a pager in the config, its coordinates are fetched, so the Berlin wifi set below
        // does not change the place.
        App.getInstance().setConfig(new WeatherConfig(0, 0, pager));
        int widget = Phone.placeWidget();
        Phone.wifi(BERLIN_WIFI);

        assertEquals(12f, Phone.fetch().getWeatherModel().getCurrentTemp(), 0f);
        assertEquals("Pudong", Phone.text(widget, R.id.city));
        assertEquals(R.mipmap.fewclouds, Phone.image(widget, R.id.icon_weather)); // "04" by day
        // The light background goes with this day icon, and the dark one with the night icon in
        // the Berlin test.
        assertEquals(R.mipmap.widget_bg_light, Phone.image(widget, R.id.widget_bg));
    }

    @Test
    public void dataSetsWithoutMoonPhasesOrForecastDaysPrintThemselves() {
        // Both WeatherDataSet classes, in the ipc and the apiv2 packages, are expected to print
        // the same text when empty.
        assertEquals("WeatherDataSet{local=null, currentConditions=null, planets=null, list=null, forecastModel=null}",
                new com.brinedor.weather.ipc.data.apiv2.model.WeatherDataSet().toString());
        assertEquals("WeatherDataSet{local=null, currentConditions=null, planets=null, list=null, forecastModel=null}",
                new com.brinedor.weather.apiv2.model.WeatherDataSet().toString());
        assertEquals("ForecastModel{list=null, hourlyWeatherList=null}",
                new com.brinedor.weather.apiv2.model.ForecastModel().toString());
    }
}
