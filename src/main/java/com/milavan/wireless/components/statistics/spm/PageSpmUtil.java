/*
 * Names Android activity pages for UT tracking, using a schema loaded from spm_schema.json and
 * keyed by the scheme, host and path of the intent's data Uri. pageAppear passes the schema's page
 * name, when there is one, to MilavanStatistics.pageAppear, and pageDisappear forwards to
 * MilavanStatistics.pageDisAppear. updatePageInfo writes spm-cnt, spm-url and the page name
 * directly to the UT default tracker. The schema map is parsed on the first lookup and then shared
 * by all calls on the single instance.
 */
package com.milavan.wireless.components.statistics.spm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.WeakReference;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

/**
 * 实现页面自动spm打点
 */
public class PageSpmUtil {

    private final static String TAG = "PageSpmUtil";
    /**
     * As in MilavanUT, an IpChange here sends each method to ipc$dispatch under a fixed key.
     * Instance methods pass this as the first argument.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private HashMap<String, SpmPropertyBean> spmMap;
    private static PageSpmUtil instance;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized PageSpmUtil getInstance(){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PageSpmUtil) (ipChange.ipc$dispatch("cfa74244", new Object[0]));
        }

        if (instance == null) {
            instance = new PageSpmUtil();
        }
        return instance;
    }

    /**
     * Returns a312p. followed by the entry's spmCode, for example a312p.7 for an spmCode of 7.
     * Returns an empty string, never null, when there is no entry or no code.
     */
    private String getSpmCnt(String key){

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) (ipChange.ipc$dispatch("c00056d2", new Object[]{this, key}));
        }

        SpmPropertyBean propertyBean = getSpmMap().get(key);
        if (propertyBean != null && !TextUtils.isEmpty(propertyBean.spmCode)) {
            return "a312p."+propertyBean.spmCode;
        }
        return "";
    }

    private String getPageName(String key) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) (ipChange.ipc$dispatch("171e47b1", new Object[]{this, key}));
        }

        SpmPropertyBean propertyBean = getSpmMap().get(key);
        if (propertyBean != null && !TextUtils.isEmpty(propertyBean.pageName)) {
            return propertyBean.pageName;
        }
        return "";
    }


    private HashMap<String, SpmPropertyBean> getSpmMap() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap<String, SpmPropertyBean>) (ipChange.ipc$dispatch("3294a7c", new Object[]{this}));
        }

        if (spmMap == null) {
            // The parsed map is cached in spmMap. If parsing gives null, the field stays null and
            // the next lookup parses the file again.
            spmMap = JSON.parseObject(JsonSaveUtil.getJsonFromFile("spm_schema.json"), new TypeReference<HashMap<String,SpmPropertyBean>>() {});
        }
        return spmMap;
    }

    public void pageAppear(WeakReference<Activity> activityWeakReference) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0f57f97", new Object[]{this, activityWeakReference});
            return;
        }

        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return;
        }
        Activity activity = activityWeakReference.get();
        String url = getPageUrl(activity);
        // An intent without a non-empty scheme, host and path has no key, so the page is reported
        // without a schema name.
        if (!hasValidUri(activity) || TextUtils.isEmpty(url)) {
            MilavanStatistics.pageAppear(activity);
            return;
        }
        String con = getPageName(url);
        // A key that is not in the schema, or an entry without a pageName, also falls back to the
        // unnamed call.
        if (!TextUtils.isEmpty(con)){
            MilavanStatistics.pageAppear(activity, con);
        } else {
            MilavanStatistics.pageAppear(activity);
        }
    }

    public void pageDisappear(WeakReference<Activity> activityWeakReference) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cece19f6", new Object[]{this, activityWeakReference});
            return;
        }

        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return;
        }
        MilavanStatistics.pageDisAppear(activityWeakReference.get());
    }

    private String getPageUrl(Activity activity) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) (ipChange.ipc$dispatch("b59e13f9", new Object[]{this, activity}));
        }

        if (hasValidUri(activity)){
            Intent intent = activity.getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                return uri.getScheme() + "://" + host + uri.getPath();
            }
        }
        return "";
    }

    // 判断intent是否合法
    private boolean hasValidUri(Activity activity) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) (ipChange.ipc$dispatch("28f9104c", new Object[]{this, activity}));
        }

        Intent intent = activity.getIntent();
        if (intent != null){
            Uri uri = intent.getData();
            if (uri != null){
                String host = uri.getHost();
                String scheme = uri.getScheme();
                String path = uri.getPath();
                // True only when scheme, host and path are all non-empty; a missing intent or data
                // Uri gives false.
                return !(TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || TextUtils.isEmpty(path));
            }
        }

        return false;
    }

    /**
     * Sends spm-cnt, taken from the schema, and spm-url, taken from the intent's spm string extra,
     * in one updatePageProperties call, made only if at least one of them is non-empty. It then
     * passes any schema pageName to updatePageName. For example, an entry with only spmCode 7 and
     * no spm extra sends just spm-cnt a312p.7 and makes no updatePageName call.
     */
    public void updatePageInfo(WeakReference<Activity> activityWeakReference) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fca6b455", new Object[]{this, activityWeakReference});
            return;
        }

        try {
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }
            Activity activity = activityWeakReference.get();
            Intent intent = activity.getIntent();
            if (intent != null){
                Uri uri = intent.getData();
                if (uri != null){
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    String path = uri.getPath();
                    // Uses the same completeness rule as hasValidUri, so this key matches the one
                    // that pageAppear looks up.
                    if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || TextUtils.isEmpty(path)){
                        return;
                    }
                    String urlKey = scheme + "://" + host + path;
                    String url = intent.getStringExtra("spm");

                    HashMap<String, String> urlMap = new HashMap<>();
                    String con = getSpmCnt(urlKey);
                    if (!TextUtils.isEmpty(con)) {
                        urlMap.put("spm-cnt", con);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        urlMap.put("spm-url", url);
                    }
                    if (urlMap.keySet().size() > 0) {
                        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, urlMap);
                    }

                    String name  = getPageName(urlKey);
                    if (!TextUtils.isEmpty(name)) {
                        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, name);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one from loading the schema, is printed and not rethrown.
            e.printStackTrace();
        }

    }
}
