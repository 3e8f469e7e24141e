/*
 * A FrameLayout that hosts at most one DXRootView and remembers its template name and the last
 * JSON data, forwarding data updates to its CNDxManager. When given a manager, it registers a
 * template listener under its template name. When a notification arrives, it replaces its root
 * view with one fetched for the notified item and re-applies the stored data. The template name
 * must be set before setCNDxManager for that registration to happen.
 */
package com.milavan.wireless.bifrost_dx_ext.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class CNDxView extends FrameLayout {
    /**
     * Kept so that re-registration and unregisterUpdateListener can remove it from the manager.
     */
    private CNDxManager.DXTemplateNotificationListener templateListener;
    private CNDxManager cnDxManager;
    /**
     * Only set and read through its accessors here.
     */
    private String moduleName;
    private String templateName;
    private String TAG = this.getClass().getSimpleName();
    private DXRootView rootView;
    /**
     * Last data passed through setRenderData; refresh and the update callback re-apply it.
     */
    private JSONObject renderData;
    private Context mContext;

    public CNDxView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * refDxView may be null, which leaves the layout empty.
     */
    public CNDxView(@NonNull Context context, DXRootView refDxView) {
        super(context);
        this.mContext = context;
        setDxRootView(refDxView);
    }


    public void setDxRootView(DXRootView rootView) {
        this.rootView = rootView;
        // Children are removed before the null check, so passing null empties the layout.
        removeAllViews();

        if (rootView == null) {
            return;
        }
        // Detached first because adding a View that already has a parent throws
        // IllegalStateException.
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        this.addView(rootView);
    }

    public void setTemplateName(String name) {
        this.templateName = name;
    }


    public void setRenderData(JSONObject renderData) {
        this.renderData = renderData;
    }

    public DXRootView getDxRootView() {
        return rootView;
    }

    public void setModuleName(String bizName) {
        this.moduleName = bizName;
    }

    /**
     * Every call registers a fresh update listener.
     */
    public void setCNDxManager(CNDxManager manager) {
        this.cnDxManager = manager;
        registerUpdateListener();
    }

    public String getModuleName() {
        return moduleName;
    }

    private void registerUpdateListener() {
        if (cnDxManager == null || TextUtils.isEmpty(templateName)) {
            Log.w(TAG, "register update error");
            return;
        }
        // Removes the previous listener so repeated calls leave only one on the manager.
        if (templateListener != null) {
            cnDxManager.removeDXTemplateNotificationListener(templateListener);
        }
        templateListener = new CNDxManager.DXTemplateNotificationListener() {

            @Override
            public void onNotificationFinishedListener(DXTemplateItem item) {
                // rebuild the view from the downloaded template and re-apply the current data
                CNDxView.this.setDxRootView(cnDxManager.fetchDxTemplateAndView(mContext, item));
                // Must follow setDxRootView: swapDxData passes data on only when a root view
                // exists, and a null new root leaves the data stored but unapplied.
                CNDxView.this.swapRenderData(renderData);
            }
        };
        cnDxManager.addDXTemplateNotificationListener(templateName, templateListener);
    }

    public void swapRenderData(JSONObject data) {
        if (cnDxManager == null) {
            return;
        }
        // swapDxData also stores the data in this view, so a later refresh reuses it.
        cnDxManager.swapDxData(this, data);
    }

    public void refresh() {
        if (cnDxManager == null) {
            return;
        }
        cnDxManager.swapDxData(this, renderData);
    }


    /**
     * The field is not cleared after removal, so a second call only repeats the removal.
     */
    public void unregisterUpdateListener() {
        if (templateListener != null) {
            cnDxManager.removeDXTemplateNotificationListener(templateListener);
        }
    }
}
