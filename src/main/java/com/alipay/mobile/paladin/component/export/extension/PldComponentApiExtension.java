/*
 * Lets a mini app show and hide a floating rich component through two bridge actions, and drives
 * that component's lifecycle as its listener. startRichComponentApp either resumes a component the
 * same app already owns or creates one, keeping its size, gravity and a "visible" flag in the
 * component bundle. exitRichComponentApp pauses it and marks it hidden. Lifecycle callbacks chain
 * prepare, start and resume; on resume the component's layout is attached to the activity's decor
 * view as a dimmed full-screen overlay, and on pause it is detached. Audio recorded as playing is
 * paused with the component, kept in mPauseAudios and replayed on the next resume.
 */
package com.alipay.mobile.paladin.component.export.extension;

import android.app.Activity;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.paladin.component.ComponentConfig;
import com.alipay.mobile.paladin.component.PldComponent;
import com.alipay.mobile.paladin.component.PldComponentManager;
import com.alipay.mobile.paladin.component.lifecycle.ComponentLifecycleListener;
import com.alipay.mobile.paladin.component.view.PldComponentLayout;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.jsevent.AbsJsEvent;
import com.alipay.mobile.paladin.core.jsevent.AsyncJsEvent;
import com.alipay.mobile.paladin.core.jsevent.IJsEventCallback;
import com.alipay.mobile.paladin.core.jsevent.interceptor.JsApiRecorder;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance serves as the bridge extension for both actions and as the lifecycle listener added
 * to each component it creates. Per-component state lives in the component bundle, or in
 * mPauseAudios keyed by component id.
 */
@Keep
public class PldComponentApiExtension implements BridgeExtension, ComponentLifecycleListener {

    private static final String TAG = "PldComponents:PldComponentApiExtension";

    // 记录组件暂停时的音乐信息
    private Map<String, List<JSONObject>> mPauseAudios = new ConcurrentHashMap<>();

