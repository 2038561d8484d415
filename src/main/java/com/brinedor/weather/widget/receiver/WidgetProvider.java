/*
 * Renders the home-screen weather widget and reacts to its broadcasts. Weather arrives as a
 * WeatherSetModel, either in an ACTION_UPDATE_WEATHER broadcast or from WeatherRepository's stored
 * set on the first onUpdate. updateWeatherWidget turns it into RemoteViews: city, icon, light or
 * dark background, current temperature drawn as a bitmap, today's range and up to three forecast
 * rows. Buttons send clicks to WeatherClientService as PendingIntents, and their icons and targets
 * depend on whether the main weather app is installed; install and removal broadcasts switch them.
 * Lifecycle callbacks start and stop the half-hour refresh alarm in PeriodicRefreshReceiver.
 */
package com.brinedor.weather.widget.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.brinedor.weather.WeatherConstants;
import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.ipc.WeatherState;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.data.api.WeatherDailyModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;
import com.brinedor.weather.widget.AirshipActions;
import com.brinedor.weather.widget.App;
import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.service.WeatherClientService;
import com.brinedor.weather.widget.timeformat.AnalyticsLogger;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;
import com.brinedor.weather.widget.timeformat.BitmapUtils;
import com.brinedor.weather.widget.timeformat.TimeFormat;
import com.brinedor.weather.widget.timeformat.TypefaceCache;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 天气插件
 */
public class WidgetProvider extends AppWidgetProvider {
    /**
     * Set once updateWeatherWidget gets a non-null weather model, and read by onUpdate to skip
     * loading the stored set. It lives on this instance, so it starts false whenever a new
     * provider instance handles a broadcast.
     */
    private boolean hasWeatherData = Boolean.FALSE;

