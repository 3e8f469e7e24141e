/*
 * Shows a native settings page where the user turns a mini app's permission scopes on or off, and
 * saves those choices when the page pauses or is destroyed. load sets the title, binds an
 * expandable list to statusList and starts a background task that fills that list. Group rows
 * carry a switch per scope; a group is expanded only while it is authorized, so its child entries
 * show only then. Clicks flip flags on the shared entries and redraw, while saveSettings hands the
 * whole list to an updater whose callback either refreshes the list or reloads it.
 */
package com.alibaba.triver.support.ui.auth.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.api.model.WindowInfoModel;
import com.alibaba.triver.kit.api.utils.InternationalUtil;
import com.alibaba.triver.kit.api.utils.TriverToastUtils;
import com.alibaba.triver.support.ui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders the page natively instead of through a web view, so getRenderBridge, getCapture and the
 * scroll hooks have nothing to return.
 */
public class AuthorizeSettingRenderNew extends BaseRenderImpl {

    /**
     * Single list shared by the adapter, both click listeners, the load task and saveSettings; it
     * is filled in place with clear and addAll, never replaced, so the adapter's reference stays
     * valid.
     */
    private List<AuthStatusEntity> statusList = new ArrayList<AuthStatusEntity>();
    private ExpandableListView expandList;
    private BaseExpandableListAdapter adapter;
    private TextView emptyView;
    private Page mPage;
    private int mPageId;
    private View mRootView;
    private Activity mActivity;
    /**
     * Set in onDestroy before the final save, so a late update callback skips touching the
     * adapter.
     */
    private boolean mDestroyed;

    /**
     * The node is cast to Page unchecked, so this render must only be created for page nodes.
     */
    public AuthorizeSettingRenderNew(RVEngine engine, Activity activity, DataNode node, CreateParams params) {
        super(engine, activity, node, params);
        mPage = (Page) node;
        mActivity = activity;
        // Marks the page as native-rendered in its WindowInfoModel, creating and attaching one if
        // the page has none yet.
        WindowInfoModel windowInfoModel = mPage.getData(WindowInfoModel.class);
        if (windowInfoModel == null) {
            windowInfoModel = new WindowInfoModel();
            mPage.setData(WindowInfoModel.class, windowInfoModel);
        }
        windowInfoModel.webRender = false;
        windowInfoModel.nativeRender = true;
        mPageId = mPage.getPageId();
        // The root view is inflated here rather than in load, so getView returns a non-null view
        // even if load bails out early.
        mRootView = View.inflate(getActivity(), R.layout.triver_view_authorize_setting_new, null);
    }