    /**
     * An empty id or a non-positive size gets INVALID_PARAM. Ownership is checked with a config
     * built from the calling app id. An existing component that matches is shown again, and one
     * owned by another app returns error 3. Otherwise a new component is created on the caller's
     * activity, which must be a BaseFragmentActivity for the cast to succeed.
     */
    @ActionFilter
    @ThreadType(value = ExecutorType.NORMAL)
    public void startRichComponentApp(@BindingApiContext ApiContext apiContext,
                                      @BindingCallback BridgeCallback callback,
                                      @BindingParam(value = "componentId") String componentId,
                                      @BindingParam(value = "width") int width,
                                      @BindingParam(value = "height") int height,
                                      @BindingParam(value = "query") JSONObject query,
                                      @BindingParam(value = "extraData") JSONObject extraData) {
        if (TextUtils.isEmpty(componentId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        // Width and height are later used as pixel layout sizes and in margin arithmetic, so zero
        // or negative values are refused here.
        if (width <= 0 || height <= 0) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        ComponentConfig componentConfig = ComponentConfig.of("app", apiContext.getAppId());
        PldComponentManager componentManager = PldComponentManager.getInstance();
        PldComponent component = componentManager.getComponent(componentId);
        if (component != null) {
            if (component.getConfig().matches(componentConfig)) {
                // 记录当前组件的显隐状态
                component.getBundle().putString("visible", "show");
                // The direct listener call re-attaches the overlay and replays audio saved by
                // pauseAudios. It only shows the component because the visible flag was set to
                // show just above.
                component.resume();
                onComponentResume(component);  // 需要手动通知一下页面resume
                callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                return;
            }
            // A component id can be held by one app at a time; a caller whose app id differs from
            // the owner's gets error 3 and the component is left untouched.
            callback.sendBridgeResponse(
                    new BridgeResponse.Error(3, "current component is taken by other app"));
            return;
        }

        // create component
        PldComponent component2 = PldComponentManager.getInstance().create(
                (BaseFragmentActivity) apiContext.getActivity(), componentId, componentConfig);
        // 记录当前组件的显示大小和位置信息
        component2.getBundle().putInt("width", width);
        // Size and gravity are kept in the bundle so onComponentResume can redo the layout on
        // every resume. Gravity is always center on this path: a 300x200 view on a 1080x1920
        // screen gets margins (1080-300)/2 = 390 and (1920-200)/2 = 860.
        component2.getBundle().putInt("height", height);
        component2.getBundle().putString("gravity", "center");
        component2.setQuery(query);
        component2.setAppId(apiContext.getAppId());
        component2.setExtraData(extraData);
        // This instance is registered as listener before launch(), so its prepare, start and
        // resume callbacks drive the new component.
        component2.addLifecycleListener(this);
        component2.launch();
        // 记录当前组件的显隐状态
        component2.getBundle().putString("visible", "show");
        // A prepare failure reaches onComponentPrepareFailed, which only logs it, so it is never
        // reported through this callback.
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
    }

    /**
     * Hides a component without destroying it, so a later startRichComponentApp with the same id
     * can resume it. When no id is passed, the caller's app id is used as the component id.
     */
    @ActionFilter
    @ThreadType(value = ExecutorType.NORMAL)
    public void exitRichComponentApp(@BindingApiContext ApiContext apiContext,
                                     @BindingCallback BridgeCallback callback,
                                     @BindingParam(value = "componentId") String componentId) {
        String id = componentId;
        if (TextUtils.isEmpty(componentId)) {
            id = apiContext.getAppId();
        }
        PldComponentManager componentManager = PldComponentManager.getInstance();
        PldComponent component = componentManager.getComponent(id);
        if (component == null) {
            callback.sendBridgeResponse(
                    new BridgeResponse.Error(3, "can't find component by given id"));
            return;
        }
        ComponentConfig componentConfig = ComponentConfig.of("app", apiContext.getAppId());
        if (!component.getConfig().matches(componentConfig)) {
            callback.sendBridgeResponse(
                    new BridgeResponse.Error(3, "current component is taken by other app"));
            return;
        }
        // The hide flag written after pause makes onComponentResume return early until
        // startRichComponentApp sets it back to show.
        component.pause();
        // 记录当前组件的显隐状态
        component.getBundle().putString("visible", "hide");
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
    }

    /**
     * The recorder entries started here are what pauseAudios reads under the playing_audio key,
     * and what onComponentDestroy turns off.
     */
    @Override
    public void onComponentPrepareSuccess(PldComponent component) {
        // 记录组件内的各个页面和各个页面产生的JSAPI记录，用于组件内PageDestroy事件触发时，及时销毁JSAPI影响到的各个资源
        // 比如，音乐，图片等
        JsApiRecorder.turnOn(component.getComponentId());
        // Recording is turned on before start() so that JSAPI calls made from the very start are
        // recorded.
        component.start();
    }

    @Override
    public void onComponentPrepareFailed(PldComponent component, String msg) {
        PaladinLogger.e(TAG, "onComponentPrepareFailed:" + msg);
    }

    /**
     * A started component is resumed right away; whether it is actually shown is decided by the
     * visible flag checked in onComponentResume.
     */
    @Override
    public void onComponentStart(PldComponent component) {
        component.resume();
    }

    @Override
    public void onComponentResume(final PldComponent component) {
        // The flag defaults to hide, so a component whose bundle has no visible value is not
        // shown. Audio is not resumed either, because this return comes before resumeAudios.
        if (component.getBundle().getString("visible", "hide").equals("hide")) {
            return;
        }
        // View work is posted to the UI thread, while resumeAudios below runs on the calling
        // thread and may start before the layout is attached.
        ExecutorUtils.execute(ExecutorType.UI, new Runnable() {
            @Override
            public void run() {
                // 根据bundle内配置的尺寸，显示和内嵌组件
                Activity activity = component.getActivity();
                WindowManager windowManager = activity.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;

                PldComponentLayout componentLayout = component.getLayout();
                if (componentLayout == null) {
                    return;
                }
                // The layout spans the full screen so its touch listener sees touches anywhere,
                // while the component view inside gets the requested size.
                componentLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight));
                // 使用半透明背景
                componentLayout.setBackgroundColor(0x7f000000);

                // Missing sizes fall back to the screen size, which makes every gravity give zero
                // margins.
                int width = component.getBundle().getInt("width", screenWidth);
                int height = component.getBundle().getInt("height", screenHeight);
                String gravity = component.getBundle().getString("gravity", "center");
                View componentView = component.getComponentView();
                if (componentView == null) {
                    return;
                }
                FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(width, height);
                // Gravity becomes margins inside the full-screen frame. For example, rightBottom
                // with a 300x200 view on 1080x1920 gives leftMargin 780 and topMargin 1720. An
                // unknown gravity leaves both margins at 0, the same as leftTop.
                if (gravity.equals("leftTop")) {
                    lps.leftMargin = 0;
                    lps.topMargin = 0;
                } else if (gravity.equals("rightTop")) {
                    lps.leftMargin = screenWidth - width;
                    lps.topMargin = 0;
                } else if (gravity.equals("leftBottom")) {
                    lps.leftMargin = 0;
                    lps.topMargin = screenHeight - height;
                } else if (gravity.equals("rightBottom")) {
                    lps.leftMargin = screenWidth - width;
                    lps.topMargin = screenHeight - height;
                } else if (gravity.equals("horizonCenter")) {
                    lps.leftMargin = (screenWidth - width) / 2;
                    lps.topMargin = 0;
                } else if (gravity.equals("verticalCenter")) {
                    lps.leftMargin = 0;
                    lps.topMargin = (screenHeight - height) / 2;
                } else if (gravity.equals("center")) {
                    lps.leftMargin = (screenWidth - width) / 2;
                    lps.topMargin = (screenHeight - height) / 2;
                }
                componentView.setLayoutParams(lps);
                // The layout is added only when it has no parent, so a repeated resume does not
                // add the same view twice, which addView would reject.
                if (componentLayout.getParent() == null) {
                    // 添加到界面
                    ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                    rootView.addView(componentLayout);
                }
                // 点击组件区域抬起时，隐藏组件
                componentLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touches reaching the overlay are consumed by returning true. On finger
                        // lift the component is paused on a normal-thread executor and flagged
                        // hidden, with the same effect as exitRichComponentApp.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            ExecutorUtils.execute(ExecutorType.NORMAL, new Runnable() {
                                @Override
                                public void run() {
                                    component.pause();
                                    component.getBundle().putString("visible", "hide");
                                }
                            });
                        }
                        return true;
                    }
                });
            }
        });
        resumeAudios(component.getComponentId());
    }

    /**
     * The overlay is detached from whatever parent it has, on the UI thread; pauseAudios runs at
     * once on the calling thread.
     */
    @Override
    public void onComponentPause(final PldComponent component) {
        ExecutorUtils.execute(ExecutorType.UI, new Runnable() {
            @Override
            public void run() {
                PldComponentLayout componentLayout = component.getLayout();
                if (componentLayout != null) {
                    // 将组件隐藏
                    if (componentLayout.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) componentLayout.getParent();
                        viewGroup.removeView(componentLayout);
                    }
                }
            }
        });
        pauseAudios(component.getComponentId());
    }

    @Override
    public void onComponentDestroy(PldComponent component) {
        // The listener and the saved audio list are removed first, then the component is stopped,
        // and its JSAPI recording is turned off last.
        component.removeLifecycleListener(this);
        // 移除组件的音乐播放信息
        mPauseAudios.remove(component.getComponentId());
        component.stop();
        // 移除组件相关的JsApi资源申请
        JsApiRecorder.turnOff(component.getComponentId());
    }

    /**
     * For each audio entry recorded as playing, sends pauseForegroundAudio through the JS event
     * invoker, passing the entry object as the event parameters. The list is saved for
     * resumeAudios, and the recorder's playing_audio entries for the id are cleaned afterwards. No
     * recorded list means nothing is sent or saved.
     */
    private void pauseAudios(String componentId) {
        final List<JSONObject> list = JsApiRecorder.get(componentId, "playing_audio");
        if (list == null) {
            return;
        }
        mPauseAudios.put(componentId, list);
        for (JSONObject object : list) {
            AsyncJsEvent jsEvent = new AsyncJsEvent("pauseForegroundAudio", object, "callbackId");
            jsEvent.setCallback(new IJsEventCallback() {
                @Override
                public void callback(AbsJsEvent absJsEvent) {
                    PaladinLogger.d(TAG, "pauseForegroundAudio result:" + absJsEvent.getResult().toJSONString());
                }
            });
            PaladinKit.getInitConfig().getJsEventInvoke().invoke(jsEvent, componentId);
        }

        JsApiRecorder.clean(componentId, "playing_audio");
    }

    /**
     * Replays each saved entry with playForegroundAudio and then drops the list. A second resume
     * without a pause in between finds nothing and sends no events.
     */
    private void resumeAudios(String componentId) {
        final List<JSONObject> list = mPauseAudios.get(componentId);
        if (list == null) {
            return;
        }
        for (JSONObject object : list) {
            AsyncJsEvent jsEvent = new AsyncJsEvent("playForegroundAudio", object, "callbackId");
            jsEvent.setCallback(new IJsEventCallback() {
                @Override
                public void callback(AbsJsEvent absJsEvent) {
                    PaladinLogger.d(TAG, "pauseForegroundAudio result:" + absJsEvent.getResult().toJSONString());
                }
            });
            PaladinKit.getInitConfig().getJsEventInvoke().invoke(jsEvent, componentId);
        }

        mPauseAudios.remove(componentId);
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
