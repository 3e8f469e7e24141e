/*
 * Builds and holds the root of a rendered component tree inside a full-size FrameLayout. render
 * creates the root component once from its description and asks the engine to attach its view, and
 * later calls return the same root. Components report themselves through registerComponent, which
 * counts them, tracks the deepest level and indexes them by view id for findViewById. An error
 * view taken from the protocol is built on demand and toggled by showErrorView and hideErrorView,
 * and destroy tears down the index, the root and the protocol.
 */
package com.taobao.weapp.render;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weapp.WeAppConfig;
import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.WeAppMessageCenter;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.WeAppComponentFactory;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.protocol.WeAppProtocol;

import java.util.HashMap;
import java.util.Map;

public class WeAppSoftRenderManager {
    protected Activity mContext;
    protected WeAppEngine mEngine;
    protected WeAppProtocol mProtocol;
    protected FrameLayout mRootLayout;
    protected WeAppComponent mRootComponent;
    /**
     * Keyed by viewId and created on the first registration, so it is null until then and
     * findViewById returns null.
     */
    protected Map<String, WeAppComponent> componentStack;
    public int componentCount;
    protected WeAppComponent mCustomErrorView;

    public int maxLevel;

    public WeAppSoftRenderManager(Activity context, WeAppProtocol protocol) {
        this.mProtocol = protocol;
        // Built in the constructor, so getRootLayout returns a layout even before render runs.
        mRootLayout = new FrameLayout(context);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootLayout.setLayoutParams(rootParams);
    }

    public WeAppComponent render(Activity context, WeAppComponentDO rootViewDO, final WeAppEngine engine) {
        WeAppComponent rootComponent;

        // Repeated calls return the first root and ignore the new arguments, including a different
        // context or description.
        if (this.mRootComponent != null) {
            rootComponent = this.mRootComponent;
            return rootComponent;
        } else if (rootViewDO == null) {
            return null;
        }
        this.mContext = context;
        this.mEngine = engine;
        // The description's id is overwritten with "root" before the component is built.
        rootViewDO.id = "root";
        // the data pool may override the native rendering flag
        if (this.mEngine != null && mEngine.getDataManager() != null) {
            Object isAndroid = mEngine.getDataManager().getFromDataPool("isAndroidNative");
            if (isAndroid != null) {
                // The pool value is read as its text form. Only
                // "true", in any case, gives true. The static flag is set before the root
                // component is created.
                WeAppConfig.isAndroidNative = Boolean.parseBoolean(String.valueOf(isAndroid));
                Log.d("isAndroidNative", isAndroid + "");
            }
        }


        // mRootLayout is passed as the parent. The root view is attached through the ADD_VIEW
        // message only when the root, its view, the engine and the context are all non-null.
        this.mRootComponent = WeAppComponentFactory.newInstance(context, rootViewDO, mRootLayout, engine, null);
        if (mRootComponent != null && mRootComponent.getView() != null && engine != null && context != null) {
            engine.sendMessage(WeAppMessageCenter.MsgType.ADD_VIEW, this.mRootLayout, this.mRootComponent.getView());
        }
        rootComponent = this.mRootComponent;


        return rootComponent;
    }

    public FrameLayout getRootLayout() {
        return mRootLayout;
    }

    public WeAppComponent getRootComponent() {
        return mRootComponent;
    }

    public void registerComponent(WeAppComponent weAppComponent) {
        if (null == componentStack) {
            componentStack = new HashMap<String, WeAppComponent>();
        }

        // Components without a description are neither counted nor indexed.
        if (weAppComponent != null && weAppComponent.getConfigurableViewDO() != null) {
            componentCounting();
            statisticsMaxLevel(weAppComponent.getConfigurableViewDO().level);

            // Components with an empty view id are counted but not indexed. A second component
            // with the same id replaces the first in the map.
            if (!TextUtils.isEmpty(weAppComponent.getConfigurableViewDO().viewId)) {
                componentStack.put(weAppComponent.getConfigurableViewDO().viewId, weAppComponent);
            }
        }
    }

    public WeAppComponent findViewById(Object viewId) {
        if (componentStack != null && viewId != null) {
            return componentStack.get(viewId);
        }
        return null;
    }

    protected void componentCounting() {
        componentCount++;
    }

    protected void statisticsMaxLevel(int level) {
        // Keeps the largest level seen, so levels 1, 3 and 2 leave maxLevel at 3.
        maxLevel = Math.max(level, maxLevel);
    }

    public void showErrorView() {
        // The error view is built only once. It is added hidden and then made visible by the check
        // below, so later calls only show it again.
        if ((this.mCustomErrorView == null) && (this.mProtocol != null)) {
            WeAppComponentDO errorViewDO = this.mProtocol.errorView;
            if (errorViewDO != null) {
                // The protocol's error description gets its id overwritten with "errorView".
                errorViewDO.id = "errorView";
                this.mCustomErrorView = WeAppComponentFactory.newInstance(this.mContext, errorViewDO, this.mRootLayout, this.mEngine, null);
                if (this.mCustomErrorView != null) {
                    this.mCustomErrorView.getView().setVisibility(View.GONE);
                    this.mRootLayout.addView(this.mCustomErrorView.getView());
                }
            }
        }
        if ((this.mCustomErrorView != null) && (this.mCustomErrorView.getView() != null)) {
            this.mCustomErrorView.getView().setVisibility(View.VISIBLE);
        }
    }


    public void hideErrorView() {
        if (this.mCustomErrorView != null && this.mCustomErrorView.getView() != null) {
            this.mCustomErrorView.getView().setVisibility(View.GONE);
        }
    }

    public void refresh() {
        if (this.mRootComponent != null) {
            this.mRootComponent.refresh();
        }
    }


    public void destroy() {
        if (null != getComponentStack()) {
            getComponentStack().clear();
        }
        if (null != mRootComponent) {
            mRootComponent.destroy();
        }
        if (null != mProtocol) {
            // The protocol passed to the constructor is destroyed here as well, so it should not
            // be used after this call.
            mProtocol.destroy();
        }

    }

    public Map<String, WeAppComponent> getComponentStack() {
        return componentStack;
    }

}
