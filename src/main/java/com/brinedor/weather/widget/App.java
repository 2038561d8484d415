/*
 * Application class that does its setup only in the process whose name equals the application id:
 * it records the instance, handles first launch, builds Gson and starts crash reporting. It keeps
 * the weather config cached in memory and persisted as JSON in preferences, falling back to a
 * default derived from the locale. It also holds a Binder created per App and an integer index
 * with plain accessors. In any other process, instance stays null.
 */
package com.brinedor.weather.widget;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.widget.timeformat.AnalyticsLogger;
import com.brinedor.weather.widget.timeformat.AppInstallUtil;
import com.brinedor.weather.widget.timeformat.SysPrefs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.Locale;

/**
 * 应用主类
 * 
 */
public class App extends Application {

	/** 第一次打开配置的key */
	public static final String FIRST_LAUNCH_KEY = "KEY_FIRST_LAUCHER";
	
	
	private static App instance;

	private WeatherConfig config;

	private static final String CONFIG_KEY = "KEY_CONFIG_SETTING";

	private Gson gson;

	/**
	 * Created once per App object and returned unchanged by getBinder.
	 */
	private IBinder binder = new Binder(); 
	private int index = 0;
	

	/**
	 * 获取应用实例
	 * 
	 * @return
	 */
	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs in every process of the app, so setup is limited to the main
		// one.
		if (isAirshipProcess()){
			instance = this;
			handleFirstLaunch();
			
			gson = new GsonBuilder().create();
			// crash log
			initFabric();
		}
	}

	/**
	 * Returns false when no running process has this pid and the application id as its name. It
	 * also returns false when the lookup throws, for example iterating a null process list.
	 */
	private boolean isAirshipProcess(){
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		int pid = android.os.Process.myPid();

		boolean result = false;
		try{
			for (ActivityManager.RunningAppProcessInfo info : procInfos) {
	            if (info.pid == pid && BuildConfig.APPLICATION_ID.equals(info.processName)){
	            	result = true;
	            	break;
	            }
	        }
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 初始化fabric
	 */
	private void initFabric() {
		Fabric.with(new Fabric.Builder(this).kits(new Crashlytics(), new Answers()).debuggable(true).build());
	}

	/**
	 * 处理第一次启动
	 */
	private void handleFirstLaunch() {
		// The preference defaults to true, so only the first read returns true. Writing false
		// before the check means the event is logged at most once.
		boolean flag = SysPrefs.getBoolean(this, FIRST_LAUNCH_KEY, true);
		if (flag){
			SysPrefs.putBoolean(this, FIRST_LAUNCH_KEY, false);
			boolean isMainApp = AppInstallUtil.isMainAppInstalled(this);
			if (isMainApp){
				AnalyticsLogger.logEvent("下载widget时已安装了主app");
			}
		}
	}

	/**
	 * 获取IPC通讯对象
	 * 
	 * @return
	 */
	public IBinder getBinder() {
		return this.binder;
	}
	
	/**
	 * 设置主天气配置数据
	 * 
	 * @param config
	 */
	public void setConfig(WeatherConfig config) {
		// A null config is ignored. The in-memory copy is updated even if saving the JSON fails.
		if (config != null) {
			this.config = config;
			try {
				SysPrefs.putString(this, CONFIG_KEY, gson.toJson(config));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取主天气配置
	 * 
	 */
	public WeatherConfig getConfig() {
		// The config is resolved in order: cached value, stored JSON, then the locale default. The
		// default is cached but not persisted.
		if (config == null) {
			config = loadConfig();
		}
		if (config == null) {
			config = createDefaultConfig();
		}
		return config;
	}

	/**
	 * 加载配置文件
	 * 
	 * @return
	 */
	private WeatherConfig loadConfig() {
		// An empty stored string or malformed JSON yields null, which makes getConfig use the
		// default.
		String json = SysPrefs.getString(this, CONFIG_KEY, "");
		if (!TextUtils.isEmpty(json)) {
			try {
				return gson.fromJson(json, WeatherConfig.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 依据Local信息创建初始的天气配置
	 * 
	 * @return {@link WeatherConfig}
	 */
	public WeatherConfig createDefaultConfig() {
		// Temperature defaults to Celsius and wind to mph. For example, en_US gives Fahrenheit
		// with mph, en_GB gives Celsius with mph, de_DE gives Celsius with km/h, and ru gives m/s.
		int unit = WeatherConfig.TEMP_UNIT_TYPE_CELSIUS;
		int wind = WeatherConfig.WIND_UNIT_TYPE_MPH;
		if (Locale.getDefault().getCountry().equals(Locale.US.getCountry())) {
			unit = WeatherConfig.TEMP_UNIT_TYPE_FAHRENHEIT;
		}
		if (!Locale
				.getDefault()
				.getLanguage()
				.startsWith(Locale.ENGLISH.getLanguage())) {
			wind = WeatherConfig.WIND_UNIT_TYPE_KMH;
			if ("ru".equals(Locale.getDefault().getLanguage())) {
				wind = WeatherConfig.WIND_UNIT_TYPE_MS;
			}
		}
		return new WeatherConfig(unit, wind, null);
	}
	
	/**
	 * 获取当前序号
	 * 
	 * @return
	 */
	public int getIndex(){
		return index;
	}
	
	public void setIndex(int index){
		this.index = index;
	}
}
