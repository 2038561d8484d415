package com.brinedor.weather.widget.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.data.api.WeatherDailyModel;
import com.brinedor.weather.ipc.data.api.WeatherModel;
import com.brinedor.weather.widget.App;
import com.brinedor.weather.widget.R;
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
    private boolean hasWeatherData = Boolean.FALSE;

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
        super.onReceive(context, intent);

        switch (intent.getAction()) {
            case "com.brinedor.weather.widget.airship.ACTION_UPDATE_WEATHER": {
                WeatherSetModel weatherSet = intent.getParcelableExtra("INTENT_KEY_DATA");

                int appWidgetId = -1;

                updateWeatherWidget(context, appWidgetId, weatherSet);
                break;
            }
            case "com.brinedor.weather.widget.airship.CLICK_REFRESH": {
                AnalyticsLogger.logEvent("点击刷新按钮");
                showRefreshing(context);
                break;
            }
            case "com.brinedor.weather.widget.airship.INSTALLED_MAINAPP": {
                AnalyticsLogger.logEvent("激活天气主app");
                showSettingButton(context);
                bindMainAppClick(context);
                break;
            }
            case "com.brinedor.weather.widget.airship.REMOVE_MAINAPP": {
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

        PeriodicRefreshReceiver.schedulePeriodicAlarm(context);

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
        WeatherClientService.stopService(context);

        PeriodicRefreshReceiver.cancelPeriodicAlarm(context);
        super.onDisabled(context);
    }

    private void showRefreshing(final Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);

        remoteViews.setViewVisibility(R.id.iv_refresh, View.GONE);
        remoteViews.setViewVisibility(R.id.progress, View.VISIBLE);
        PeriodicRefreshReceiver.schedulePeriodicAlarm(context);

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

        Timer timer = new Timer();
        timer.schedule(task, 5000L);

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }

    public void updateWeatherWidget(Context context, int appWidgetId, WeatherSetModel weatherSet) {
        if (weatherSet == null || weatherSet.getWeatherModel() == null) {
            return;
        }

        WeatherModel weatherModel = weatherSet.getWeatherModel();

        hasWeatherData = true;

        WeatherConfig weatherConfig = App.getInstance().getConfig();
        if (weatherConfig == null) {
            return;

        }

        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        RemoteViews remoteViews;

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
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

        int sp = context.getResources().getDimensionPixelSize(R.dimen.widget_sp);
        //处理温度
        if (weatherConfig.getTemperatureUnit() == 0) {
            String text = String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getCurrentTemp());
            Bitmap bitmap = BitmapUtils.createTextBitmap(context, text
                    , TypefaceCache.getRobotoLight(), sp, 0xffffffff);
            remoteViews.setImageViewBitmap(R.id.temp, bitmap);
        } else {
            String text = String.format(Locale.ENGLISH, "%d°", (int) weatherModel.getCurrentTempFah());
            Bitmap bitmap = BitmapUtils.createTextBitmap(context, text
                    , TypefaceCache.getRobotoLight(), sp, 0xffffffff);
            remoteViews.setImageViewBitmap(R.id.temp, bitmap);
        }

        bindClickHandlers(context, remoteViews);

        WeatherDailyModel weatherDailyModel = weatherSet.getDailyModel();
        if(weatherDailyModel != null && weatherDailyModel.getWeathers() != null) {
            List<WeatherDailyModel.WeatherDailyInfo> weatherDailyInfos;
            if (weatherDailyModel.getWeathers().size() > 4) {
                weatherDailyInfos = weatherDailyModel.getWeathers().subList(0, 4);
            } else {
                weatherDailyInfos = weatherDailyModel.getWeathers();
            }

            remoteViews.removeAllViews(R.id.linearLayout);
            for (int i =0; i<weatherDailyInfos.size(); i++) {
                WeatherDailyModel.WeatherDailyInfo temp = weatherDailyInfos.get(i);
                if (i == 0) {
                    if (weatherConfig.getTemperatureUnit() == 0) {
                        remoteViews.setTextViewText(R.id.max_min, String.format(Locale.ENGLISH, "%d°/%d°", (int) temp.getTempMax(), (int) temp.getTempMin()));
                    } else {
                        remoteViews.setTextViewText(R.id.max_min, String.format(Locale.ENGLISH, "%d°/%d°", (int) temp.getTempMaxFah(), (int) temp.getTempMinFah()));
                    }
                } else {
                    RemoteViews remoteViews000 = new RemoteViews(context.getPackageName(), R.layout.item);
                    if (weatherConfig.getTemperatureUnit() == 0) {
                        remoteViews000.setTextViewText(R.id.item_temp, String.format(Locale.ENGLISH, "%d°/%d°",  (int) temp.getTempMax(),(int) temp.getTempMin()));
                    } else {
                        remoteViews000.setTextViewText(R.id.item_temp, String.format(Locale.ENGLISH, "%d°/%d°", (int) temp.getTempMaxFah(), (int) temp.getTempMinFah()));
                    }
                    remoteViews000.setTextViewText(R.id.item_week, TimeFormat.formatDayOfWeek(temp.getDt()));
                    remoteViews000.setImageViewResource(R.id.item_weather, getWeatherIcon(temp.getWeatherIconID()));
                    remoteViews.addView(R.id.linearLayout, remoteViews000);
                }
            }
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }

    public int getWeatherIcon(int weatherIconId) {
        int id;
        switch (weatherIconId) {
            case 1:
                id = R.mipmap.nt_clear;
                break;
            case 2:
                id = R.mipmap.fewclouds;
                break;
            case 3:
                id = R.mipmap.nt_fewclouds;
                break;
            case 4:
                id = R.mipmap.scatteredclouds;
                break;
            case 5:
                id = R.mipmap.nt_scatteredclouds;
                break;
            case 6:
                id = R.mipmap.brokenclouds;
                break;
            case 7:
                id = R.mipmap.brokenclouds;
                break;
            case 8:
                id = R.mipmap.fog;
                break;
            case 9:
                id = R.mipmap.fog;
                break;
            case 10:
                id = R.mipmap.hazy;
                break;
            case 11:
                id = R.mipmap.rain;
                break;
            case 12:
                id = R.mipmap.rain;
                break;
            case 13:
                id = R.mipmap.rain;
                break;
            case 14:
                id = R.mipmap.rain;
                break;
            case 15:
                id = R.mipmap.snow;
                break;
            case 16:
                id = R.mipmap.tstorms;
                break;
            case 17:
                id = R.mipmap.snow;
                break;
            case 18:
                id = R.mipmap.snow;
                break;
            case 19:
                id = R.mipmap.rain;
                break;

            default:
                id = R.mipmap.clear;
                break;
        }
        return id;
    }

    public void launchMainApp(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent aIntent = pm.getLaunchIntentForPackage("com.brinedor.temperature.weather");

            aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(aIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLogoButton(final Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        remoteViews.setImageViewResource(R.id.iv_setting, R.mipmap.weather_logo);
        try {
            PendingIntent pIntent = PendingIntent.getService(context, 0,
                    new Intent(context, WeatherClientService.class)
                            .setAction("com.brinedor.weather.widget.airship.CLICK_WIDGET"),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_setting, pIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }

    public void showSettingButton(final Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        remoteViews.setImageViewResource(R.id.iv_setting, R.mipmap.icon_settings);

        PendingIntent pIntent = PendingIntent.getService(context, 0
                , new Intent(context, WeatherClientService.class)
                        .setAction("com.brinedor.weather.widget.airship.CLICK_SETTING"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_setting, pIntent);

        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);

        AnalyticsLogger.logEvent("点击设置按钮");
    }

    public void bindGooglePlayClick(final Context context) {
        AnalyticsLogger.logEvent("点击widget跳到googleplay");

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        try {
            PendingIntent pIntent = PendingIntent.getService(context, 0,
                    new Intent(context, WeatherClientService.class)
                            .setAction("com.brinedor.weather.widget.airship.CLICK_WIDGET"),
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
                        .setAction("com.brinedor.weather.widget.airship.CLICK_WIDGET"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.relativeLayout, pIntent);

        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }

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
        refreshIntent.setAction("com.brinedor.weather.widget.airship.CLICK_REFRESH");
        PendingIntent pIntent = PendingIntent.getService(context, 0, refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_refresh, pIntent);
    }
}
