package com.brinedor.weather.widget.timeformat;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brinedor.weather.widget.WidgetUtils;

/**
 * 应用安装状态
 */
public class AppInstallUtil {
    /** 自动刷新开关的key */
    public static final String AUTO_REFRESH_KEY = "KEY_AUTO_REFRESH";

    /**
     * Asks the package manager with no flags. NameNotFoundException is the only answer taken as
     * "not installed".
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 天气主app是否已安装
     */
    public static boolean isMainAppInstalled(Context context) {
        return isAppInstalled(context, WidgetUtils.MAIN_APP_PACKAGE);
    }

    public static boolean isAutoRefreshEnabled(Context context) {
        // With nothing stored yet, auto refresh counts as on.
        return SysPrefs.getBoolean(context, AUTO_REFRESH_KEY, true);
    }
}
