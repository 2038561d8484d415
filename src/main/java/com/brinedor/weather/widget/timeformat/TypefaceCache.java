/*
 * Lazily creates the sans-serif-light typeface on the first call and returns the same static
 * instance after that.
 */
package com.brinedor.weather.widget.timeformat;

import android.graphics.Typeface;

public class TypefaceCache {
    private static Typeface robotoLight;

    public static Typeface getRobotoLight() {
        if (robotoLight == null) {
            robotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return robotoLight;
    }
}
