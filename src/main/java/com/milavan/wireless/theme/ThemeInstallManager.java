/*
 * Decides how the home theme is installed. It reads a JSON config string chosen by a stored key
 * and compares its version with the version saved by the last successful theme read. It then
 * either unpacks the bundled asset or downloads from the config's url. A single lazily built
 * ThemeManager subclass does the work and takes its download address from the themeUrl field, so
 * that field must be set before installNetworkTheme starts a download.
 */
package com.milavan.wireless.theme;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;

public class ThemeInstallManager {

    private static ThemeInstallManager mInstance;
    private String themeUrl = "";

    public static synchronized ThemeInstallManager getInstance() {
        if(mInstance == null) {
            mInstance = new ThemeInstallManager();
        }

        return mInstance;
    }

    public void installTheme() {
        String theme = OrangeConfigInitDataUtils.getHomeTheme(SharedPreUtils.getInstance(MilavanApplication.getInstance()).getGuoGuoThemeKey());

        if(!TextUtils.isEmpty(theme)) {
            HashMap themeMap = JSON.parseObject(theme, HashMap.class);

            int installVersion = 0;

            // A missing or empty version leaves installVersion at 0, and a non-numeric one makes
            // parseInt throw NumberFormatException.
            if(!TextUtils.isEmpty((String)themeMap.get("version"))) {
                installVersion = Integer.parseInt((String) themeMap.get("version"));
            }

            int currentVersion = SharedPreUtils.getInstance(MilavanApplication.getInstance()).getThemeVersion();

            // 初始化时赋值默认主题内置在apk中
            if(currentVersion < 1 && installVersion == 1) {
                installLocalTheme();
            } else if(installVersion > currentVersion) {
                // 下载最新版本
                themeUrl = (String) themeMap.get("url");
                installNetworkTheme();
            }
        }
    }

    // 安装网络版本主题
    public void installNetworkTheme() {
        // Passes a five-minute interval (300000 ms), so a call within that span after the last
        // successful download returns without starting another.
        themeManager().start(5 * 60 * 1000L);
    }

    //  安装本地版本主题
    public void installLocalTheme() {
        themeManager().initLocalTheme();
    }

    public ThemeManager themeManager() {
        if (themeManager == null) {
            themeManager = new MyThemeManager(MilavanApplication.getInstance());
        }
        return themeManager;
    }

    private ThemeManager themeManager;

    public class MyThemeManager extends ThemeManager {


        public MyThemeManager(Context context) {
            super(context);
        }

        @Override
        public String url() {
            // Returns the url taken from the config in installTheme, or an empty string, which
            // makes start report success without downloading.
            return new StringBuilder(TextUtils.isEmpty(themeUrl)?"":themeUrl).toString();
        }
    }
}
