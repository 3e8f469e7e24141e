/*
 * Hosts one Paladin light app on its own engine inside a host activity, and reports each lifecycle
 * step to weakly held listeners. A host calls create, then launch, which runs the resource prepare
 * step and shows a centered loading spinner. When prepare finishes, the start and extra bundles
 * get query, refererInfo and an IPC token added, the app is started through AppManager, and the
 * state becomes PREPARE. After start(), the page-ready callback puts the render view into the
 * layout, hidden and translucent, and sets START; the first-draw notice then reveals it. resume,
 * pause and stop move through the states, and stop also destroys the engine.
 */
package com.alipay.mobile.paladin.component;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.ui.DefaultViewSpecProvider;
import com.alibaba.ariver.app.view.EmbedAppContext;
import com.alibaba.ariver.app.view.EmbedPageContext;
import com.alibaba.ariver.engine.api.EngineStack;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareCallbackParam;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.prepare.controller.BasePrepareController;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.load.AUDefaultLoadingView;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.paladin.component.ipc.IpcTokenManager;
import com.alipay.mobile.paladin.component.lifecycle.ComponentLifecycleListener;
import com.alipay.mobile.paladin.component.view.PldComponentLayout;
import com.alipay.mobile.paladin.core.IPldRuntimeNotify;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用容器（持有一个Paladin轻应用），基于一套Engine，对外提供简单的生命周期接口，接入方可自行管理与Activity的生命周期关联
 *
 */
public final class PldComponent implements App.PageReadyListener, IPldRuntimeNotify {
    /**
     * Lifecycle states. NEW and PREPARE are set by create and by prepare success, START by
     * onPageReady, and RESUME, PAUSE and STOP by the matching public methods; each public method
     * checks this value before acting.
     */
    public enum State {
        NEW, PREPARE, START, RESUME, PAUSE, STOP
    }

    /**
     * 轻应用容器状态
     */
    private PldComponent.State state;

    /**
     * Paladin App
     */
    private App app;

    /**
     * 承载Paladin View的容器
     */
    private PldComponentLayout layout;

    /**
     * 宿主Activity
     */
    private BaseFragmentActivity activity;

    /**
     * RVEngine映射id
     */
    private String componentId;

    /**
     * 配置项
     */
    private ComponentConfig config;

    /**
     * 启动参数
     */
    private Bundle startParams;

    /**
     * 扩展参数
     */
    private Bundle extraParams;

    /**
     * 关联refererInfo.appId
     */
    private String appId;

    /**
     * 关联query
     */
    private JSONObject query;

    /**
     * 关联refererInfo.extraData
     */
    private JSONObject extraData;

    /**
     * 生命周期监听器（弱引用）
     */
    private List<WeakReference<ComponentLifecycleListener>> lifecycleListeners = new ArrayList<>();

    /**
     * 轻应用容器加载中状态UI
     */
    private AUDefaultLoadingView loadingView;

    /**
     * 暴露给外界的参数
     */
    private Bundle bundle = new Bundle();

    /**
     * 持有的Paladin render所在的view
     */
    private View componentView;

    /**
     * 进程间通讯token
     */
    private long startToken;

    /**
     * Private, so every instance comes from create, which also sets the state to NEW.
     */
    private PldComponent(BaseFragmentActivity activity, String componentId, ComponentConfig config, @Nullable PldComponentLayout layout) {
        this.activity = activity;
        this.componentId = componentId;
        this.config = config;
        // With no layout supplied, a new PldComponentLayout is built from the host activity and
        // the componentId.
        if (layout == null) {
            this.layout = new PldComponentLayout(this.activity, this.componentId);
        } else {
            this.layout = layout;
        }
        // Registers this instance under componentId as the IPldRuntimeNotify target, which is how
        // onFirstDrawCall can reach it.
        PaladinRuntime.registerRuntimeNotify(componentId, this);
    }

    public static PldComponent create(BaseFragmentActivity activity, String componentId, ComponentConfig config, @Nullable PldComponentLayout layout) {
        PldComponent component = new PldComponent(activity, componentId, config, layout);
        component.state = PldComponent.State.NEW;
        return component;
    }

