package com.brinedor.weather.widget.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.brinedor.weather.WeatherConstants;
import com.brinedor.weather.WeatherRepository;
import com.brinedor.weather.com.brinedor.rxkit.SchedulerTransformers;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;
import com.brinedor.weather.ipc.service.IWeatherDataListener;
import com.brinedor.weather.ipc.service.IWeatherProviderService;
import com.brinedor.weather.widget.AirshipActions;
import com.brinedor.weather.widget.App;
import com.brinedor.weather.widget.WidgetUtils;
import com.brinedor.weather.widget.receiver.PeriodicRefreshReceiver;
import com.brinedor.weather.widget.receiver.ScreenListenerReceiver;
import com.brinedor.weather.widget.timeformat.AnalyticsLogger;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Sticky client of the main app's remote weather service. It fetches weather from that service and
 * from WeatherRepository and rebroadcasts it to widgets.
 */
public class WeatherClientService extends Service {
    public static final String AIRSHIP_PACKAGE = "com.brinedor.weather.widget.airship";
    public static final String REQUEST_WEATHER_DATA_ACTION = "com.brinedor.weather.widget.airshipservice.REQUEST_WEATHER_DAT";
    public static final String BIND_REMOTE_SERVICE_ACTION = "com.brinedor.weather.widget.airshipservice.BIND_REMOTE_SERVICE";
    private static final String TAG = "WeatherClientService";
    private static final int MSG_WEATHER_DATA = 0;
    private static final int MSG_WEATHER_CONFIG = 1;
    private static final int MSG_REQUEST_ERROR = 2;
    private static final int MSG_WEATHER_PAGER = 3;
    private static final int MSG_REQUEST_ERROR_LEGACY = 2;
    private IWeatherProviderService provider;
    private boolean bound = false;
    private boolean pendingBind = false;
    private IBinder bindRemoteService;
    /**
     * Binds to the looper of the thread that creates the service. Binder callbacks arrive on
     * binder threads and are handed to this looper before any state is touched.
     */
    private ClientHandler handler = new ClientHandler(Looper.myLooper());
    private WeatherSetModel lastWeatherData;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private BroadcastReceiver screenReceiver;
    private IWeatherDataListener dataListener = new IWeatherDataListener.Stub(){

        @Override
        public void onWeatherConfigSettingChanged(WeatherConfig config, int type) throws RemoteException {
            // The change type travels in arg1, and handleConfigChanged switches on it.
            handler.obtainMessage(MSG_WEATHER_CONFIG,type,0,config).sendToTarget();
        }



        @Override
        public void onLoadedData(int type, String data) throws RemoteException {


        }
        @Override
        public void onLoadWeatherPager(WeatherPager pager) throws RemoteException {
            Log.e(TAG, "onLoadWeatherPager: "+pager );
        }

        @Override
        public void onLoadWeatherData(WeatherSetModel model) throws RemoteException {
            Log.e(TAG, "onLoadWeatherData: " );
            handler.obtainMessage(MSG_WEATHER_DATA, 0, 0, model).sendToTarget();
        }

        @Override
        public void onRequestError(int errorCode) throws RemoteException {
            Log.e(TAG, "onRequestError: "+errorCode );
            handler.obtainMessage(MSG_REQUEST_ERROR, errorCode).sendToTarget();
        }
    };


