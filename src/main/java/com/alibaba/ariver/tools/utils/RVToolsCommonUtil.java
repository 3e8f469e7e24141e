/*
 * Static helpers for thread checks, lenient number parsing, a config-gated switch, and reflective
 * start and end calls on an optional task control manager. Further helpers cover page-list and
 * page-hash lookups, a start-parameter tweak, raw resource reading and render messaging. Services
 * come from RVProxy. Several helpers return a default such as false, null, "" or an empty list
 * when a service or argument is null, rather than failing.
 */
package com.alibaba.ariver.tools.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RVToolsCommonUtil {
    /**
     * Cached after the first successful Class.forName; stays null while the class is absent, so
     * each later call repeats the lookup.
     */
    private static Class<?> taskControlManagerClass = null;

    private RVToolsCommonUtil(){}

    public static boolean isUiThread(){
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * "42" gives 42, while null, "" or "4.2" throw NumberFormatException inside and return
     * defaultValue.
     */
    public static int safeParseInt(String intStr, int defaultValue){
        try {
            return Integer.parseInt(intStr);
        } catch (Exception ignored){
        }
        return defaultValue;
    }

    /**
     * Same approach as safeParseInt with a wider range: "3000000000" parses here but would fall
     * back to the default in safeParseInt.
     */
    public static long safeParseLong(String longStr, long defaultValue){
        try {
            return Long.parseLong(longStr);
        } catch (Exception ignored){
        }
        return defaultValue;
    }

    /**
     * True only when the config value equals "yes", ignoring case; a missing service or key yields
     * false.
     */
    public static boolean isThreadControlEnabled(){
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        return configService != null &&
                "yes".equalsIgnoreCase(configService.getConfig("h5_doThreadControl_v2", ""));
    }

    // The task control manager is looked up by reflection and stays null if absent
    private static void loadTaskControlManagerClass(){
        if(taskControlManagerClass == null){
            try {
                taskControlManagerClass = Class.forName("com.alipay.mobile.framework.pipeline.TaskControlManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startTaskControl(){
        loadTaskControlManagerClass();
        // When the class was not found, invokeStatic catches the resulting exception and returns
        // null, so the start call is skipped; the null parameter-type array means a no-argument
        // method.
        Object taskControlManager = RVToolsReflectUtils.invokeStatic(taskControlManagerClass, "getInstance", null, null);
        if(taskControlManager != null){
            RVToolsReflectUtils.invokeInstance(taskControlManager, "start", null, null);
        }
    }

    public static void endTaskControl(){
        loadTaskControlManagerClass();
        Object taskControlManager = RVToolsReflectUtils.invokeStatic(taskControlManagerClass, "getInstance", null, null);
        if(taskControlManager != null){
            RVToolsReflectUtils.invokeInstance(taskControlManager, "end", null, null);
        }
    }


    @NonNull
    public static List<String> getAppPages(App app){
        // Always returns a fresh mutable list, so callers may modify it without touching the app
        // config.
        if(app == null) return new ArrayList<>();
        AppConfigModel appConfigModel = app.getData(AppConfigModel.class);
        if(appConfigModel != null && appConfigModel.getPages() != null && appConfigModel.getPages().size()>0){
            return new ArrayList<>(appConfigModel.getPages());
        }
        return new ArrayList<>();
    }

    public static String getPageHash(Page page){
        if(page == null) return "";
        String hash = "";
        String uri = page.getPageURI();
        if(!TextUtils.isEmpty(uri)){
            // Only a non-empty URI is passed to UrlUtils.getHash; a null page or an empty URI
            // gives "".
            hash = UrlUtils.getHash(uri);
        }
        return hash;
    }

    public static void disableKeepAliveIfNotMain(App app){
        if(app != null && app.getStartParams() != null){
            // Only non-main processes are changed; in them the start parameter enableKeepAlive is
            // set to "NO".
            if(ProcessUtils.isMainProcess()) return;
            app.getStartParams().putString("enableKeepAlive", "NO");
        }
    }

    public static Application getApplicationContext(){
        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        return environmentService != null ? environmentService.getApplicationContext() : null;
    }

    /**
     * Reads the resource in 4096-byte chunks into memory and decodes it with the platform default
     * charset through ByteArrayOutputStream.toString. Returns null when there is no application
     * context or when an IOException occurs.
     */
    public static String readRawResourceAsString(int resourceId){
        Context applicationContext = getApplicationContext();
        if(applicationContext == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in;
        byte[] b;
        try {
            in = applicationContext.getResources().openRawResource(resourceId);
            b = new byte[4096];
            int len;
            while ((len = in.read(b)) > 0) {
                out.write(b, 0, len);
            }
            in.close();
        } catch (IOException e) {
            return null;
        }
        return out.toString();
    }

    public static void sendToRender(Page page, String event, JSONObject params){
        if(page == null) return;
        EngineUtils.sendToRender(page.getRender(), event, params, null);
    }

    public static String getHost(String url){
        // Uri.parse does not validate, so a string without an authority part yields a null host.
        return Uri.parse(url).getHost();
    }

    public static boolean isFirstPageOfApp(Page page){
        // False when the page or its app is null; otherwise it reflects the app's own first-page
        // flag.
        return page != null && page.getApp() != null && page.getApp().isFirstPage();
    }

}
