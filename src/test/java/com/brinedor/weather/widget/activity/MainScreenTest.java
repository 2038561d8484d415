package com.brinedor.weather.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinedor.weather.host.ApiServer;
import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.views.TextureVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * One saved entry. With the header it makes an adapter count of 2, and the entry sits at
     * position 1.
     */
    private static final String SAVED = "[{\"package\":\"com.brinedor.widget.saved\",\"title\":\"Saved One\"}]";

    private Application app;

    @Before
    public void setUp() {
        Launcher.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void saveCatalog(String json) {
        // The catalog is cached under this preferences file and key, and the activity reads it
        // from there.
        app.getSharedPreferences("airship_prefs", 0).edit().putString("KEY_WEATHER_WIDGET", json).commit();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Without a measure and layout, findViewHolderForAdapterPosition returns null. The 10000
        // px height lets every item get a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    private static String label(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.fragment_item_label)).getText().toString();
    }

    @Test
    public void catalogShowsSavedListThenFetchedListWhichIsSaved() {
        saveCatalog(SAVED);
        install("com.brinedor.widget.radar");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main);
        // 7 is the header plus the six fetched items. The saved list alone counts 2.
        Launcher.waitFor(() -> list.getAdapter().getItemCount() == 7);

        // Lays out again, since the adapter changed after the first layout.
        list(main);
        // Position 0 is the header, so the first catalog item is at 1.
        assertEquals("Big Clock", label(list, 1));
        View hot = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img);
        View plain = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.img);
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(View.GONE, plain.getVisibility());
        // The radar package is installed above, so its row shows the already-downloaded mark in
        // place of the download button.
        View radar = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, radar.findViewById(R.id.fragment_item_already_down).getVisibility());
        assertEquals(View.GONE, radar.findViewById(R.id.fragment_item_down).getVisibility());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fragment_item_down).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.brinedor.widget.clock", store.getDataString());

        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // The header spans both grid columns, and items take one each.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        // The fetched list replaces the saved one in the preferences.
        assertTrue(app.getSharedPreferences("airship_prefs", 0).getString("KEY_WEATHER_WIDGET", "").contains("Frosted Glass"));
    }

    @Test
    public void failedFetchKeepsTheSavedList() throws Exception {
        // a warm start, as the user opens the app again: the main thread is free to show the saved list
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The first run fills the list from the server and saves it. The saved text is then
        // replaced so the failed fetch can be told apart.
        Launcher.waitFor(() -> list(first.get()).getAdapter().getItemCount() == 7);
        first.destroy();
        saveCatalog(SAVED);
        ApiServer.setDown(true);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main);
        Launcher.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Longer than the 1 s the down server waits before its 503. Idling the main looper then
        // runs whatever the failure posts.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        list(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Saved One", label(list, 1));
        // A failed fetch leaves both the shown list and the saved text unchanged.
        assertEquals(SAVED, app.getSharedPreferences("airship_prefs", 0).getString("KEY_WEATHER_WIDGET", ""));
    }

    @Test
    public void mainAppStateFollowsInstallAndRemoveBroadcasts() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View download = main.findViewById(R.id.tv_down);
        View button = main.findViewById(R.id.bt);
        TextView success = (TextView) main.findViewById(R.id.tv_sucess);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(View.GONE, success.getVisibility());

        // With the main app absent, the button opens the main app's store page.
        button.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=" + WidgetUtils.MAIN_APP_PACKAGE));

        app.sendBroadcast(new Intent("com.brinedor.weather.widget.airship.INSTALLED_MAINAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        // The resource holds markup and the view shows only its text, so tags are stripped before
        // comparing.
        assertEquals(main.getString(R.string.tip_actived_widget).replaceAll("<[^>]+>", ""), success.getText().toString());

        app.sendBroadcast(new Intent("com.brinedor.weather.widget.airship.REMOVE_MAINAPP"));
        // Broadcast receivers run on the main looper, so it is idled before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, success.getVisibility());
    }

    @Test
    public void installedMainAppShowsActivatedStateAndNoHeader() {
        // With the main app installed there is no header: six items, and position 0 spans one
        // column.
        install(WidgetUtils.MAIN_APP_PACKAGE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sucess).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bt).getVisibility());
        RecyclerView list = list(main);
        Launcher.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
    }

    @Test
    public void demoPlaysTheWidgetVideoAndBackCloses() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_add).performClick();
        Intent demo = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetActivity.class.getName(), demo.getComponent().getClassName());

        ActivityController<WidgetActivity> controller = Robolectric.buildActivity(WidgetActivity.class, demo).setup();
        TextureVideoView video = (TextureVideoView) controller.get().findViewById(R.id.video);
        shadowOf(Looper.getMainLooper()).idle();
        // Read by field name, so this string must match the field in TextureVideoView.
        MediaPlayer player = ReflectionHelpers.getField(video, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // Stopping the activity is expected to release the player, which is the END state.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // The activity is restarted before the back click, so finishing is tested on a running
        // screen.
        controller.restart().start();
        controller.get().findViewById(R.id.back).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
