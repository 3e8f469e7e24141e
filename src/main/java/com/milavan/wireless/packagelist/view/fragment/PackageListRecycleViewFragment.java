/*
 * Shows the full package list in a RecyclerView, optionally narrowed by conditions that the user
 * picks in a condition dialog. onCreateView inflates the layout, reads the arguments (status,
 * filter id, a serialized condition model and an "input" JSON string), then builds a
 * PackageConditionHelper and a PackageListPresenterImpl from those values. onViewCreated later
 * creates the adapter and gives it the presenter, so the presenter must already exist. The
 * fragment implements the IPackageListView callbacks that the attached presenter can call to
 * supply rows, end-of-list state and condition models. Dialog submissions flow from the helper to
 * the presenter, and the condition header is redrawn from the helper's model.
 */
package com.milavan.wireless.packagelist.view.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.common.bean.pacakge.PackageOperationItem;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.view.util.PackageConditionHelper;
import com.milavan.wireless.homepage.view.widget.list.AllPackageLinearLayoutManager;
import com.milavan.wireless.homepage.view.widget.list.PackageRecycleAdapter;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.newpackagelist.entity.NewPackageItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.packagelist.presentation.PackageListPresenterImpl;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.activity.PackageListActivity;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.milavan.wireless.widget.view.PackageOptionDialog;
import com.milavan.wireless.widget.view.PackagePrivacyCardDialog;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ScreenUtils;
import unnamed.StatisticsTracker;

/**
 * 全部物流列表页面
 */
