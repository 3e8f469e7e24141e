/*
 * Reports the root view's first global layout to the engine once, through the isFinish flag it
 * shares with the layout listener in this package. Separately, it keeps a list of components that
 * are told the render state when notifyRenderFinishObserver is called.
 */
package com.taobao.weapp.render;

import android.app.Activity;
import android.view.View;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponent;

import java.util.ArrayList;
import java.util.List;

public class WeAppHardwareRenderManager {
    protected List<WeAppComponent> mRenderFinishObservers;
    /**
     * Set by the layout listener on the first layout, so later layouts do not call
     * onHardwareRenderFinish again.
     */
    protected boolean isFinish = false;

    public enum RenderState {
        NORMOL,
        ERROR;
    }

    private Activity mContext;
    protected WeAppEngine mEngine;

    public WeAppHardwareRenderManager(Activity context, WeAppEngine engine) {
        this.mEngine = engine;
    }

    public void setRootView(View rootView) {
        listenLayout(this.mContext, rootView);
    }

    protected void listenLayout(Activity context, View layoutView) {
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new HardwareRenderLayoutListener(this));
    }


    public void registerRenderFinishObserver(WeAppComponent componentView) {
        if (mRenderFinishObservers == null) {
            // The list is created on first registration. Duplicates are not filtered, so a
            // component added twice is notified twice.
            mRenderFinishObservers = new ArrayList<WeAppComponent>();
        }

        mRenderFinishObservers.add(componentView);
    }

    public void notifyRenderFinishObserver(RenderState renderState) {
        if (mRenderFinishObservers != null) {
            for (WeAppComponent observer : mRenderFinishObservers) {
                if (observer != null) {
                    observer.onFinishRender(renderState);
                }
            }
        }
    }

    public void destroy() {
        if (mRenderFinishObservers != null) {
            mRenderFinishObservers.clear();
        }
    }
}