    /**
     * Sends an implicit broadcast that carries only the action; the action strings passed here are
     * handled in onReceive below. Any exception is printed and dropped, so callers never see a
     * failure.
     */
    public static void sendBroadcastAction(Context context, String action) {
        try {
            Intent iWidget = new Intent(action);
            context.sendBroadcast(iWidget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // super dispatches the framework widget broadcasts to onUpdate, onEnabled, onDeleted and
        // onDisabled. The switch then handles this app's own actions, and any other action passes
        // through untouched.
        super.onReceive(context, intent);

        switch (intent.getAction()) {
            case AirshipActions.ACTION_UPDATE_WEATHER: {
                // The data set arrives as a parcelable extra; if it is missing,
                // updateWeatherWidget returns without drawing.
                WeatherSetModel weatherSet = intent.getParcelableExtra(WeatherConstants.INTENT_KEY_DATA);

                int appWidgetId = -1;

                updateWeatherWidget(context, appWidgetId, weatherSet);
                break;
            }
            case AirshipActions.ACTION_CLICK_REFRESH: {
                AnalyticsLogger.logEvent("点击刷新按钮");
                // Gives visual feedback for a refresh click and starts a fetch. The spinner is
                // hidden again after a fixed five seconds, not when data arrives.
                showRefreshing(context);
                break;
            }
            case AirshipActions.ACTION_INSTALLED_MAINAPP: {
                AnalyticsLogger.logEvent("激活天气主app");
                // Install and removal each push two separate widget updates: one swaps the corner
                // button's icon and action, the other rebinds the click on the root layout.
                showSettingButton(context);
                bindMainAppClick(context);
                break;
            }
            case AirshipActions.ACTION_REMOVE_MAINAPP: {
                AnalyticsLogger.logEvent("移除主天气app");
                showLogoButton(context);
                bindGooglePlayClick(context);
                break;
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Arming the alarm here also requests fresh data at once, on every update pass.
        PeriodicRefreshReceiver.schedulePeriodicAlarm(context);

        // Until data has been drawn, falls back to the last set stored by WeatherRepository, so
        // the widget shows something while the first fetch runs.
        if (!hasWeatherData) {
            WeatherRepository repo = WeatherRepository.getInstance(context);
            WeatherSetModel weatherSet = repo.loadWeatherSet();
            if (weatherSet != null) {
                updateWeatherWidget(context, 0, weatherSet);
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first instance is placed, so the refresh cycle starts with it.
        AnalyticsLogger.logEvent("添加桌面小部件");

        PeriodicRefreshReceiver.schedulePeriodicAlarm(context);
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        AnalyticsLogger.logEvent("移除桌面小部件");
        // Runs when the last instance is removed. The service is stopped and the alarm cancelled
        // so nothing keeps refreshing a widget no longer shown; super is called last.
        WeatherClientService.stopService(context);

        PeriodicRefreshReceiver.cancelPeriodicAlarm(context);
        super.onDisabled(context);
    }

    /**
     * Swaps the refresh icon for a progress bar, triggers a fetch through the alarm setup, and
     * schedules a one-shot TimerTask that swaps them back after 5000 ms.
     */
    private void showRefreshing(final Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);

        remoteViews.setViewVisibility(R.id.iv_refresh, View.GONE);
        remoteViews.setViewVisibility(R.id.progress, View.VISIBLE);
        PeriodicRefreshReceiver.schedulePeriodicAlarm(context);

        // The task runs on the Timer's own background thread. It builds fresh RemoteViews rather
        // than reusing the outer ones, which have already been pushed by then.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //UI更新代码
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
                ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);

                remoteViews.setViewVisibility(R.id.iv_refresh, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.progress, View.GONE);
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                manager.updateAppWidget(thisWidget, remoteViews);
            }
        };

        // A new Timer, with its own thread, is created on each click.
        Timer timer = new Timer();
        timer.schedule(task, 5000L);

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }

    /**
     * Builds the whole widget from a weather set and pushes it to every instance through the
     * provider's ComponentName, so appWidgetId does not select an instance. A null set or a null
     * current model leaves the widget unchanged.
     */
    public void updateWeatherWidget(Context context, int appWidgetId, WeatherSetModel weatherSet) {
        if (weatherSet == null || weatherSet.getWeatherModel() == null) {
            return;
        }

        WeatherModel weatherModel = weatherSet.getWeatherModel();

        hasWeatherData = true;

        WeatherConfig weatherConfig = App.getInstance().getConfig();
        // The temperature unit comes from the app-wide config; without the config, the widget is
        // not redrawn.
        if (weatherConfig == null) {
            return;

        }

        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        RemoteViews remoteViews;

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        // Puts the layout in its loaded state: icon and content visible, error view hidden.
        remoteViews.setViewVisibility(R.id.icon_weather, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.relativeLayout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.loading_error, View.GONE);

        remoteViews.setTextViewText(R.id.city, weatherModel.getCity());
        remoteViews.setImageViewResource(R.id.icon_weather, getWeatherIcon(weatherModel.getWeatherIconID()));

        if(weatherModel.isLightDay()) {
            remoteViews.setImageViewResource(R.id.widget_bg, R.mipmap.widget_bg_light);
        } else {
            remoteViews.setImageViewResource(R.id.widget_bg, R.mipmap.widget_bg_dark);
        }

        // Text size in pixels from the widget_sp dimension. The temperature text is rendered into
        // a white Roboto Light bitmap and set on an image view.
        int sp = context.getResources().getDimensionPixelSize(R.dimen.widget_sp);
        //处理温度
        if (weatherConfig.getTemperatureUnit() == WeatherConfig.TEMP_UNIT_TYPE_CELSIUS) {
            // Casting truncates toward zero, so 23.7 shows "23°" and -2.6 shows "-2°".
            // Locale.ENGLISH keeps ASCII digits in any system locale.
            String text = String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getCurrentTemp());
            Bitmap bitmap = BitmapUtils.createTextBitmap(context, text
                    , TypefaceCache.getRobotoLight(), sp, Color.WHITE);
            remoteViews.setImageViewBitmap(R.id.temp, bitmap);
        } else {
            String text = String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getCurrentTempFah());
            Bitmap bitmap = BitmapUtils.createTextBitmap(context, text
                    , TypefaceCache.getRobotoLight(), sp, Color.WHITE);
            remoteViews.setImageViewBitmap(R.id.temp, bitmap);
        }

        // Must come before the final updateAppWidget, because it adds the refresh click to these
        // views. The button and root-click helpers it calls push their own updates immediately.
        bindClickHandlers(context, remoteViews);

        WeatherDailyModel weatherDailyModel = weatherSet.getDailyModel();
        // At most the first four days are used: 7 entries become subList(0, 4), a view on the
        // model's list, and 3 entries are used whole.
        if(weatherDailyModel != null && weatherDailyModel.getWeathers() != null) {
            List<WeatherDailyModel.WeatherDailyInfo> weatherDailyInfos;
            if (weatherDailyModel.getWeathers().size() > 4) {
                weatherDailyInfos = weatherDailyModel.getWeathers().subList(0, 4);
            } else {
                weatherDailyInfos = weatherDailyModel.getWeathers();
            }

            // Cleared first so each redraw replaces the forecast rows instead of appending to
            // those already in the container.
            remoteViews.removeAllViews(R.id.linearLayout);
            for (int i =0; i<weatherDailyInfos.size(); i++) {
                WeatherDailyModel.WeatherDailyInfo temp = weatherDailyInfos.get(i);
                // Day 0 is today: only its max/min range is written into the main view. Days 1 to
                // 3 each inflate an item row with weekday, icon and range.
                if (i == 0) {
                    if (weatherConfig.getTemperatureUnit() == WeatherConfig.TEMP_UNIT_TYPE_CELSIUS) {
                        remoteViews.setTextViewText(R.id.max_min, String.format(Locale.ENGLISH, "%d°/%d°", (int) temp.getTempMax(), (int) temp.getTempMin()));
                    } else {
                        remoteViews.setTextViewText(R.id.max_min, String.format(Locale.ENGLISH, "%d°/%d°", (int) temp.getTempMaxFah(), (int) temp.getTempMinFah()));
                    }
                } else {
                    RemoteViews dayViews = new RemoteViews(context.getPackageName(), R.layout.item);
                    if (weatherConfig.getTemperatureUnit() == WeatherConfig.TEMP_UNIT_TYPE_CELSIUS) {
                        dayViews.setTextViewText(R.id.item_temp, String.format(Locale.ENGLISH, "%d°/%d°",  (int) temp.getTempMax(),(int) temp.getTempMin()));
                    } else {
                        dayViews.setTextViewText(R.id.item_temp, String.format(Locale.ENGLISH, "%d°/%d°", (int) temp.getTempMaxFah(), (int) temp.getTempMinFah()));
                    }
                    dayViews.setTextViewText(R.id.item_week, TimeFormat.formatDayOfWeek(temp.getDt()));
                    dayViews.setImageViewResource(R.id.item_weather, getWeatherIcon(temp.getWeatherIconID()));
                    remoteViews.addView(R.id.linearLayout, dayViews);
                }
            }
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }

    /**
     * Maps a WeatherState type to a drawable. Several types share one image: all rain kinds use
     * rain; snow, sheet and flurries use snow; broken clouds and fog use the same image by day and
     * night. Any unlisted type, including unknown values, falls back to clear.
     */
    public int getWeatherIcon(int weatherIconId) {
        int id;
        switch (weatherIconId) {
            case WeatherState.WEATHER_TYPE_CLEAR_NIGHT:
                id = R.mipmap.nt_clear;
                break;
            case WeatherState.WEATHER_TYPE_FEW_CLOUDS_DAY:
                id = R.mipmap.fewclouds;
                break;
            case WeatherState.WEATHER_TYPE_FEW_CLOUDS_NIGHT:
                id = R.mipmap.nt_fewclouds;
                break;
            case WeatherState.WEATHER_TYPE_SCATTERED_CLOUDS_DAY:
                id = R.mipmap.scatteredclouds;
                break;
            case WeatherState.WEATHER_TYPE_SCATTERED_CLOUDS_NIGHT:
                id = R.mipmap.nt_scatteredclouds;
                break;
            case WeatherState.WEATHER_TYPE_BROKEN_CLOUDS_DAY:
                id = R.mipmap.brokenclouds;
                break;
            case WeatherState.WEATHER_TYPE_BROKEN_CLOUDS_NIGHT:
                id = R.mipmap.brokenclouds;
                break;
            case WeatherState.WEATHER_TYPE_FOG_DAY:
                id = R.mipmap.fog;
                break;
            case WeatherState.WEATHER_TYPE_FOG_NIGHT:
                id = R.mipmap.fog;
                break;
            case WeatherState.WEATHER_TYPE_HAZY:
                id = R.mipmap.hazy;
                break;
            case WeatherState.WEATHER_TYPE_RAIN:
                id = R.mipmap.rain;
                break;
            case WeatherState.WEATHER_TYPE_RAIN_LIGHT:
                id = R.mipmap.rain;
                break;
            case WeatherState.WEATHER_TYPE_RAIN_MODERATE:
                id = R.mipmap.rain;
                break;
            case WeatherState.WEATHER_TYPE_RAIN_HEAVY:
                id = R.mipmap.rain;
                break;
            case WeatherState.WEATHER_TYPE_SNOW:
                id = R.mipmap.snow;
                break;
            case WeatherState.WEATHER_TYPE_TSTORM:
                id = R.mipmap.tstorms;
                break;
            case WeatherState.WEATHER_TYPE_SHEET:
                id = R.mipmap.snow;
                break;
            case WeatherState.WEATHER_TYPE_FLURRIES:
                id = R.mipmap.snow;
                break;
            case WeatherState.WEATHER_TYPE_RAIN_NIGHT:
                id = R.mipmap.rain;
                break;

            default:
                id = R.mipmap.clear;
                break;
        }
        return id;
    }

    /**
     * Opens the main weather app in a new or cleared task. If the app has no launch intent,
     * getLaunchIntentForPackage returns null, addFlags throws, and the exception is printed
     * instead of propagating.
     */
    public void launchMainApp(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(WidgetUtils.MAIN_APP_PACKAGE);

            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the main app is absent. The corner button gets the logo and, on tap, sends
     * ACTION_CLICK_WIDGET to WeatherClientService; only this button is set, and the views are
     * pushed at once.
     */
    public void showLogoButton(final Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        remoteViews.setImageViewResource(R.id.iv_setting, R.mipmap.weather_logo);
        try {
            // Request code 0 is shared by every service PendingIntent here. They stay distinct
            // because their actions differ, and FLAG_UPDATE_CURRENT keeps one per action.
            PendingIntent pIntent = PendingIntent.getService(context, 0,
                    new Intent(context, WeatherClientService.class)
                            .setAction(AirshipActions.ACTION_CLICK_WIDGET),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_setting, pIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }

    /**
     * Used when the main app is installed. The corner button gets the settings icon and, on tap,
     * sends ACTION_CLICK_SETTING to WeatherClientService; the analytics event below is logged each
     * time this runs.
     */
    public void showSettingButton(final Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        remoteViews.setImageViewResource(R.id.iv_setting, R.mipmap.icon_settings);

        PendingIntent pIntent = PendingIntent.getService(context, 0
                , new Intent(context, WeatherClientService.class)
                        .setAction(AirshipActions.ACTION_CLICK_SETTING),
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_setting, pIntent);

        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);

        AnalyticsLogger.logEvent("点击设置按钮");
    }

    /**
     * Binds a tap on the whole content layout to ACTION_CLICK_WIDGET on WeatherClientService.
     * bindMainAppClick builds the same PendingIntent, so only the logged event tells the two
     * apart.
     */
    public void bindGooglePlayClick(final Context context) {
        AnalyticsLogger.logEvent("点击widget跳到googleplay");

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        try {
            PendingIntent pIntent = PendingIntent.getService(context, 0,
                    new Intent(context, WeatherClientService.class)
                            .setAction(AirshipActions.ACTION_CLICK_WIDGET),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.relativeLayout, pIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }

    public void bindMainAppClick(final Context context) {
        AnalyticsLogger.logEvent("点击widget进入主天气app");

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        PendingIntent pIntent = PendingIntent.getService(context, 0
                , new Intent(context, WeatherClientService.class)
                        .setAction(AirshipActions.ACTION_CLICK_WIDGET),
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.relativeLayout, pIntent);

        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }

    /**
     * Chooses the corner button and root click by whether the main app is installed, with each
     * helper pushing its own update. It then attaches the refresh click to the caller's views,
     * which reach the widget only when the caller pushes them.
     */
    private void bindClickHandlers(Context context, RemoteViews remoteViews) {
        if (!AppInstallUtil.isMainAppInstalled(context)) {
            showLogoButton(context);
        } else {
            showSettingButton(context);
        }
        if (!AppInstallUtil.isMainAppInstalled(context)) {
            bindGooglePlayClick(context);
        } else {
            bindMainAppClick(context);
        }
        Intent refreshIntent = new Intent(context, WeatherClientService.class);
        refreshIntent.setAction(AirshipActions.ACTION_CLICK_REFRESH);
        PendingIntent pIntent = PendingIntent.getService(context, 0, refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_refresh, pIntent);
    }
}
