/*
 * Stand-in for the Fabric SDK (crash and analytics service, not served by any registry here):
 * a kit that Fabric starts. Events and crashes go to logcat.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected Context context;

    protected void onStart(Context context) {
        this.context = context;
    }
}
