/*
 * Emits a copy of one bitmap, scaled so its longer side is at most 320 pixels and with both sides
 * rounded down to even numbers, then completes. If scaling runs out of memory, the original bitmap
 * is emitted instead.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class BitmapDownscaleOnSubscribe implements Observable.OnSubscribe {
    private static final int MAX_SIZE = 320;
    private Bitmap bitmap;

    @Override
    public void call(Object o) {
        subscribeToBitmap((Subscriber) o);
    }

    public BitmapDownscaleOnSubscribe(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void subscribeToBitmap(Subscriber<? super Bitmap> subscriber) {
        // Starts as the original so that an OutOfMemoryError during scaling still emits the
        // unscaled bitmap; a null bitmap is emitted as null.
        Bitmap scaledBitmap = bitmap;
        if (!subscriber.isUnsubscribed()) {
            try {
                scaledBitmap = scaleBitmap(this.bitmap, MAX_SIZE);
            } catch (OutOfMemoryError error) {
                ;
            }

            subscriber.onNext(scaledBitmap);
        }

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {

            }
        });
        subscriber.onCompleted();
    }


    private static Bitmap scaleBitmap(Bitmap src, int max) {
        if (src == null) {
            return null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            if (src != null && Math.max(src.getWidth(), src.getHeight()) > max) {
                // Worked examples: 1000x500 gives a ratio of 2.0, width 320 and height 160, while
                // 500x1000 gives a ratio of 0.5, height 320 and width 160. A square image takes
                // the else branch.
                float aspectRatio = (float) src.getWidth() / (float) src.getHeight();
                if (aspectRatio > 1.0F) {
                    width = width <= max ? width : max;
                    height = (int) ((float) width / aspectRatio);
                } else {
                    height = height <= max ? height : max;
                    width = (int) ((float) height * aspectRatio);
                }
            }

            // keep both dimensions even
            if (width % 2 != 0 || height % 2 != 0) {
                // Also applies to unscaled bitmaps: a 250x125 bitmap stays under the limit but
                // becomes 250x124.
                if (width % 2 != 0) {
                    width--;
                }

                if (height % 2 != 0) {
                    height--;
                }
            }

            return Bitmap.createScaledBitmap(src, width, height, true);
        }
    }

}
