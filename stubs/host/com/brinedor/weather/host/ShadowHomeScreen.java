/*
 * Host glue (the home screen's part, which Robolectric leaves out): a launcher applies a provider's
 * updateAppWidget(ComponentName, RemoteViews) to every widget of that provider placed on it.
 * Robolectric's AppWidgetManager ignores that form, so this shadow hands it on to the placed ids.
 */
package com.brinedor.weather.host;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowHomeScreen extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
