/*
 * Forwards page lifecycle events, spm properties and control clicks to analytics. It uses two
 * APIs: the tracker from the UtTracker singleton and the static TBS calls. Each method is
 * stateless and rebuilds its property map per call. updateSpmPage attaches spm-cnt to a given page
 * object, while updateSpmUrl hands spm-url to updateNextPageProperties instead of a page object.
 * Every method except the updateSpmUrlNoPage pair discards any failure, so tracking problems do
 * not reach the calling screen.
 */
package com.milavan.android.cnweexsdk.base;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.UtEventBuilder;
import unnamed.UtTracker;

/**
 * ut统计类
 */
public final class MilavanStatistics {
    private static final String TAG = MilavanStatistics.class.getName();

    public static final String DEFAULT_PARAM_KEY = "args";
    public static final String SPM_URL_APP = "a312p"; //自定义app的spm—url头标识
    public static final String SPM_URL_SEPARATOR = "."; //spm各层相隔的分割线

    /**
     * 记录页面进入事件
     *
     * @param pageObject 当前界面对象
     */
    public static void pageAppear(Object pageObject) {
        // Any exception from fetching the tracker or recording the event is swallowed here, and
        // the caller gets no signal either way.
        try {
            UtTracker.getInstance().getTracker().pageAppear(pageObject);
        } catch (Exception e) {
        }
    }


    public static void pageDisAppear(Object pageObject) {
        try {
            UtTracker.getInstance().getTracker().pageDisAppear(pageObject);
        } catch (Exception e) {
        }
    }

    public static void pageAppear(Object pageObject, String pageName) {
        try {
            UtTracker.getInstance().getTracker().pageAppear(pageObject, pageName);
        } catch (Exception e) {
        }
    }

    public static void skipPage(FragmentActivity fragmentActivity) {
        try {
            UtTracker.getInstance().getTracker().skipPage(fragmentActivity);
        } catch (Exception e) {
        }
    }

    public static void fragmentDisAppear(FragmentActivity fragmentActivity) {
        try {
            // pageDisAppear runs before the fragment end call; both share one try, so if the first
            // throws, the fragment is never ended.
            UtTracker.getInstance().getTracker().pageDisAppear(fragmentActivity);
            UtTracker.getInstance().getTracker().endFragment(fragmentActivity);
        } catch (Exception e) {
        }
    }

    public static void fragmentDisAppear(FragmentActivity fragmentActivity, String fragmentName) {
        try {
            UtTracker.getInstance().getTracker().pageDisAppear(fragmentActivity);
            // Same order as the unnamed variant, but the fragment is ended under the
            // caller-supplied name.
            UtTracker.getInstance().getTracker().endFragmentWithName(fragmentActivity, fragmentName);
        } catch (Exception e) {
        }
    }

    private static final String PARAM_SPM_URL = "spm-url";
    private static final String PARAM_SPM_CNT = "spm-cnt";

