/*
 * Renders a string with a given typeface, size and colour into a bitmap sized tightly to the text.
 */
package com.brinedor.weather.widget.timeformat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class BitmapUtils {

    /**
     * 把文字画成图片 (RemoteViews 不能设置字体)
     */
    public static Bitmap createTextBitmap(Context context, String text, Typeface typeface, int textSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(color);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // measureText gives a float width, and ceil keeps the last partial pixel. The floor of 1
        // in width and height keeps createBitmap from rejecting a zero size, for example for an
        // empty string.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        // top is negative (above the baseline) and bottom is positive, so the height covers both;
        // for example top -20 and bottom 5 give 25 pixels.
        int height = Math.max(1, metrics.bottom - metrics.top);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing with the baseline at y = -top puts the highest extent at row 0; with top -20 the
        // baseline sits at row 20.
        new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
        return bitmap;
    }
}
