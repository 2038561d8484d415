/*
 * Stand-in for the Fabric SDK (crash and analytics service, not served by any registry here):
 * starts the kits it is given; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric singleton;

    private final Context context;
    private final Kit[] kits;
    private final boolean debuggable;

    private Fabric(Context context, Kit[] kits, boolean debuggable) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
    }

    public static Fabric with(Fabric fabric) {
        // Each call here replaces the singleton and starts the kits again, unlike Fabric, which
        // sets up only on the first call and ignores later ones.
        singleton = fabric;
        for (Kit kit : fabric.kits) {
            kit.onStart(fabric.context);
        }
        if (fabric.debuggable) {
            Log.d("Fabric", "started " + fabric.kits.length + " kits");
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public static class Builder {
        private final Context context;
        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, kits, debuggable);
        }
    }
}
