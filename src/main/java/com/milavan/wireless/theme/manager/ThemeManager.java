/*
 * Fetches a theme package described by an ad result, downloads it, and serves themed images and
 * colors from the config file inside it. loadThemeFromAd queries the ad engine and passes the
 * first result to applyTheme. applyTheme builds a download URL and waits for UrlFileUtil to hand
 * back a local path. It then stores the entity, the directory path and the parsed config, and
 * notifies the listener. getThemeConfigEntity resolves a slash-separated resource name against
 * that config, and getThemeBitmap and getThemeColor build on it. clearTheme resets the shared
 * state, and every lookup returns null until a load has completed.
 */
package com.milavan.wireless.theme.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.theme.entity.ThemeConfigEntity;
import com.milavan.wireless.theme.util.ThemeResUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.file.UrlFileUtil;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ThemeManager {

    public interface ThemeStateListener {
        void loadComplate(boolean fromCache);
        void themeOff();
    }

    /**
     * Config file read from the theme directory; it is appended straight to themeDirPath, which
     * already ends with a separator.
     */
    private final String configFileName = "themeConfigFiles.json";
    private final long adPitId = 259L;
    private ThemeAdEntity themeAdEntity;
    private String themeDirPath;
    private JSONObject themeConfigJson;
    /**
     * Gate checked by the lookups; set true only in applyTheme's callback after a non-empty path,
     * and reset by clearTheme.
     */
    private boolean themeLoaded;
    private ThemeStateListener stateListener;
    private volatile static ThemeManager instance;

    /**
     * One shared instance is created lazily; the widgets and ThemeResUtil read theme state through
     * it.
     */
    public static synchronized ThemeManager getInstance() {
        if(instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public ThemeManager() {
    }

    public void loadThemeFromAd() {
        AdEngine.getInstance().queryNewAdsInfoByPitId(adPitId, new NewGetAdInfoListener<ThemeAdEntity>() {
            @Override
            public void notifyAdUpdate(List<ThemeAdEntity> resultList, boolean isCache) {
                // A null or empty result drops any current theme and fires themeOff.
                if (resultList == null || resultList.size() == 0) {
                    MilavanLog.i("ThemeManager", "Theme loadFromAd empty clearTheme");
                    clearTheme();
                } else {
                    // A cached result is applied over the current state; a fresh one clears first.
                    // In that case the listener gets themeOff at once and loadComplate only after
                    // the download returns. Only the first entry is used in either case.
                    if(isCache) {
                        MilavanLog.i("ThemeManager", "Theme loadFromAd cache");
                        applyTheme(resultList.get(0), isCache);
                    } else{
                        clearTheme();
                        MilavanLog.i("ThemeManager", "Theme loadFromAd not cache");
                        applyTheme(resultList.get(0), isCache);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, int apiCode, String errorInfo) {
                // Failure is only logged; the current theme stays as it was.
                MilavanLog.e("ThemeManager", "Theme loadFromAd failed:" + errorInfo);
            }
        });
    }

    public void applyTheme(final ThemeAdEntity adEntity, final boolean isCache) {
        if (adEntity == null) {
            return;
        }

        // Only themeSourceUrl3x is downloaded; without it nothing changes and no listener call is
        // made.
        if (TextUtils.isEmpty(adEntity.themeSourceUrl3x)) {
            return;
        }

        UrlFileUtil.loadJsFile(buildThemeUrl(adEntity.themeSourceUrl3x), new UrlFileUtil.LoadJsFileResultListener() {
            @Override
            public void loadResult(final String loadFilePath) {
                // An empty path means nothing usable came back, so the previous theme state is
                // kept.
                if (TextUtils.isEmpty(loadFilePath)) {
                    return;
                }

                // Order matters. loadThemeConfig reads from themeDirPath, and the listener fires
                // last, so its handlers can already query bitmaps and colors.
                themeLoaded = true;
                themeAdEntity = adEntity;
                // For example, "/data/theme" becomes "/data/theme/", so the config is read from
                // "/data/theme/themeConfigFiles.json".
                themeDirPath = loadFilePath + File.separator;
                loadThemeConfig();

                //回调给外部
                if(stateListener != null) {
                    stateListener.loadComplate(isCache);
                }
            }
        });
    }

    private String buildThemeUrl(String originalUrl) {
        if(TextUtils.isEmpty(originalUrl)) {
            return null;
        }
        // Two fixed query parameters are added to the theme URL through URLUtils.appendUri.
        HashMap<String, String> map = new HashMap<>();
        map.put("__md__","theme");
        map.put("__ft__","zip");
        return URLUtils.appendUri(originalUrl, map);
    }

    private void loadThemeConfig() {
        // Reset first, so a failed read or parse leaves null, which getThemeConfigEntity treats as
        // no theme.
        themeConfigJson = null;
        if(TextUtils.isEmpty(themeDirPath)) {
            return;
        }
        try {
            String config = FileUtil.readFileContent(themeDirPath+ configFileName);
            themeConfigJson = JSONObject.parseObject(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStateListener(ThemeStateListener listener) {
        this.stateListener = listener;
    }

    public Bitmap getThemeBitmap(String resourceName) {
        ThemeConfigEntity themeConfig = getThemeConfigEntity(resourceName);
        if(themeConfig != null && !TextUtils.isEmpty(themeConfig.imageInfo)) {
            // The imageInfo name is resolved relative to the theme directory and decoded on every
            // call, with no caching here.
            return BitmapFactory.decodeFile(themeDirPath + themeConfig.imageInfo);
        }

        return null;
    }

    public String getThemeColor(String resourceName) {
        ThemeConfigEntity themeConfig = getThemeConfigEntity(resourceName);
        if(themeConfig == null) {
            return null;
        }
        // "0xFF0000" becomes "#FF0000"; other values, including null, pass through unchanged.
        return ThemeResUtil.convertHexToString(themeConfig.color);
    }

    public ThemeConfigEntity getThemeConfigEntity(String resourceName) {
        if(!themeLoaded || TextUtils.isEmpty(resourceName) || TextUtils.isEmpty(themeDirPath) || themeConfigJson == null) {
            return null;
        }

        // "home/bg" splits into ["home", "bg"]: "home" selects the category object and "bg" the
        // entry inside it. Extra segments are ignored, and a name without a slash returns null.
        String[] splits = ThemeResUtil.splitResourcePath(resourceName);
        if(splits == null || splits.length < 2) {
            return null;
        }
        JSONObject categoryJson = themeConfigJson.getJSONObject(splits[0]);
        if(categoryJson == null) {
            return null;
        }
        JSONObject resourceJson = categoryJson.getJSONObject(splits[1]);
        if(resourceJson == null) {
            return null;
        }

        try {
            // fastjson maps the entry onto ThemeConfigEntity; a mapping failure is printed and
            // null is returned.
            ThemeConfigEntity config = resourceJson.toJavaObject(ThemeConfigEntity.class);
            return config;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public String getThemeDirPath() {
        if(!themeLoaded) {
            return null;
        }
        return themeDirPath;
    }

    public ThemeAdEntity getThemeAdEntity() {
        if(!themeLoaded) {
            return null;
        }
        return themeAdEntity;
    }

    private void clearTheme() {
        // All four fields are reset before themeOff, so a listener querying during the callback
        // sees no theme.
        themeLoaded = false;
        themeAdEntity = null;
        themeDirPath = null;
        themeConfigJson = null;
        if(stateListener != null) {
            stateListener.themeOff();
        }
    }
}
