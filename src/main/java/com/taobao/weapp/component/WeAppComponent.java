package com.taobao.weapp.component;

import android.view.View;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.WeAppDataManager;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.render.WeAppHardwareRenderManager;
import com.taobao.weapp.utils.WeAppLogUtils;

/**
 * One component of a WeApp page (stand-in for the engine's type): its view, its engine and the data
 * it reads. Subclasses bind their data to their view.
 */
public abstract class WeAppComponent {

    public View view;
    /** The protocol node this component was built from; null for a component made in code. */
    public WeAppComponentDO configurableViewDO;
    /** Set when a condition changed the node's style binding, so the style is bound again. */
    public boolean styleChanged;
    protected WeAppEngine engine;
    protected WeAppDataManager mDataManager;
    private boolean mUserTrackSent;

    protected WeAppComponent(WeAppEngine engine, View view) {
        this.engine = engine;
        this.view = view;
        this.mDataManager = new WeAppDataManager(engine);
    }

    public WeAppEngine getEngine() {
        return engine;
    }

    public WeAppDataManager getDataManager() {
        return mDataManager;
    }

    public WeAppComponentDO getConfigurableViewDO() {
        return configurableViewDO;
    }

    /** Puts the component's data on its view. */
    public abstract void bindingData();

    /** Records the component's exposure once; true when it was recorded now, so it need not be tracked again. */
    public boolean sendUserTrack() {
        if (mUserTrackSent) {
            return false;
        }
        mUserTrackSent = true;
        WeAppLogUtils.print("weapp exposure " + getClass().getSimpleName());
        return true;
    }

    /** The page finished its first layout (or failed to). */
    public void onFinishRender(WeAppHardwareRenderManager.RenderState renderState) {
    }
}