    @Override
    public void load(LoadParams loadParams) {
        super.load(loadParams);

        if (mPage.getPageContext() != null) {
            TitleBar titleBar = mPage.getPageContext().getTitleBar();
            if (titleBar != null) {
                titleBar.setTitle(InternationalUtil.getString(mPage, R.string.triver_scope_setting), null, null, null,false);
            }
        }

        App triverApp = mPage.getApp();
        AppModel triverAppInfo = triverApp != null ? (AppModel) triverApp.getData(AppModel.class) : null;
        // Without AppModel the page toasts and pops itself and returns before expandList, adapter
        // and emptyView are assigned, so later code that uses them must allow for null.
        if ( triverAppInfo == null) {
            TriverToastUtils.showToast(getActivity(), mActivity.getResources().getString(R.string.triver_get_scope_info_error));
            if (triverApp != null) {
                triverApp.popPage(null);
            }
            return;
        }
        expandList = (ExpandableListView) mRootView.findViewById(R.id.trv_expand_list);
        // hide the default group indicator
        expandList.setGroupIndicator(null);
        adapter = new AuthorizeAdapter();
        expandList.setAdapter(adapter);
        expandList.setOnGroupClickListener(groupClickListener);
        expandList.setOnChildClickListener(childClickListener);
        // statusList is still empty at this point; the rows appear when LoadStatusTask posts its
        // result.
        adapter.notifyDataSetChanged();

        emptyView = (TextView) mRootView.findViewById(R.id.trv_no_setting_desc);
        // emptyView must be looked up before the task starts because onPostExecute may read it.
        new LoadStatusTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void init() {

    }

    @Nullable
    @Override
    public Bitmap getCapture(int i) {
        return null;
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
    public RenderBridge getRenderBridge() {
        return null;
    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {
    }

    @Override
    public void showErrorView(View view) {
    }

    @Override
    public void onPause() {
        // Saving on every pause, not only on destroy, keeps the stored choices current if the page
        // is left without being destroyed.
        saveSettings();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set before saveSettings so the callback it triggers already sees the page as destroyed.
        mDestroyed = true;
        saveSettings();
    }

    private void saveSettings() {
        StatusUpdaterNew updater = new StatusUpdaterNew();
        // The whole list is passed, unmodified entries included; the callback holds the render
        // weakly so a pending save does not keep it alive.
        updater.update(mPage.getApp(), statusList, new StatusCallback(this));
    }

    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // An out-of-range position returns false, leaving the click to the list's default
            // handling.
            if (statusList.size() <= groupPosition) {
                return false;
            }
            AuthStatusEntity status = statusList.get(groupPosition);
            // Toggling modified rather than setting it means a second tap restores both flags:
            // authorized true and modified false, after two taps, are true and false again.
            status.setAuthorized(!status.isAuthorized());
            status.setModified(!status.isModified());

            adapter.notifyDataSetChanged();
            // Returning true blocks the list's own expand and collapse; getGroupView expands or
            // collapses the group from the authorized flag when it redraws.
            return true;
        }
    };

    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            if (statusList.size() <= groupPosition) {
                return false;
            }
            AuthStatusEntity parentStatus = statusList.get(groupPosition);
            // A missing parent, no children or an out-of-range child consumes the click with no
            // change.
            if (parentStatus == null || parentStatus.getChildren() == null || parentStatus.getChildren().size() <= childPosition) {
                return true;
            }
            AuthStatusEntity status = parentStatus.getChildren().get(childPosition);
            status.setAuthorized(!status.isAuthorized());
            status.setModified(!status.isModified());

            adapter.notifyDataSetChanged();
            return true;
        }
    };

    /**
     * Static with a weak reference so a slow load does not keep a closed page alive;
     * doInBackground runs on the pool thread, onPostExecute on the UI thread.
     */
    private static class LoadStatusTask extends AsyncTask<Void, Void, List<AuthStatusEntity>> {

        WeakReference<AuthorizeSettingRenderNew> renderRef;

        LoadStatusTask(AuthorizeSettingRenderNew render) {
            renderRef = new WeakReference<AuthorizeSettingRenderNew>(render);
        }

        @Override
        protected List<AuthStatusEntity> doInBackground(Void... voids) {
            AuthorizeSettingRenderNew render = renderRef.get();
            if (render == null) {
                return null;
            }
            // Reads mPage from the worker thread; mPage is assigned once in the constructor.
            return StatusGetter.getStatusList(render.mPage.getApp());
        }

        @Override
        protected void onPostExecute(List<AuthStatusEntity> statuses) {
            AuthorizeSettingRenderNew render = renderRef.get();
            if (render == null) {
                return;
            }
            // A null or empty result hides the list and shows emptyView; a non-empty one replaces
            // statusList's contents in place and redraws.
            if (statuses == null || statuses.isEmpty()) {
                render.emptyView.setVisibility(View.VISIBLE);
                render.expandList.setVisibility(View.GONE);
            } else {
                render.statusList.clear();
                render.statusList.addAll(statuses);
                render.adapter.notifyDataSetChanged();
            }
        }
    }

    private static class StatusCallback implements StatusUpdaterNew.Callback {

        WeakReference<AuthorizeSettingRenderNew> renderRef;

        StatusCallback(AuthorizeSettingRenderNew render) {
            renderRef = new WeakReference<>(render);
        }

        @Override
        public void onResult(boolean success, String msg) {
            RVLogger.d("AriverTriver:AuthorizeSetting", "update local authorize settings:" + success);
            final AuthorizeSettingRenderNew render = renderRef.get();
            if (render == null) {
                return;
            }
            // To UI thread
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                @Override
                public void run() {
                    // The failure toast is shown even after destroy, since it sits before the
                    // destroyed check.
                    if (!success) {
                        TriverToastUtils.showToast(render.mActivity, msg);
                    }
                    if (render.mDestroyed || render.adapter == null) {
                        return;
                    }
                    // On success the local edits are kept and only redrawn; on failure the list is
                    // reloaded so the switches show the stored state again.
                    if (success) {
                        render.adapter.notifyDataSetChanged();
                    } else {
                        new LoadStatusTask(render).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        }
    }

    /**
     * Caches the group row's subviews in the row's tag so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        TextView nameView;
        ImageView switchView;
        TextView titleView;
        View divider;
    }

    /**
     * Same caching for child rows; topSplit marks the first child, divider the rest.
     */
    static class ChildViewHolder {
        TextView nameView;
        ImageView switchView;
        View divider;
        View topSplit;
    }

    class AuthorizeAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            return statusList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // No bounds check on groupPosition; the list calls this only for positions below
            // getGroupCount.
            List<AuthStatusEntity> childs = statusList.get(groupPosition).getChildren();
            return childs != null ? childs.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return statusList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<AuthStatusEntity> childs = statusList.get(groupPosition).getChildren();
            if (childs == null || childs.isEmpty()) {
                return null;
            }
            return childs.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, so they identify a slot rather than a particular scope.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.triver_view_authorize_item_new, parent, false);
                holder = new GroupViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.triver_scope_name);
                holder.switchView = (ImageView) convertView.findViewById(R.id.triver_switch_view);
                holder.titleView = (TextView) convertView.findViewById(R.id.triver_setting_title);
                holder.divider = convertView.findViewById(R.id.triver_line);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            // A position past the list's end, possible while statusList is cleared and refilled,
            // yields a row with all its views hidden.
            if (groupPosition >= statusList.size()) {
                holder.nameView.setVisibility(View.GONE);
                holder.switchView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                return convertView;
            }

            AuthStatusEntity parent = statusList.get(groupPosition);
            holder.nameView.setText(parent.getName());
            holder.nameView.setVisibility(View.VISIBLE);
            // Device and UserInfo scopes share one heading shown only on row 0; for example with
            // types Device, UserInfo, other, row 0 shows the shared heading, row 1 only a divider,
            // row 2 its own title.
            if (parent.getType() == AuthStatusEntity.AuthType.Device || parent.getType() == AuthStatusEntity.AuthType.UserInfo) {
                if (groupPosition == 0) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.titleView.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.VISIBLE);
                }
                holder.titleView.setText(R.string.triver_scopt_allow_get_my_info);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(parent.getTitle());
                holder.divider.setVisibility(View.GONE);
            }
            holder.switchView.setVisibility(View.VISIBLE);
            // Binding also drives expansion: an authorized group is expanded so its children show,
            // an unauthorized one collapsed, which is how a group tap reveals or hides sub-items.
            if (parent.isAuthorized()) {
                expandList.expandGroup(groupPosition);
                holder.switchView.setImageResource(R.drawable.triver_authorize_set_on);
            } else {
                expandList.collapseGroup(groupPosition);
                holder.switchView.setImageResource(R.drawable.triver_authorize_set_off);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.triver_view_subscribe_item, parent, false);
                holder = new ChildViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.triver_subscribe_name);
                holder.switchView = (ImageView) convertView.findViewById(R.id.triver_switch_view);
                holder.topSplit = convertView.findViewById(R.id.triver_top_split);
                holder.divider = convertView.findViewById(R.id.triver_line);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            if (groupPosition >= statusList.size()) {
                holder.nameView.setVisibility(View.GONE);
                holder.switchView.setVisibility(View.GONE);
                holder.topSplit.setVisibility(View.GONE);
                return convertView;
            }

            // 列表数据是否为空
            AuthStatusEntity parentStatus = statusList.get(groupPosition);
            // Children of an unauthorized group, or positions past the children list, render
            // hidden, covering redraws that happen before the group collapses.
            if (parentStatus.getChildren() == null || parentStatus.getChildren().isEmpty() || !parentStatus.isAuthorized() || parentStatus.getChildren().size() <= childPosition) {
                holder.nameView.setVisibility(View.GONE);
                holder.switchView.setVisibility(View.GONE);
                holder.topSplit.setVisibility(View.GONE);
                return convertView;
            }

            AuthStatusEntity status = statusList.get(groupPosition).getChildren().get(childPosition);

            // The first child gets the top split in place of a divider, separating the block of
            // children from its group row.
            if (childPosition == 0) {
                holder.topSplit.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.topSplit.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.nameView.setVisibility(View.VISIBLE);
            holder.switchView.setVisibility(View.VISIBLE);
            holder.nameView.setText(status.getName());
            // Children use check and uncheck images rather than the group's switch images.
            if (status.isAuthorized()) {
                holder.switchView.setImageResource(R.drawable.triver_subscribe_auth_check);
            } else {
                holder.switchView.setImageResource(R.drawable.triver_subscribe_auth_uncheck);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable or the list would not deliver childClickListener's
            // clicks.
            return true;
        }
    }
}
