/*
 * Renders a native page that lists a mini app's permission scopes, each with an on/off switch.
 * load sets up the title bar, then fetches the scope statuses off the main thread. When they
 * arrive, it adds one row per item into the layout built in init. Tapping a switch flips the
 * item's hasAccess in place and records its position. onPause saves the touched items through a
 * StatusUpdater, and onDestroy saves the whole list. The updater exists only after a non-empty
 * list has loaded, so nothing is saved before then.
 */
package com.alibaba.triver.permission.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.triver.R;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.content.TriverTitleBar;
import com.alibaba.triver.kit.api.model.WindowInfoModel;
import com.alibaba.triver.kit.api.utils.TriverToastUtils;
import com.alibaba.triver.triver_render.utils.RenderUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AuthorizeSettingRender extends BaseRenderImpl {
    /**
     * Rows in display order. Each switch's view tag holds its index into this list, so row
     * positions must match list order.
     */
    private List<StatusItemEntity> mData = new ArrayList<>();
    private Page mPage;
    private View mRootView;
    private int mPageId;
    /**
     * Created only after a non-empty status list loads. While it is null, both onPause and
     * onDestroy skip saving.
     */
    private StatusUpdater statusUpdater;

    /**
     * Positions of rows whose switch was tapped at least once. Because it is a set, tapping one
     * row several times still saves it once.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public AuthorizeSettingRender(RVEngine engine, Activity activity, DataNode dataNode, CreateParams params) {
        super(engine, activity, dataNode, params);
        mPage = (Page) dataNode;

        WindowInfoModel windowInfoModel = mPage.getData(WindowInfoModel.class);
        if(windowInfoModel == null) {
            windowInfoModel = new WindowInfoModel();
            mPage.setData(WindowInfoModel.class, windowInfoModel);
        }
        // These flags are written to the page's shared window model even when the model already
        // existed.
        windowInfoModel.overrideTitle = false;
        windowInfoModel.overrideCanPullDown = true;
        mPageId = RenderUtils.generatePageId();
    }

    @Override
    public RenderBridge getRenderBridge() {
        return null;
    }

    @Override
    public void init() {
        // Inflated without a parent. getView hands this view to the container, and setData later
        // fills its setting_content layout.
        mRootView = View.inflate(getActivity(), R.layout.triver_view_authorize_setting, null);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void load(LoadParams loadParams) {
        super.load(loadParams);

        TitleBar titleBar = this.mPage.getPageContext().getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle("授权设置", null, null, null, false);
            if (titleBar instanceof TriverTitleBar) {
                TriverTitleBar triverTitleBar = (TriverTitleBar)titleBar;
                triverTitleBar.getTitleView().setTitleBarBackgroundColor("#ffffff");
                triverTitleBar.getTitleView().setStyle("dark");
            }
        }

        App app = this.mPage.getApp();
        // Without an app model no statuses can be read, so the else branch shows an error toast
        // and pops the page.
        final AppModel appModel = null != app ? app.getData(AppModel.class) : null;
        if (appModel != null) {
            AsyncTask<Void, Void, List<StatusItemEntity>> task = new AsyncTask<Void, Void, List<StatusItemEntity>>() {
                @Override
                protected List<StatusItemEntity> doInBackground(Void... voids) {
                    // Runs on a pool thread. Plugin info is optional; StatusGetter also uses it to
                    // look up labels in plugin permission configs.
                    DynamicPluginInfo pluginInfo = (null != mPage && null != mPage.getApp()) ? mPage.getApp().getData(DynamicPluginInfo.class) : null;
                    return StatusGetter.getStatusItems(appModel, pluginInfo);
                }

                @Override
                protected void onPostExecute(List<StatusItemEntity> statusItemEntities) {
                    // Runs on the main thread. An empty list is treated like a failure and no
                    // updater is created, so later taps are never saved.
                    if (null == statusItemEntities || statusItemEntities.isEmpty()) {
                        TriverToastUtils.showToast(getActivity(), "获取授权信息异常" );
                    } else {
                        statusUpdater = new StatusUpdater(new TriverAppWrapper(mPage.getApp()));
                        mData = statusItemEntities;
                        setData(mData);
                    }
                }
            };
            // Uses the thread pool executor instead of the default serial AsyncTask queue, so this
            // task does not wait behind other tasks.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            TriverToastUtils.showToast(getActivity(), "获取授权信息异常" );
            if (app != null) {
                app.popPage(null);
            }
        }
    }

    private void setData(List<StatusItemEntity> data) {
        // Appends one full-width, wrap-height row per entity (-1 and -2 are MATCH_PARENT and
        // WRAP_CONTENT). Each row's list index becomes its position.
        LinearLayout ll = mRootView.findViewById(R.id.setting_content);
        for (int i = 0, size = data.size(); i < size; i++) {
            ll.addView(createItemView(i, data.get(i)), new FrameLayout.LayoutParams(-1, -2));
        }
    }

    private View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the row's index into mData, set in createItemView.
            int position = (Integer) v.getTag();
            StatusItemEntity entity = mData.get(position);
            if (entity.hasAccess) {
                entity.hasAccess = false;
                v.setBackgroundResource(R.drawable.triver_authorize_set_off);
            } else {
                entity.hasAccess = true;
                v.setBackgroundResource(R.drawable.triver_authorize_set_on);
            }
            // The position is recorded whether the switch now reads on or off. onPause later sends
            // the entity's current hasAccess value.
            selectedPositions.add(position);
        }
    };

    private View createItemView(int position, StatusItemEntity entity) {
        View item = View.inflate(getActivity(), R.layout.triver_view_authorize_item, null);
        TextView scopeName = item.findViewById(R.id.triver_scope_name);
        scopeName.setText(entity.displayName);
        ImageView switchView = item.findViewById(R.id.triver_switch_view);
        if (entity.hasAccess) {
            switchView.setBackgroundResource(R.drawable.triver_authorize_set_on);
        } else {
            switchView.setBackgroundResource(R.drawable.triver_authorize_set_off);
        }
        switchView.setOnClickListener(switchClickListener);
        // The position tag lets the one shared switchClickListener find this row's entity.
        switchView.setTag(position);
        return item;
    }

    @Override
    public void showErrorView(View view) {

    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public int getPageId() {
        return mPageId;
    }

    @Override
    public void onDestroy() {
        // Saves every item, touched or not, with its current hasAccess value.
        if (statusUpdater != null && null != mData && !mData.isEmpty()) {
            statusUpdater.update(mData, updateCallback);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // Sends only tapped rows. Positions stay in the set afterwards, so each later pause sends
        // them again.
        if (statusUpdater != null && !selectedPositions.isEmpty()) {
            List<StatusItemEntity> toUpdate = new ArrayList<>();
            for (Integer position : selectedPositions) {
                StatusItemEntity entity = mData.get(position);
                if (entity != null) {
                    toUpdate.add(entity);
                }
            }
            statusUpdater.update(toUpdate, updateCallback);
        }
    }

    @Nullable
    @Override
    public Bitmap getCapture(int scaleWidth) {
        return null;
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback callback) {

    }

    @Override
    public int getScrollY() {
        return 0;
    }

    private StatusUpdater.Callback updateCallback = new StatusUpdater.Callback() {
        @Override
        public void onResult(boolean success, String msg) {
            // The outcome is only logged; the user is not told.
            RVLogger.d("AriverTriver:AuthorizeSetting", "update local authorize settings:" + success);
        }
    };
}
