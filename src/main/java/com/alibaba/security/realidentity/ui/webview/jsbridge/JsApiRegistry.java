/*
 * Keeps an ordered table of JS bridge action names mapped to BaseJsApi handler classes and, on
 * dispatch, builds a fresh handler for the first matching entry and runs it with the shared
 * business config, UI callback and result callback. One instance is shared through the nested
 * holder; the config, track service and UI callback are fields on it that every dispatch reads.
 * Registration takes each class's JsApiName annotation, falling back to the class name, and a
 * failure while building or running a handler is reported to the track service and turned into a
 * false return.
 */
package com.alibaba.security.realidentity.ui.webview.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.security.realidentity.biz.config.RPBizConfig;
import com.alibaba.security.realidentity.service.track.TrackService;
import com.alibaba.security.realidentity.service.track.model.TrackLog;
import com.alibaba.security.realidentity.ui.callback.UiCallback;
import com.alibaba.security.realidentity.ui.webview.jsbridge.annotation.JsApiName;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LogUtil;
import unnamed.StackTraceUtil;

public final class JsApiRegistry {

    private static final String TAG = "JsApiManager";

    private JsApiRegistry() {

    }

    /**
     * 单例
     */
    public static final class ApiRegistryHolder {

        /**
         * Created when the holder class is first used, so JVM class initialization makes the
         * single instance lazy and thread-safe.
         */
        private static final JsApiRegistry INSTANCE = new JsApiRegistry();

        private ApiRegistryHolder() {

        }

        public static JsApiRegistry getInstance() {
            return INSTANCE;
        }
    }

    private static JsApiRegistry getInstance() {
        return ApiRegistryHolder.getInstance();
    }

    public RPBizConfig     bizConfig;
    public TrackService    trackService;
    public UiCallback      uiContext;
    public final List<ApiEntry> apiEntries = new ArrayList<JsApiRegistry.ApiEntry>();

    /**
     * 设置业务配置
     *
     * @param bizConfig 业务配置
     */
    private void setBizConfig(RPBizConfig bizConfig) {
        this.bizConfig = bizConfig;
    }

    /**
     * 设置埋点服务Service
     */
    private void setTrackService(TrackService trackService) {
        this.trackService = trackService;
    }

    /**
     * 设置UI回调
     *
     * @param uiContext UI回调
     */
    private void setUiContext(UiCallback uiContext) {
        this.uiContext = uiContext;
    }

    /**
     * 分发调用方法
     *
     * @param context   上下文
     * @param action    事件名称
     * @param params    参数
     * @param apiResult 调用结果
     * @return 是否找到并成功调用了事件对应的方法
     */
    public final boolean dispatch(Context context, String action, String params, ApiCallback apiResult) {
        Class<? extends BaseJsApi> handlerClass = null;
        for (ApiEntry apiEntry : apiEntries) {
            // Entries are scanned in registration order and the first match wins, so a name
            // claimed by two entries goes to the earlier one.
            if (apiEntry.matches(action)) {
                handlerClass = apiEntry.apiClass;
                break;
            }
        }

        if (handlerClass != null) {
            try {
                // Each handler class must declare a constructor taking exactly a UiCallback;
                // setAccessible lets a non-public one be used, and a missing one throws
                // NoSuchMethodException into the catch below.
                Constructor<? extends BaseJsApi> c = handlerClass.getDeclaredConstructor(UiCallback.class);
                c.setAccessible(true);
                BaseJsApi handler = c.newInstance(uiContext);
                // A default config is created once and kept in the field, so later dispatches
                // reuse it.
                if (bizConfig == null) {
                    bizConfig = RPBizConfig.create();
                }
                handler.execute(context, params, bizConfig, apiResult);
                return true;
            } catch (Throwable e) {
                LogUtil.logError();
                // If construction fails before the config is filled in, bizConfig may still be
                // null and the report is skipped.
                reportException(action, params, e);
                return false;
            }
        }
        return false;
    }

    /**
     * 通过事件名称，查找对应的处理类
     *
     * @param name 事件名称
     */
    private Class<? extends BaseJsApi> findHandlerClass(String name) {
        for (ApiEntry apiEntry : apiEntries) {
            if (apiEntry.matches(name)) {
                return apiEntry.apiClass;
            }
        }
        return null;
    }

    /**
     * 上报异常信息
     *
     * @param action 事件
     * @param params 参数
     * @param e      消息
     */
    private void reportException(String action, String params, Throwable e) {
        String stackTrace = StackTraceUtil.getStackTraceString(e);
        if (trackService != null && bizConfig != null) {
            trackService
                    .track(bizConfig.getBasicsConfig().getVerifyToken(), TrackLog
                            .createSdkExceptionLog(action, params, stackTrace));
        }
    }

    /**
     * 上报日志信息
     */
    private void reportLog(TrackLog trackLog) {
        if (trackService != null) {
            trackService.track(bizConfig.getBasicsConfig().getVerifyToken(), trackLog);
        }
    }

    /**
     * 清空注册事件的方法
     */
    private void clearHandlers() {
        apiEntries.clear();
    }

    /**
     * 将所有方法注册到内存中
     */
    private void registerHandlers(Class<? extends BaseJsApi>[] clazzs) {
        apiEntries.clear();
        // Exactly the first 14 classes are registered, so the array must hold at least 14 entries;
        // earlier entries were dropped by the clear above.
        for (int i = 0; i < 14; i++) {
            Class<? extends BaseJsApi> apiClass = clazzs[i];
            JsApiName jsApiName = apiClass.getAnnotation(JsApiName.class);
            String jsApiNamevar = jsApiName != null ? jsApiName.value() : apiClass.getName();
            apiEntries.add(new ApiEntry(jsApiNamevar, apiClass));
        }
    }

    /**
     * 方法注册实体类
     */
    public final class ApiEntry {
        public Class<? extends BaseJsApi> apiClass;
        public String                     name;

        public ApiEntry(String name, Class<? extends BaseJsApi> apiClass) {
            this.name = name;
            this.apiClass = apiClass;
        }

        /**
         * 判断事件名是否与注册的名称（逗号分隔）匹配
         */
        private boolean matches(String action) {
            if (this.name == null) {
                return false;
            }
            // Example: a name of "a, b" splits to "a" and " b", so "a" and "a, b" match but "b"
            // does not, because of the space.
            String[] s = this.name.split(",");
            return TextUtils.equals(action, this.name) ||
                    Arrays.asList(s).contains(action);
        }
    }
}