public class PackageListRecycleViewFragment extends BaseFragment implements IAdapterCallback,
                                                                            IPackageListView {

    private static final String TAG = PackageListRecycleViewFragment.class.getName();

    /**
     * Page id for the click statistics and the condition helper; the page_show event in
     * onCreateView uses a different literal.
     */
    private static final String PAGE_NAME = "Page_AllPackageList";

    //筛选参数
    private static final String FILTER_STATUS = "status";

    /**
     * Argument key whose value becomes mFilterId, which is passed to every presenter this fragment
     * constructs.
     */
    private static final String FILTER_ID = "filterId";

    /**
     * Condition type that swapConditionFilterData passes to the presenter together with
     * mFilterStatus when resolving the model.
     */
    private static final String STATUS_CONDITION_TYPE = "receive_logistics_status";

    /**
     * Argument key for a serializable condition model; a "conditionParams" object in the input
     * JSON replaces it when present.
     */
    public static final String KEY_CONDITION_VM = "KEY_CONDITION_VM";

    //元素
    private View rootView;
    private RecyclerView mPackageListView;
    private EmptyResultView areaEmptyWrapper;
    private LinearLayout llTitleLayout;
    private LinearLayout llConditionLayout;
    private ViewGroup searchLayout;
    private ImageView ivClose;

    /**
     * One-shot flag so the extra page load in swapData happens at most once per fragment instance;
     * reInitNewPackageList does not reset it.
     */
    private boolean mFilterStatusRefresh = false;

    private PackageListPresenterImpl mPresenter;

    public PackageRecycleAdapter mPackageListAdapter;

    /**
     * Status from the arguments; a non-empty value triggers one extra page load and is used when
     * resolving the condition model.
     */
    private String mFilterStatus;

    private String mFilterId;

    /**
     * Stays null unless the input JSON has a non-empty "condition" object; maps each condition key
     * to its ordered, de-duplicated item ids.
     */
    private Map<String, Set<String>> routerConditionData;

    /**
     * Initial condition model, taken from the arguments and possibly replaced by the input JSON;
     * given to the helper and to each new presenter.
     */
    private PackageConditionVo.PackageConditionVoModel conditionParams;

    private PackageConditionHelper packageConditionHelper;

    private TextView tvConditionTitle;
    private TextView tvConditionContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initArguments must run before the helper and presenter are built below, because they
        // read conditionParams, mFilterId and routerConditionData.
        rootView = inflater.inflate(R.layout.fragment_package_list_recycleview, container, false);
        initView(rootView);
        initArguments();

        this.packageConditionHelper = new PackageConditionHelper(getActivity(), PAGE_NAME);
        this.packageConditionHelper.setConditionEvent(new PackageConditionHelper.ConditionHelperEvent() {

            @Override
            public void onSubmitCondition(Map<String, Object> params) {
                // The presenter receives the parameters first, then the header is redrawn from the
                // helper's current model and the list jumps to the top.
                mPresenter.submitCondition(params);
                //刷新左上角筛选的ui
                updateConditionFilterState(packageConditionHelper.getConditionModel());
                //滚动到顶部
                mPackageListView.scrollToPosition(0);
            }

            @Override
            public void calculateQueryResultCount(Map<String, Object> params,
                                                  NaitveCallback naitveCallback) {
                // Result counting is delegated to the presenter, which answers through the given
                // callback.
                mPresenter.calculateQueryResultCount(params, naitveCallback);
            }
        });
        //赋值初始参数
        packageConditionHelper.setConditionModel(this.conditionParams);

        //初始化presenter
        mPresenter = new PackageListPresenterImpl(getActivity(), mFilterId,
                this.conditionParams);
        // Only this first presenter is given the router condition data; the presenter built in
        // reInitNewPackageList gets no such call.
        mPresenter.setRouterConditionData(routerConditionData);
        mPresenter.attachView(this);

        StatisticsTracker.ctrlClickEventPlain("Page_CNnewpackagelist", "page_show");

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The close button is visible in landscape only.
        this.setCloseButtonStatus(!ScreenUtils.isPortrait(newConfig));
    }

    private void setCloseButtonStatus(boolean status) {
        // Configuration changes can arrive before initView has found the button, so a null button
        // is skipped.
        if (ivClose == null) {
            return;
        }

        ivClose.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    private void initView(View rootView) {
        mPackageListView = (RecyclerView) rootView.findViewById(R.id.package_list_listview);
        areaEmptyWrapper = (EmptyResultView) rootView.findViewById(R.id.area_empty_wrapper);
        searchLayout = (ViewGroup) rootView.findViewById(R.id.package_list_query_layout);
        llTitleLayout = (LinearLayout) rootView.findViewById(R.id.package_list_title_layout);
        ivClose = (ImageView) rootView.findViewById(R.id.package_list_iv_close);
        // Applies the same landscape-only rule to the orientation at creation time.
        this.setCloseButtonStatus(!ScreenUtils.isPortrait(getResources().getConfiguration()));

        llConditionLayout = (LinearLayout) rootView.findViewById(R.id.package_list_condition_layout);
        tvConditionTitle = (TextView) rootView.findViewById(R.id.package_list_tv_condition);
        tvConditionContent = (TextView) rootView.findViewById(R.id.package_list_tv_condition_content);

        AllPackageLinearLayoutManager allPackageLinearLayoutManager
                = new AllPackageLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mPackageListView.setLayoutManager(allPackageLinearLayoutManager);
        //去除拉倒最底部有黑边问题
        mPackageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPackageListView.setItemAnimator(null);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.ctrlClickOn(PAGE_NAME, "search_input_click");
                FragmentActivity activity = getActivity();
                // Opens the search page by route, then replaces the activity transition with the
                // alpha animations.
                Router.from(activity).toUri("guoguo://go/package_search");
                activity.overridePendingTransition(R.anim.anim_alpha_show_delay, R.anim.anim_alpha_hide_delay);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llConditionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.ctrlClickOn(PAGE_NAME, "select_click");
                showConditionDialog();
            }
        });
        // The hint appears whenever the content text is empty, which getSelectedConditionContent
        // produces when nothing is selected.
        tvConditionContent.setHint(
                "筛选物流状态、签收时间、快递公司等");
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // Without arguments, the status, id, condition model and router data all stay null.
        if (bundle != null) {
            mFilterStatus = bundle.getString(FILTER_STATUS);
            mFilterId = bundle.getString(FILTER_ID);

            Serializable oc = bundle.getSerializable(KEY_CONDITION_VM);
            // The instanceof test also rejects a missing value, so conditionParams is untouched
            // unless a real model was stored.
            if (oc instanceof PackageConditionVo.PackageConditionVoModel) {
                this.conditionParams = (PackageConditionVo.PackageConditionVoModel) oc;
            }

            //路由参数解析, 解析失败，无所谓不影响后续
            try {
                // Any error while parsing the input is logged and recorded, and the fragment still
                // finishes its setup.
                this.parseInputArguments(bundle.getString("input"));
            } catch (Throwable t) {
                MilavanLog.w(TAG, "parseInputArguments error:" + t.getMessage());
                MonitorManager.getInstance().recordExceptionWithThrowable(
                        CNBMonitorExceptionPoint.QueryPackage, "PackageList", t, null);
            }
        }
    }

    private void parseInputArguments(String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }

        JSONObject inputObject = null;
        // A parse failure is recorded and leaves inputObject null, which ends parsing below.
        try {
            inputObject = JSON.parseObject(input);
        } catch (Throwable t) {
            MilavanLog.w(TAG, "parseInputArguments error:" + t.getMessage());
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage,
                    "PackageList", t, null);
        }

        if (inputObject == null) {
            return;
        }

        PackageConditionVo.PackageConditionVoModel conditionParams =
                inputObject.getObject("conditionParams", PackageConditionVo.PackageConditionVoModel.class);

        // A JSON model replaces the one from KEY_CONDITION_VM only when the "conditionParams" key
        // yields a value.
        if (conditionParams != null) {
            this.conditionParams = conditionParams;
        }

        JSONObject routerCondition =
                inputObject.getJSONObject("condition");

        // A missing "condition" object arrives here as null and is ignored by
        // parseRouterCondition.
        this.parseRouterCondition(routerCondition);

    }

    //路由参数解析所有筛选项
    private void parseRouterCondition(JSONObject condition) {
        // For a null or empty object, routerConditionData keeps its current value.
        if (condition == null || condition.size() == 0) {
            return;
        }

        this.routerConditionData = new LinkedHashMap<String, Set<String>>();

        for (String key : condition.keySet()) {
            // Example: {"a":["x","","x"],"b":[]} yields {a:[x]}; "b" is skipped, while an array
            // holding only empty strings still adds its key with an empty set.
            JSONArray values = condition.getJSONArray(key);
            if (values == null || values.isEmpty()) {
                continue;
            }

            // The set is stored before filling, so a key keeps its entry even if every id in it is
            // empty.
            Set<String> temp = new LinkedHashSet<String>();
            this.routerConditionData.put(key, temp);

            for (int i = 0; i < values.size(); i++) {
                String conditionItemId = values.getString(i);
                if (!TextUtils.isEmpty(conditionItemId)) {
                    temp.add(conditionItemId);
                }
            }
        }

    }

    private void initListNullEmptyView() {
        // setListNullView returns null here, so the default annotation set in initListView stays
        // unless an override supplies a view.
        View view = setListNullView();
        if (view == null) {
            return;
        }
        areaEmptyWrapper.removeAllViews();
        areaEmptyWrapper.addView(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().getWindow().setBackgroundDrawable(null);
        initListView();
        initListNullEmptyView();

    }

    private void initListView() {
        // The default empty-state text and picture are set first, so that initListNullEmptyView
        // can replace them afterwards.
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(R.string.empty_data_tip_text), R.drawable.empty_data_tip_picture);
        mPackageListAdapter = new PackageRecycleAdapter(getActivity(), false, this);
        // mPresenter is non-null here because onCreateView has already run.
        mPackageListAdapter.setPresenter(mPresenter);
        mPackageListView.setAdapter(mPackageListAdapter);
    }

    @Override
    public void onResume() {
        needUnregisteOnPause = false;
        super.onResume();
    }

    @Override
    public void swapData(List<PackageNativeDataItem> result, final boolean isAddNewPackages) {
/**
 * 带筛选状态进入时，首次拿到数据后再加载一次下一页
 */
if(result != null && result.size() > 0 ){
    // Example: opened with status "x", the first non-empty result requests the next page once;
    // later results do not, because the flag stays true.
    if(!TextUtils.isEmpty(mFilterStatus) && !mFilterStatusRefresh){
        mFilterStatusRefresh = true;
        mPresenter.loadNextPage();
    }
}

        // Null is bound as well, and the empty view is shown both for null and for an empty list.
        mPackageListAdapter.bindPackageListData(result);
        if (result == null || result.size() == 0) {
            areaEmptyWrapper.setVisibility(View.VISIBLE);
        } else {
            areaEmptyWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListEnd(boolean isEnd) {
        mPackageListAdapter.setIsEnd(isEnd);
        // A full refresh follows, so every item is redrawn with the new end flag.
        mPackageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadNewPage() {
        mPresenter.loadNextPage();
    }

    @Override
    public boolean dataIsNull() {
        // Counts as empty while the adapter has not been created yet.
        return mPackageListAdapter != null ? mPackageListAdapter.getListCount() == 0 : true;
    }

    /**
     * 当前页面为包裹列表页时，重置列表并重新创建Presenter.
     */
    @Override
    public void reInitNewPackageList() {
        // Runs only when the tracked current activity is a PackageListActivity; otherwise the list
        // and presenter are left as they are.
        if (CurrentActivityTracker.getInstance().getCurrentActivity() instanceof PackageListActivity) {
            // The list is cleared and the old presenter destroyed before a new one with the same
            // filter id and condition model is attached and handed to the adapter.
            mPackageListAdapter.reset(true);
            if (mPresenter != null) {
                mPresenter.destroy();
            }
            mPresenter = new PackageListPresenterImpl(getActivity(), mFilterId, conditionParams);
            mPresenter.attachView(this);
            mPackageListAdapter.setPresenter(mPresenter);
        }
    }

    @Override
    public void showPopupWindowPackageRetrieveView(String packageId) {
        // Builds an action for the named component, passing the root view and the current
        // presenter; if build returns null, nothing happens.
        ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                .setActionName("PopupWindowPackageRetrieveView")
                .setContext(getActivity())
                .addParam("rootView", rootView)
                .addParam("presenter", mPresenter)
                .build();
        if (componentAction != null) {
            componentAction.doAction();
        }

    }

    @Override
    public void swapConditionFilterData(PackageConditionVo.PackageConditionVoModel result) {
        // The presenter merges the received model with the entry status for the receive-status
        // condition type, and both the helper and the header use that merged model.
        PackageConditionVo.PackageConditionVoModel conditionParams =
                this.mPresenter.resolveConditionModel(result, this.mFilterStatus, STATUS_CONDITION_TYPE);
        this.packageConditionHelper.setConditionModel(conditionParams);
        updateConditionFilterState(conditionParams);
    }

    public void updateConditionFilterState(
            PackageConditionVo.PackageConditionVoModel result) {
        // The header is hidden when there is no model or the model has no conditions.
        if (result != null && result.hasCondition()) {
            this.llConditionLayout.setVisibility(View.VISIBLE);
            boolean hasSelected = result.hasSelectedCondition();
            int imageId =
                    hasSelected ? R.drawable.condition_icon_selected : R.drawable.condition_icon_unselected;
            tvConditionTitle.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0);
            // The title is blue when any condition is selected and grey otherwise, matching the
            // selected or unselected icon.
            tvConditionTitle.setTextColor(Color.parseColor(hasSelected ? "#006EFF" : "#555555"));
            tvConditionContent.setText(getSelectedConditionContent(result));
        } else {
            this.llConditionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example: item one has text "A", item two has text "B" and customText "C"; the result is
     * "A、C", and an item of SINGLE custom type shows "自定义时间" instead.
     */
    private String getSelectedConditionContent(
            PackageConditionVo.PackageConditionVoModel result) {
        if (result == null) {
            return "";
        }
        List<PackageConditionVo.ConditionItemVo> selectedItems = result.getSelectedCondition();
        StringBuilder sb = new StringBuilder();
        if (selectedItems != null && !selectedItems.isEmpty()) {
            for (PackageConditionVo.ConditionItemVo item : selectedItems) {
                String content = item.text;
                if (!TextUtils.isEmpty(item.customText)) {
                    content = item.customText;
                }
                //自定义时间需要特殊处理
                if (item.customOptionType == PackageConditionVo.SelectTypes.SINGLE) {
                    content = "自定义时间";
                }
                sb.append(content).append("、");
            }

            //去掉结尾的、
            if (sb.length() > 0) {
                // Every item appends one "、", so with a non-empty selection this removes the last
                // separator.
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        return sb.toString();
    }

    @Override
    public void showConditionDialog() {
        packageConditionHelper.showConditionDialog(false);
    }

    public View setListNullView() {
        // Returning null keeps the default empty state; initListNullEmptyView uses a non-null
        // return in its place.
        return null;
    }

    @Override
    public void swapFilterData(RefreshPackageListModel result, final boolean isRefreshPackageList) {
    }

    @Override
    public void scrollPackageAndShowFilterDialog() {
    }

    @Override
    public void swapActiveResourceData(List<ActiveResourceDataItem> result) {
    }

    @Override
    public void newPackageAdd(List<NewPackageItem> result) {
    }

    @Override
    public void showPackageMenu(final PackageOptionMenuDTO menu) {
        PackageOptionDialog.showOptionDialog(this.getFragmentManager(), menu, new PackageOptionDialog.OnItemClickListener() {
            @Override
            public void onItemClick(PackageOptionDialog dialog, PackageOperationItem operation) {
                // Reports the menu's moduleMark with the clicked operation's buttonMark to the
                // current presenter.
                mPresenter.packageButtonClick(menu.moduleMark, operation.buttonMark);
            }
        });
    }

    @Override
    public void showPrivacyCardDialog(PrivacyCardDialogDTO dto) {
        // A null dto shows no dialog.
        if (dto == null) {
            return;
        }
        PackagePrivacyCardDialog dialog = new PackagePrivacyCardDialog();
        dialog.setCardViewModel(dto);
        dialog.showAllowingStateLoss(this.getFragmentManager(), "PackagePrivacyCardDialog");
    }

    @Override
    public PackageListPresenterImpl getPresenter() {
        return mPresenter;
    }

    @Override
    public void finish() {
        super.finish();
        // The presenter is destroyed after the base class finishes.
        mPresenter.destroy();
    }
}
