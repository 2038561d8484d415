package com.brinedor.weather.widget.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.brinedor.weather.widget.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Runs only long enough to post and then withdraw a foreground notification. WeatherClientService
 * starts it right after posting its own notification with the same id.
 */
public class ForegroundService extends Service {


    private static final String TAG = "ForegroundService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground is entered before stopSelf(), so onDestroy() always follows a startForeground
        // attempt.
        startForegroundIfPossible(this);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true removes notification id 1220, the same id WeatherClientService posts
        // through startForegroundIfPossible.
        stopForeground(true);
    }

    /**
     * Every failure, including a missing launcher icon or a null notification, is swallowed and
     * leaves the service in the background.
     */
    public static void startForegroundIfPossible(Service service) {
        try {
            if (service != null) {
                if (service.getResources().getDrawable(R.mipmap.ic_launcher) != null) {
                    Notification notification = buildNotification(service, R.mipmap.ic_launcher);
                    if (notification != null) {
                        // Id 1220 is shared with WeatherClientService, so
                        // ForegroundService.onDestroy cancels that service's notification too.
                        service.startForeground(1220, notification);
                    }
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Builds the notification through reflection. Returns null if any method lookup or call fails,
     * and callers skip startForeground then.
     */
    public static Notification buildNotification(Context context, int smallIconId) {
        Notification notification = null;
        try {
            Class<?> notificationBuilderClazz = Class
                    .forName("android.app.Notification$Builder");
            Constructor<?> notificationBuilderConstructor = notificationBuilderClazz
                    .getDeclaredConstructor(Context.class);
            notificationBuilderConstructor.setAccessible(true);
            Object notificationBuilder = notificationBuilderConstructor.newInstance(context);
            // All six lookups must succeed, setTicker included, or the whole build fails and
            // returns null.
            Method setSmallIcon = notificationBuilderClazz.getDeclaredMethod("setSmallIcon",
                    int.class);
            Method setTicker = notificationBuilderClazz.getDeclaredMethod("setTicker",
                    CharSequence.class);
            Method setAutoCancel = notificationBuilderClazz.getDeclaredMethod("setAutoCancel",
                    boolean.class);
            Method getNotification = notificationBuilderClazz.getDeclaredMethod("getNotification");
            Method setPriority = notificationBuilderClazz.getDeclaredMethod("setPriority",
                    int.class);
            Method setWhen = notificationBuilderClazz.getDeclaredMethod("setWhen", long.class);
            setSmallIcon.invoke(notificationBuilder, smallIconId);
            setAutoCancel.invoke(notificationBuilder, true);
            setPriority.invoke(notificationBuilder, Notification.PRIORITY_MIN);
            setWhen.invoke(notificationBuilder, 0);
            notification = (Notification) getNotification.invoke(notificationBuilder);
            // Plain assignment, so every flag the builder set is replaced with FLAG_AUTO_CANCEL
            // alone.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        } catch (Exception e) {
        }
        return notification;
    }
}
