package com.brinedor.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brinedor.weather.host.Launcher;
import com.brinedor.weather.widget.activity.MainActivity;
import com.brinedor.weather.widget.timeformat.SysPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSplashHandsOverToMainScreenInAirshipProcess() {
        Context app = RuntimeEnvironment.getApplication();
        // Under Robolectric the application is the App itself.
        assertSame(app, App.getInstance());
        // App's startup already stored false under FIRST_LAUNCH_KEY. The default of true would
        // show if nothing were stored.
        assertFalse(SysPrefs.getBoolean(app, App.FIRST_LAUNCH_KEY, true));

        Launcher.newProcess();
        // Starts from the launcher's splash and returns the activity it hands over to.
        Activity main = Launcher.launch();
        assertTrue(main instanceof MainActivity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_down).getVisibility());
    }
}