    /**
     * Entry point after create. prepare only runs from the NEW state, but showLoading still runs
     * when prepare returns early.
     */
    public final void launch() {
        prepare();
        showLoading();
    }

    /**
     * 组件启动
     * {@link ComponentLifecycleListener#onComponentPrepareSuccess(com.alipay.mobile.paladin.component.PldComponent)}
     */
    public final void start() {
        // Does nothing until prepare has set app. The state stays PREPARE here; it only becomes
        // START when onPageReady runs.
        if (app != null) {
            if (state == State.PREPARE) {
                //启动轻应用容器
                app.start();
            }
        }
    }

    /**
     * 组件进入resume
     * {@link ComponentLifecycleListener#onComponentStart(com.alipay.mobile.paladin.component.PldComponent)}
     */
    public final void resume() {
        if (app != null) {
            // Allowed from START or PAUSE. The listener list is copied first so a callback can add
            // or remove listeners during the loop without a ConcurrentModificationException.
            if (state == State.START || state == State.PAUSE) {
                //轻应用容器resume
                app.resume();
                //关键状态置位---resume
                state = State.RESUME;
                //通知可安全执行的回调
                List<WeakReference<ComponentLifecycleListener>> listeners = new ArrayList<>();
                listeners.addAll(lifecycleListeners);
                for (WeakReference<ComponentLifecycleListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onComponentResume(this);
                    }
                }
            }
        }
    }

    /**
     * 组件进入pause
     * {@link ComponentLifecycleListener#onComponentResume(com.alipay.mobile.paladin.component.PldComponent)}
     */
    public final void pause() {
        if (app != null) {
            // Allowed from START or RESUME. RESUME is not required, so a component that was never
            // resumed can still be paused.
            if (state == State.START || state == State.RESUME) {
                //轻应用容器pause
                app.pause();
                //关键状态置位---pause
                state = State.PAUSE;
                //通知可安全执行的回调
                List<WeakReference<ComponentLifecycleListener>> listeners = new ArrayList<>();
                listeners.addAll(lifecycleListeners);
                for (WeakReference<ComponentLifecycleListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onComponentPause(this);
                    }
                }
            }
        }
        // Runs whatever the state is, so pausing also removes any loading spinner still on screen.
        hideLoading();
    }

    /**
     * 组件进入stop
     * {@link ComponentLifecycleListener#onComponentPause(com.alipay.mobile.paladin.component.PldComponent)}
     */
    public final void stop() {
        if (app != null) {
            // Stop is only accepted from PAUSE, so a running component must be paused first. For
            // example, RESUME → stop() does nothing, while RESUME → pause() → stop() exits and
            // destroys it.
            if (state == State.PAUSE) {
                // When the configured type is "app", app.exit is skipped, but the state change,
                // the onComponentDestroy calls and destroyEngine below still run.
                if (!config.getType().equals("app")) {
                    //轻应用容器退出
                    app.exit();
                }
                //关键状态置位---stop
                state = State.STOP;
                //通知可安全执行的回调
                List<WeakReference<ComponentLifecycleListener>> listeners = new ArrayList<>();
                listeners.addAll(lifecycleListeners);
                for (WeakReference<ComponentLifecycleListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onComponentDestroy(this);
                    }
                }

                //轻应用结束清理
                destroyEngine();
            }
        }

        // Like pause, this hides the loading view even when the state check above rejected the
        // stop.
        hideLoading();
    }

    public final String getComponentId() {
        return componentId;
    }

    public final PldComponentLayout getLayout() {
        return layout;
    }

    public final View getComponentView() {
        return componentView;
    }

    /**
     * 添加生命周期监听器
     */
    public final void addLifecycleListener(ComponentLifecycleListener listener) {
        // Null listeners are ignored. Registering the same listener twice adds two references, so
        // it is then called twice per event.
        if (listener != null) {
            WeakReference<ComponentLifecycleListener> weakRef = new WeakReference<>(listener);
            lifecycleListeners.add(weakRef);
        }
    }

    /**
     * 移除生命周期监听器
     */
    public final void removeLifecycleListener(ComponentLifecycleListener listener) {
        if (listener != null) {
            List<WeakReference<ComponentLifecycleListener>> listeners = new ArrayList<>();
            // Iterates over a copy so refs can be removed from the real list during the loop.
            // Every ref whose referent is the same object (==) is removed, duplicates included.
            // Refs whose listener has already been collected stay in the list.
            listeners.addAll(lifecycleListeners);
            for (WeakReference<ComponentLifecycleListener> ref : listeners) {
                if (ref.get() == listener) {
                    lifecycleListeners.remove(ref);
                }
            }
        }
    }

    /**
     * 轻应用容器配置项
     */
    public final ComponentConfig getConfig() {
        return config;
    }

    public final Bundle getBundle() {
        return bundle;
    }

    public final BaseFragmentActivity getActivity() {
        return this.activity;
    }

    /**
     * Only binds the prepare context and callback; the inherited start() runs the prepare flow and
     * reports to PldPrepareCallback.
     */
    private final class PldPrepareController extends BasePrepareController {
        PldPrepareController(PrepareContext context, PrepareCallback callback) {
            bindContext(context, callback);
        }
    }

    /**
     * Receives the prepare results. Success goes through prepareFinish and then startApp; failure
     * and abort go to onPrepareFailed.
     */
    private final class PldPrepareCallback implements PrepareCallback {
        PrepareContext context;

        PldPrepareCallback(PrepareContext context) {
            this.context = context;
        }

        @Override
        public void prepareFail(PrepareData prepareData, PrepareException exception) {
            onPrepareFailed("prepareFail:" + exception.getMessage());
        }

        @Override
        public void prepareFinish(PrepareData prepareData, @Nullable AppModel appModel, @Nullable Bundle startParams, @Nullable Bundle extraParams) {
            //重要参数整理与拷贝
            PldComponent.this.startParams = startParams;
            // The bundles handed in by the prepare flow are kept and then changed in place below,
            // so the values added here travel into AppManager.startApp.
            PldComponent.this.extraParams = extraParams;

            //配置query参数
            if (query != null) {
                // query, and appId/extraData below, are only included if their setters ran before
                // prepare finished.
                PldComponent.this.startParams.putSerializable("query", query);
            }
            //配置外部设置的refererInfo参数
            JSONObject refererInfo = new JSONObject();
            // refererInfo is always added, even when empty. For example, with no appId and no
            // extraData the app receives an empty JSON object.
            if (!TextUtils.isEmpty(appId)) {
                refererInfo.put("appId", appId);
            }
            if (extraData != null) {
                refererInfo.put("extraData", extraData);
            }
            // Stored as a Serializable JSONObject under "refererInfo", beside "query".
            PldComponent.this.startParams.putSerializable("refererInfo", refererInfo);

            //获取IPC token
            startToken = IpcTokenManager.generateToken(componentId, PldComponent.this.startParams, PldComponent.this.extraParams);
            // A token of zero or below counts as failure, so the app is never started without a
            // positive startToken.
            if (startToken <= 0) {
                onPrepareFailed("getIpcToken failed");
                return;
            }
            // The token goes into extraParams under "startToken" so the started app receives it
            // with its launch bundles.
            PldComponent.this.extraParams.putLong("startToken", startToken);

            //进入容器启动流程
            startApp(new PrepareCallbackParam(context));
        }

        /**
         * Starts the app under componentId, which is also the instance id onPageReady and
         * destroyEngine use to find the engine.
         */
        @Override
        public void startApp(PrepareCallbackParam param) {
            //启动PaladinApp
            PldComponent.this.app = RVProxy.get(AppManager.class).startApp(componentId, startParams, extraParams);
            // Binds the embedded app context defined below to the host activity instead of a
            // full-screen container.
            PldComponent.this.app.bindContext(new PldAppContext(app, activity));
            // Page-ready events are needed to attach the render view, and onPageReady sets the
            // START state.
            PldComponent.this.app.addPageReadyListener(PldComponent.this);
            // Only after the app exists does the state become PREPARE, which is what start()
            // requires.
            onPrepareSuccess();
        }

        @Override
        public void prepareAbort() {
            onPrepareFailed("prepareAbort");
        }

        @Override
        public void showLoading(boolean showHistory, @Nullable EntryInfo entryInfo) {

        }

        @Override
        public void updateLoading(@Nullable EntryInfo entryInfo) {

        }
    }

    /**
     * Embedded app context: the view spec comes from the host activity, and there is no splash
     * view or fragment manager (both return null).
     */
    private class PldAppContext extends EmbedAppContext {
        public PldAppContext(App app, FragmentActivity engineProxy) {
            super(app, engineProxy);
        }

        @Override
        public ViewSpecProvider getViewSpecProvider() {
            return new DefaultViewSpecProvider(activity);
        }

        @Override
        protected EmbedPageContext createPageContext() {
            // Each page gets a PldPageContext, which leaves view placement to onPageReady.
            return new PldPageContext(activity);
        }

        @Override
        public SplashView getSplashView() {
            return null;
        }

        @Override
        protected IFragmentManager createFragmentManager() {
            return null;
        }
    }

    /**
     * Page context that adds nothing to the view tree and reports no content view; the render view
     * is placed into the layout by onPageReady instead.
     */
    private class PldPageContext extends EmbedPageContext {
        public PldPageContext(FragmentActivity engineProxy) {
            super(engineProxy);
        }

        @Override
        public void addRenderView(View content) {
            //不做处理
        }

        @Override
        public void attachPage(Page page) {
            //不做处理
        }

        @Override
        public ViewGroup getContentView() {
            return null;
        }
    }

    /**
     * Posted to the UI thread, so it can be called from any thread. The view is created once and
     * reused.
     */
    private void showLoading() {
        ExecutorUtils.execute(ExecutorType.UI, new Runnable() {
            @Override
            public void run() {
                if (loadingView == null) {
                    loadingView = new AUDefaultLoadingView(activity);
                }
                // Only adds the view when it has no parent, so repeated calls do not add it to the
                // decor view twice.
                if (loadingView.getParent() == null) {
                    WindowManager wm = activity.getWindowManager();
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    int screenWidth = metrics.widthPixels;
                    int screenHeight = metrics.heightPixels;
                    // A 300×300 px box centered on the screen. On a 1080×1920 display: leftMargin
                    // = (1080 − 300) / 2 = 390 and topMargin = (1920 − 300) / 2 = 810.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
                    params.leftMargin = (screenWidth - 300) / 2;
                    params.topMargin = (screenHeight - 300) / 2;
                    // Added to the window's decor view, so the spinner sits above the whole
                    // activity, not only above the component layout.
                    ViewGroup containerView = (ViewGroup) activity.getWindow().getDecorView();
                    containerView.addView(loadingView, params);
                }
                loadingView.startLoading();
            }
        });
    }

    public final void hideLoading() {
        // Returns at once if showLoading has never created the view; the spinner is not created
        // here.
        if (loadingView == null) {
            return;
        }
        ExecutorUtils.execute(ExecutorType.UI, new Runnable() {
            @Override
            public void run() {
                // Detaches from whatever parent holds it, so a second hide on the UI thread only
                // calls finishLoading again.
                if (loadingView.getParent() != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
                loadingView.finishLoading();
            }
        });
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setQuery(JSONObject query) {
        this.query = query;
    }

    public final void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }

    /**
     * Guarded by NEW, so a second launch does not start a second prepare run. The context gets
     * fresh empty bundles keyed by componentId.
     */
    private void prepare() {
        if (state != State.NEW) {
            return;
        }
        PrepareContext context = new PrepareContext(activity, componentId, new Bundle(), new Bundle());
        PldPrepareController controller = new PldPrepareController(context, new PldPrepareCallback(context));
        controller.start();
    }

    /**
     * Called from startApp once the app exists, which makes start() effective.
     */
    private void onPrepareSuccess() {
        //关键状态置位---prepare
        state = State.PREPARE;

        //通知可安全执行的回调
        List<WeakReference<ComponentLifecycleListener>> listeners = new ArrayList<>();
        listeners.addAll(lifecycleListeners);
        for (WeakReference<ComponentLifecycleListener> listener : listeners) {
            if (listener.get() != null) {
                listener.get().onComponentPrepareSuccess(this);
            }
        }
    }

    /**
     * Used for prepare failure, abort and a failed IPC token. The state stays NEW and no app is
     * created; listeners get the message and the loading view is hidden.
     */
    private void onPrepareFailed(String msg) {
        //通知可安全执行的回调
        List<WeakReference<ComponentLifecycleListener>> listeners = new ArrayList<>();
        listeners.addAll(lifecycleListeners);
        for (WeakReference<ComponentLifecycleListener> listener : listeners) {
            if (listener.get() != null) {
                listener.get().onComponentPrepareFailed(this, msg);
            }
        }

        hideLoading();
    }

    @Override
    public void onPageReady(Page page) {
        // Finds the engine under the "PALADIN" type and this componentId; the same lookup is used
        // in destroyEngine.
        RVEngine rvEngine = EngineStack.getInstance().getByInstanceId("PALADIN",
                componentId);
        if (rvEngine == null) {
            PaladinLogger.e("PldComponents:PldComponent", "onPageReady,get RVEngine failed");
            return;
        }
        Render topRender = rvEngine.getTopRender();
        if (topRender == null) {
            PaladinLogger.e("PldComponents:PldComponent", "onPageReady,get render failed");
            return;
        }
        // Stored in the field so onFirstDrawCall can reveal the same view later. Any failed lookup
        // above logs and returns before the state becomes START.
        componentView = topRender.getView();
        if (componentView == null) {
            PaladinLogger.e("PldComponents:PldComponent", "onPageReady,get mComponentView failed");
            return;
        }
        // View changes are posted to the UI thread, while the START state and the listener calls
        // below run at once on the calling thread, possibly before the view is attached.
        ExecutorUtils.execute(ExecutorType.UI, new Runnable() {
            @Override
            public void run() {
                layout.addView(componentView);

                //首帧绘制前先隐藏，并设为半透明
                componentView.setVisibility(View.INVISIBLE);
                ViewGroup viewGroup = (ViewGroup) componentView;
                // Expects the render view to be a ViewGroup whose first child is a SurfaceView;
                // any other structure fails these casts.
                SurfaceView textureView = (SurfaceView) viewGroup.getChildAt(0);
                textureView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }
        });

        //关键状态置位---start
        state = State.START;

        // Listeners get onComponentStart here, after the state has become START, so resume and
        // pause are accepted from inside the callback.
        List<WeakReference<ComponentLifecycleListener>> listeners = new ArrayList<>();
        listeners.addAll(lifecycleListeners);
        for (WeakReference<ComponentLifecycleListener> listener : listeners) {
            if (listener.get() != null) {
                listener.get().onComponentStart(this);
            }
        }
    }

    /**
     * Runtime notice that the first frame was drawn. It relies on componentView having been set by
     * onPageReady.
     */
    @Override
    public void onFirstDrawCall() {
        ExecutorUtils.execute(ExecutorType.UI, new Runnable() {
            @Override
            public void run() {
                // Reverses the first-frame hiding from onPageReady: visible again, with the
                // surface switched from translucent to opaque.
                componentView.setVisibility(View.VISIBLE);
                ViewGroup viewGroup = (ViewGroup) componentView;
                SurfaceView textureView = (SurfaceView) viewGroup.getChildAt(0);
                textureView.getHolder().setFormat(PixelFormat.OPAQUE);

                // Called from inside a UI runnable; hideLoading posts its own UI task as well.
                hideLoading();
            }
        });
    }

    /**
     * Called only from stop. A missing engine is logged and skipped, not treated as an error.
     */
    private void destroyEngine() {
        RVEngine rvEngine = EngineStack.getInstance().getByInstanceId("PALADIN",
                componentId);
        if (rvEngine == null) {
            PaladinLogger.e("PldComponents:PldComponent", "destroyPldEngine,get RVEngine failed");
            return;
        }
        rvEngine.destroy();
    }
}