    public static void startServiceWithAction(Context context, String action){
        try {
            Intent intent = new Intent(context,WeatherClientService.class);
            intent.setAction(action);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void start(Context context) {
        try {
            context.startService(new Intent(context,WeatherClientService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void stopService(Context context) {
        try {
            context.stopService(new Intent(context,WeatherClientService.class));
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Token that identifies this client. Every provider call passes it.
        bindRemoteService = App.getInstance().getBinder();
        // From API 18 on, startForegroundCompat posts id 1220 and starts ForegroundService. Below
        // that, an empty Notification is posted with id 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForegroundCompat();
        } else {
            startForeground(2, new Notification());
        }
        connectRemoteService();
        registerScreenReceiver();
    }


    void broadcastWeatherData(WeatherSetModel data) {
        if (data != null) {
            // The cache keeps the last non-null model and is replayed when only the temperature
            // setting changes.
            lastWeatherData = data;
            Intent intent = new Intent();
            intent.setAction(AirshipActions.ACTION_UPDATE_WEATHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(WeatherConstants.INTENT_KEY_DATA, data);
            sendBroadcast(intent);
        }
    }

    private void handlePager(WeatherPager pager) {
    }

    private void handleRequestError(int errorCode) {
    }

    private void handleConfigChanged(WeatherConfig config, int flags) throws RemoteException {
        switch (flags) {
            case WeatherConfig.CONFIG_CHANGED_TYPE_TEMP:
                App.getInstance().setConfig(config);
                // A temperature-type change needs no new data when a cached model exists, only a
                // rebroadcast with the new config.
                if (lastWeatherData == null) {
                    provider.requestData(bindRemoteService);
                } else {
                    broadcastWeatherData(lastWeatherData);
                }
                break;
            // A location-type change refreshes from the remote provider when one is reachable and
            // also fetches through the local repository.
            case WeatherConfig.CONFIG_CHANGED_TYPE_LOCAL:
                App.getInstance().setConfig(config);
                if (isRemoteConnected()) {
                    requestWeatherIfConnected();
                } else {
                    if (canBindRemote()) {
                        connectRemoteService();
                    }
                }
                subscribeWeatherData();
                break;
            default:
                break;
        }
    }

    private void registerScreenReceiver() {
        // The null check keeps the receiver to a single registration for the life of the service.
        if (screenReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            // Screen on/off broadcasts reach only receivers registered at runtime, so they cannot
            // be declared in the manifest.
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenListenerReceiver();
            registerReceiver(screenReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret;
        // A sticky restart delivers a null intent. The resend below carries no action, and
        // handleAction ignores it.
        if (intent == null) {
            start(this);
            ret = super.onStartCommand(intent, START_STICKY, startId);
        } else {
            try {
                handleAction(intent);
            } catch (RemoteException e) {
            }
            // Both branches return whatever the base class returns.
            ret = super.onStartCommand(intent, START_STICKY, startId);
        }
        return ret;
    }

    private void handleAction(Intent intent) throws RemoteException {
        String action = intent.getAction();
        if (action!=null){
            switch (action) {
                case PeriodicRefreshReceiver.ACTION_PERIODIC_ALARM:
                    // Resends the alarm as a plain broadcast so the periodic refresh receiver
                    // handles it.
                    sendBroadcast(new Intent(PeriodicRefreshReceiver.ACTION_PERIODIC_ALARM));
                    break;
                case WeatherClientService.REQUEST_WEATHER_DATA_ACTION:
                    if (AppInstallUtil.isMainAppInstalled(this)) {
                        AnalyticsLogger.logEventWithParam("请求数据", "请求源", "天气主app");
                    } else {
                        AnalyticsLogger.logEventWithParam("请求数据", "请求源", "独立数据");
                    }
                    // When connected, data comes straight from the provider. Otherwise binding
                    // leads to a request in onServiceConnected. The repository fetch below runs
                    // either way, so a broadcast may follow from each path.
                    if (isRemoteConnected()) {
                        requestWeatherIfConnected();
                    } else if (canBindRemote()) {
                        connectRemoteService();
                    }
                    subscribeWeatherData();
                    break;
                case WeatherClientService.BIND_REMOTE_SERVICE_ACTION:
                    connectRemoteService();
                    break;
                case AirshipActions.ACTION_CLICK_REFRESH:
                    sendBroadcast(new Intent(AirshipActions.ACTION_CLICK_REFRESH));
                    break;
                case AirshipActions.ACTION_CLICK_SETTING:
                    if (AppInstallUtil.isAppInstalled(this, WidgetUtils.MAIN_APP_PACKAGE)) {
                        AnalyticsLogger.logEvent("点击设置按钮");
                        try {
                            Intent settingIntent = new Intent();
                            settingIntent.setAction(WeatherConstants.OTHER_SETTING_ACTIVITY);
                            settingIntent.setComponent(new ComponentName(WidgetUtils.MAIN_APP_PACKAGE, WeatherConstants.OTHER_SETTING_ACTIVITY));
                            settingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(settingIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Opening the main app is also used as a chance to bind if not yet
                        // connected.
                        if (!isRemoteConnected() && canBindRemote()) {
                            connectRemoteService();
                        }
                    }
                    break;
                case AirshipActions.ACTION_CLICK_WIDGET:
                    if (AppInstallUtil.isAppInstalled(this, WidgetUtils.MAIN_APP_PACKAGE)) {
                        AnalyticsLogger.logEvent("点击widget进入主天气app");
                        Intent launchIntentForPackage = this.getPackageManager().getLaunchIntentForPackage(WidgetUtils.MAIN_APP_PACKAGE);
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.startActivity(launchIntentForPackage);
                        if (!isRemoteConnected() && canBindRemote()) {
                            connectRemoteService();
                        }
                    } else {
                        AnalyticsLogger.logEvent("点击widget跳到googleplay");
                        AnalyticsLogger.logEvent("跳到googleplay");
                        // Failures here, such as a missing store app, are ignored.
                        try {
                            Uri uri = Uri.parse("market://details?id=com.brinedor.temperature.weather&referrer=utm_source%3DPlugin_airship");
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                            marketIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            this.startActivity(marketIntent);
                        } catch (Exception e) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private void requestWeatherIfConnected() {
        try {
            // Holding a provider does not imply connected, because bound is checked as well.
            if (provider != null) {
                if (isRemoteConnected()) {
                    provider.requestData(bindRemoteService);
                }
            } else {
                // With no provider yet, one retry is scheduled after 3000 ms on the current
                // looper. It requests data if connected by then and rebinds otherwise.
                Handler handler = new Handler(ServiceMessageCallback.create(this));
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    boolean handleRequestMessage(Message msg) {
        try {
            if (isRemoteConnected()) {
                if (provider != null) {
                    provider.requestData(bindRemoteService);
                }
            } else {
                connectRemoteService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The subscription is kept so onDestroy can cancel it. Results arrive on the main thread
     * through ioToMain.
     */
    private void subscribeWeatherData() {
        addSubscription(WeatherRepository.getInstance(this).fetchWeather(App.getInstance().getConfig())
                .compose(SchedulerTransformers.ioToMain()).subscribe(WeatherDataCallback.create(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregister and leave must run while still bound, so they come before
            // unbindRemoteService. An exception from any step skips the steps after it.
            if (provider != null) {
                provider.unregisterWeatherDataListener(bindRemoteService, dataListener);
                provider.leave(bindRemoteService);
            }
            unbindRemoteService();
            unregisterReceiver(screenReceiver);
            subscriptions.unsubscribe();
        } catch (Exception e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startForegroundCompat() {
        try {
            ForegroundService.startForegroundIfPossible(this);
            Intent fgService = new Intent(this, ForegroundService.class);
            startService(fgService);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void unbindRemoteService() {
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Explicit intent naming the main app's service class. bound is set as soon as the bind is
     * requested, not when the connection arrives.
     */
    private void connectRemoteService() {
        Log.d(TAG, "bindService: ");
        Intent remoteService = new Intent(IWeatherProviderService.class.getName());
        remoteService.setClassName(WidgetUtils.MAIN_APP_PACKAGE, WidgetUtils.WEATHER_REMOTE_SERVICE_CLASS);
        bindService(remoteService, serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;
    }
    /**
     * Binds only when there is neither a bind request nor a provider, and the main app and widget
     * are installed.
     */
    public void rebindIfNeeded() {
        if (!bound && provider == null && canBindRemote()) {
            try {
                connectRemoteService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private boolean canBindRemote() {
        return AppInstallUtil.isMainAppInstalled(this) && WidgetUtils.isWidgetInstalled();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "onServiceConnected: ");
            provider = IWeatherProviderService.Stub.asInterface(service);
            try {
                // The config is stored before the listener is registered and data is requested, so
                // incoming data is broadcast with the current config.
                App.getInstance().setConfig(provider.requestWeatherConfig());
                App.getInstance().setIndex(provider.getSupportMiniVersion());
                registerDataListener();
                // join and listener registration come first, so the reply to this request reaches
                // dataListener.
                provider.requestData(bindRemoteService);
            } catch (RemoteException e) {
                Log.e(TAG, "onServiceConnected: error:" + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected: ");
            if (provider != null) {
                try {
                    // The remote side is usually gone by now, so a RemoteException here is
                    // expected and only printed.
                    provider.leave(bindRemoteService);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            provider = null;
            bound = false;
            // After a disconnect, binding again happens only while the main app and widget are
            // still installed.
            if (canBindRemote()) {
                connectRemoteService();
            }
        }
    };

    private void registerDataListener() throws RemoteException {
        // join has to come before registerWeatherDataListener.
        provider.join(bindRemoteService, getPackageName(), 0);
        provider.registerWeatherDataListener(bindRemoteService, dataListener);
    }


    /**
     * 数据加载处理
     */
    private final class ClientHandler extends Handler {
        public ClientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper thread, so lastWeatherData and provider are only read and written
            // here or from lifecycle callbacks.
            switch (msg.what) {
                case MSG_WEATHER_DATA:
                    broadcastWeatherData((WeatherSetModel) msg.obj);
                    break;
                case MSG_REQUEST_ERROR:
                    handleRequestError(msg.arg1);
                    break;
                case MSG_WEATHER_PAGER:
                    handlePager((WeatherPager) msg.obj);
                    break;
                case MSG_WEATHER_CONFIG:
                    try {
                        handleConfigChanged((WeatherConfig) msg.obj, msg.arg1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    protected boolean isRemoteConnected() {
        // Both flags are needed, because bound turns true when binding is requested and provider
        // is set only on connection.
        return bound && provider != null;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