    /**
     * 更新页面spm-cnt值
     *
     * @param pageObject 当前页面对象
     * @param spmCnt     页面spm自定义的url值
     */
    public static void updateSpmPage(Object pageObject, String spmCnt) {
        try {
            // A null page or a spmCnt that StringUtils.isBlank rejects returns before the tracker
            // is touched.
            if (pageObject == null || StringUtils.isBlank(spmCnt)) {
                return;
            }
            // A fresh map holding only spm-cnt is attached to the given page object.
            Map<String, String> properties = new HashMap<>();
            properties.put(PARAM_SPM_CNT, spmCnt);
            UtTracker.getInstance().getTracker().updatePageProperties(pageObject, properties);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 更新当前控件的spm-url值
     *
     * @param spmUrl 当前控件自定义的url值
     */
    public static void updateSpmUrl(String spmUrl) {
        // Passing null key and value means only spm-url is sent.
        updateSpmUrl(spmUrl, null, null);
    }

    /**
     * 更新当前控件的spm-url值
     *
     * @param spmUrl 当前控件自定义的url值
     * @param key    新的key
     * @param value  值
     */
    public static void updateSpmUrl(String spmUrl, String key, String value) {
        try {
            if (StringUtils.isBlank(spmUrl)) {
                return;
            }
            Map<String, String> properties = new HashMap<>();
            properties.put(PARAM_SPM_URL, spmUrl);
            // The extra pair is added only when both key and value are non-null; a key of
            // "spm-url" would overwrite the spmUrl entry in the map.
            if (key != null && value != null) {
                properties.put(key, value);
            }
            UtTracker.getInstance().getTracker().updateNextPageProperties(properties);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 更新控件的spm-url值
     *
     * @param spmUrl 控件自定义的url值
     */
    public static void updateSpmUrlNoPage(String buttonName, String spmUrl) {
        updateSpmUrlNoPage(null, buttonName, spmUrl);
    }

    /**
     * 更新控件的spm-url值
     *
     * @param spmUrl 页面自定义的spm
     */
    public static void updateSpmUrlNoPage(String pageName, String buttonName, String spmUrl) {

        // There is no try here, so a failure from the factory or tracker reaches the caller, and
        // spmUrl is not checked for blank as in updateSpmUrl.
        UtEventBuilder.UtEventBuilderFactory buttonFactory;
        // A null pageName selects the one-argument factory constructor, which takes only the
        // button name.
        if (pageName == null) {
            buttonFactory = new UtEventBuilder.UtEventBuilderFactory(buttonName);
        } else {
            buttonFactory = new UtEventBuilder.UtEventBuilderFactory(pageName, buttonName);
        }
        buttonFactory.setProperty(PARAM_SPM_URL, spmUrl);
        UtTracker.getInstance().getTracker().updateControl(buttonFactory.build());

    }


    /**
     * 更新页面显示名称
     *
     * @param pageObject 当前页面对象
     * @param pageName   页面的别名
     */
    public static void updatePageName(Object pageObject, String pageName) {
        try {
            // pageObject and pageName go to the tracker unchecked; any exception is discarded.
            UtTracker.getInstance().getTracker().updatePageName(pageObject, pageName);
        } catch (Exception e) {
        }
    }

    /**
     * 只记录控件名控件
     *
     * @param ctrlName 控件自定义的名称
     */
    public static void ctrlClick(String ctrlName) {
        try {
            // A null or empty name records nothing.
            if (!TextUtils.isEmpty(ctrlName)) {
                TBS.Page.ctrlClicked(CT.Button, ctrlName);

            }
        } catch (Exception e) {
        }
    }

    /**
     * 记录控件名控件
     *
     * @param ctrlName 控件自定义的名称
     * @param key      ut传参的key
     * @param value    需要统计的值
     */
    public static void ctrlClick(String ctrlName, String key, String value) {
        try {
            if (!TextUtils.isEmpty(ctrlName)) {
                // For example, key "from" and value "home" give "from=home", and a null value
                // gives "from=null". A null key makes StringBuilder throw NullPointerException,
                // which is caught, so no click is recorded.
                StringBuilder extend = new StringBuilder(key).append("=").append(value);
                TBS.Adv.ctrlClicked(CT.Button, ctrlName, extend.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 记录控件名控件
     *
     * @param args     key:参数名value:代表点击的状态
     * @param ctrlName 控件自定义的名称
     */
    public static void ctrlClick(String ctrlName, HashMap<String, String> args) {
        try {
            if (!TextUtils.isEmpty(ctrlName)) {
                // Each entry becomes one "key=value" string in HashMap iteration order; for
                // example, {a=1, b=2} gives ["a=1", "b=2"] in some order. A null args throws and
                // is swallowed, and an empty map sends an empty array.
                String[] keys = args.keySet().toArray(new String[args.size()]);
                List<String> values = new ArrayList<String>();
                for (String key : keys) {
                    StringBuilder extend = new StringBuilder(key).append("=").append(args.get(key));
                    values.add(extend.toString());
                }
                String[] valueArray = values.toArray(new String[values.size()]);
                TBS.Adv.ctrlClicked(CT.Button, ctrlName, valueArray);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 销毁服务
     */
    public static void uninit() {
        try {
            // Any exception from TBS.uninit is discarded, so calling this needs no error handling.
            TBS.uninit();
        } catch (Exception e) {
        }
    }
}
