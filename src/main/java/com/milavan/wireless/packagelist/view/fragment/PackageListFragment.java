/*
 * Shows a paged, filterable list of packages; this fragment is the view and a PackageListPresenter
 * loads the data and calls back into it. onCreateView reads the arguments, wires a
 * PackageConditionHelper to the presenter and starts the first load; onViewCreated then builds the
 * adapter, so the presenter must already exist at that point. Each page comes back through
 * swapData, and the adapter asks for the next one through onLoadNewPage. Filter changes go from
 * the helper to the presenter and back into the condition bar at the top of the list.
 */
package com.milavan.wireless.packagelist.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.R;
import com.milavan.wireless.common.bean.pacakge.PackageOperationItem;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.event.HomePageResumeEvent;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.view.util.PackageConditionHelper;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.newpackagelist.entity.NewPackageItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.packagelist.presentation.PackageListPresenter;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.activity.PackageListActivity;
import com.milavan.wireless.utils.GGIDLEHandler;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.milavan.wireless.widget.view.PackageOptionDialog;
import com.milavan.wireless.widget.view.PackagePrivacyCardDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.ConfigUtil;
import unnamed.TrackerUtil;

/**
 * 物流列表
 */
public class PackageListFragment extends BaseFragment
    implements IAdapterCallback, IPackageListView {

  /**
   * Public so that callers can put a serialized condition model into the arguments under this key;
   * initArguments reads it back.
   */
  public static final String KEY_CONDITION_VM = "KEY_CONDITION_VM";
  private static final String FILTER_ID = "filterId";
  private static final String STATUS_CONDITION_TYPE = "receive_logistics_status";
  private static final String FILTER_STATUS = "status";
  private static final String PAGE_NAME = "Page_AllPackageList";
  private static final String TAG = PackageListFragment.class.getName();
  private PackageListPresenter mPresenter;
  private ListView mPackageListView;
  private EmptyResultView areaEmptyWrapper;
  private ViewGroup searchLayout;
  private ImageView ivClose;
  private LinearLayout llConditionLayout;
  private TextView tvConditionTitle;
  private TextView tvConditionContent;
  private LinearLayout llTitleLayout;
  public PackageListAdapter mPackageListAdapter;
  private String mFilterStatus;
  private String mFilterId;
  /**
   * Makes sure the extra reload in swapData for an incoming status filter happens at most once per
   * fragment instance.
   */
  private boolean mFilterStatusRefresh = false;
  /**
   * Stays false until the first swapData arrives, so onLoadNewPage cannot start paging before the
   * first load has answered.
   */
  private boolean mDataInitRefresh = false;
  private PackageConditionVo.PackageConditionVoModel conditionParams;
  private PackageConditionHelper packageConditionHelper;

  private View rootView;

  public PackageListFragment() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Adds an idle handler to the current thread's message queue, which runs it when the queue has
    // no pending messages.
    Looper.myQueue().addIdleHandler(new GGIDLEHandler());
    EventBus.getDefault().post(new HomePageResumeEvent());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_package_list, container, false);
    // initView runs before initArguments; the helper and presenter below depend on
    // conditionParams, so they are created after the arguments are read.
    initView(rootView);
    initArguments();
    packageConditionHelper = new PackageConditionHelper(getActivity(), PAGE_NAME);
    packageConditionHelper.setConditionEvent(new PackageConditionHelper.ConditionHelperEvent() {
      @Override
      public void onSubmitCondition(Map<String, Object> params) {
        // mPresenter is read when the callback fires, not when it is created, so a presenter
        // replaced in reInitNewPackageList still gets the submission.
        mPresenter.submitCondition(params);
        // Refreshes the condition bar from the helper's current model, then scrolls back to the
        // first row of the reloaded list.
        updateConditionFilterState(packageConditionHelper.getConditionModel());
        mPackageListView.setSelection(0);
      }

      @Override
      public void calculateQueryResultCount(Map<String, Object> params, NaitveCallback callback) {
        PackageListFragment.this.mPresenter.calculateQueryResultCount(params, callback);
      }
    });
    // Passes the model from the arguments, which may be null, to both the helper and the presenter
    // so that they start with the same filter.
    packageConditionHelper.setConditionModel(conditionParams);
    mPresenter = new PackageListPresenter(getActivity(), mFilterId, conditionParams);
    mPresenter.attachView(this);
    mPresenter.loadData();
    TrackerUtil.trackCustomEvent("Page_CNnewpackagelist", "page_show");
    return rootView;
  }

  private void initView(View view) {
    mPackageListView = (ListView) view.findViewById(R.id.package_list_listview);
    areaEmptyWrapper = (EmptyResultView) view.findViewById(R.id.area_empty_wrapper);

    //初始化搜索区域
    searchLayout = (ViewGroup) view.findViewById(R.id.package_list_query_layout);
    llTitleLayout = (LinearLayout) view.findViewById(R.id.package_list_title_layout);
    ivClose = (ImageView) view.findViewById(R.id.package_list_iv_close);
    // The close button is shown only on non-tablet configurations; onConfigurationChanged
    // reapplies this rule when the configuration changes.
    setCloseButtonStatus(!ConfigUtil.isTablet(getResources().getConfiguration()));
    llConditionLayout = (LinearLayout) view.findViewById(R.id.package_list_condition_layout);
    tvConditionTitle = (TextView) view.findViewById(R.id.package_list_tv_condition);
    tvConditionContent = (TextView) view.findViewById(R.id.package_list_tv_condition_content);

    searchLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TrackerUtil.trackEvent(PAGE_NAME, "search_input_click");
        FragmentActivity activity = getActivity();
        Router
          .from(activity)
          .toUri("guoguo://go/package_search");
        // Replaces the default activity transition with the fade animations while the search page
        // opens.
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
        TrackerUtil.trackEvent(PAGE_NAME, "select_click");
        showConditionDialog();
      }
    });
    tvConditionContent.setHint("筛选物流状态、签收时间、快递公司等");
  }

  private void initArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      mFilterStatus = bundle.getString(FILTER_STATUS);
      mFilterId = bundle.getString(FILTER_ID);
      Serializable conditionModel = bundle.getSerializable(KEY_CONDITION_VM);
      // The instanceof test also rejects null, so a missing or differently typed value leaves
      // conditionParams null.
      if (conditionModel instanceof PackageConditionVo.PackageConditionVoModel) {
        conditionParams = (PackageConditionVo.PackageConditionVoModel) conditionModel;
      }
    }
  }

  /**
   * Does nothing unless a subclass overrides setListNullView; a non-null view then replaces
   * everything inside the empty wrapper.
   */
  private void initListNullEmptyView() {
    View emptyView = setListNullView();
    if (emptyView == null) {
      return;
    }

    areaEmptyWrapper.removeAllViews();
    areaEmptyWrapper.addView(emptyView);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getActivity().getWindow().setBackgroundDrawable(null);
    // Runs after onCreateView, so mPresenter is already set when the adapter receives it.
    initListView();
    // 初始化listEmptyView
    initListNullEmptyView();
  }

  //如果空数据，显示空白页面；如果数据大小大于0的话，就展示列表
  private void initListView() {
    //自定义ListEmptyView
    areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(R.string.empty_data_tip_text), R.drawable.empty_data_tip_picture);
    // The ListView shows the wrapper in place of the rows whenever the adapter reports no items.
    mPackageListView.setEmptyView(areaEmptyWrapper);

    mPackageListAdapter = new PackageListAdapter(getActivity(), this);
    mPackageListAdapter.setPresenter(mPresenter);
    mPackageListView.setAdapter(mPackageListAdapter);
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    setCloseButtonStatus(!ConfigUtil.isTablet(newConfig));
  }

  private void setCloseButtonStatus(boolean show) {
    // Ignores calls that arrive before initView has assigned the close button.
    if (this.ivClose == null) {
      return;
    }
    this.ivClose.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onResume() {
    // Set before super.onResume so the base class sees the new value during its own resume
    // handling.
    needUnregisteOnPause = false;
    super.onResume();
  }

  @Override
  public void swapData(List<PackageNativeDataItem> itemList, boolean isEnd) {
    mDataInitRefresh = true;
    // Only the first non-empty result triggers this, and only when a status filter came in the
    // arguments. For example, with a status argument the first page fires one more loadData, and
    // the flag then stops any further reload.
    if (itemList != null && itemList.size() > 0 && !TextUtils.isEmpty(mFilterStatus) && !mFilterStatusRefresh) {
      mFilterStatusRefresh = true;
      mPresenter.loadData();
    }
    // The adapter is updated even when the list is null or empty, so the empty view can take over.
    mPackageListAdapter.updateList(itemList, isEnd);
  }

  @Override
  public void newPackageAdd(List<NewPackageItem> itemList) {
    // 废弃此接口对应的功能
  }

  @Override
  public void setListEnd(boolean listEnd) {
    mPackageListAdapter.setHasMore(listEnd);
    mPackageListAdapter.notifyDataSetChanged();
  }

  @Override
  public void swapActiveResourceData(List<ActiveResourceDataItem> activeResourceDataItem) {
    // 废弃此接口对应的功能
  }

  @Override
  public void onLoadNewPage() {
    // Before the first swapData, requests for a new page are dropped.
    if (mDataInitRefresh) {
      mPresenter.loadData();
    }
  }

  @Override
  public boolean dataIsNull() {
    // Before onViewCreated the adapter does not exist yet, and this counts as having no data.
    if (mPackageListAdapter == null) {
      return true;
    }
    return mPackageListAdapter.getListCount() == 0;
  }

  @Override
  public void reInitNewPackageList() {
    // Rebuilds only while the package list activity is in front. The new presenter reuses the
    // filter id and condition model from the arguments, not the condition currently chosen in the
    // helper, and no load is started here.
    if (ActivityTracker.getInstance().getCurrentActivity() instanceof PackageListActivity) {
      mPackageListAdapter.reset(true);
      // Destroys the old presenter before replacing it, so the adapter and later callbacks only
      // reach the new one.
      mPresenter.destroy();
      mPresenter = new PackageListPresenter(getActivity(), mFilterId, conditionParams);
      mPresenter.attachView(this);
      mPackageListAdapter.setPresenter(mPresenter);
    }
  }

  /**
   * The default null return leaves the wrapper's built-in empty layout in place.
   */
  public View setListNullView() {
    return null;
  }

  @Override
  public void showPopupWindowPackageRetrieveView(String gatewayCode) {
    // Looks up the action by component and action name and passes it the root view and the current
    // presenter; if build returns null, nothing is shown.
    ComponentAction action = ComponentAction.Companion.obtainBuilder("PickUpComponent")
      .setActionName("PopupWindowPackageRetrieveView")
      .setContext(getActivity())
      .addParam("rootView", rootView)
      .addParam("presenter", mPresenter)
      .build();

    if (action != null) {
      action.doAction();
    }
  }

  @Override
  public void swapConditionFilterData(PackageConditionVo.PackageConditionVoModel data) {
    // The presenter merges the incoming model with the status from the arguments under the status
    // condition type; the result goes to both the helper and the bar, so they stay in step.
    PackageConditionVo.PackageConditionVoModel model = mPresenter.buildConditionModel(data, mFilterStatus, STATUS_CONDITION_TYPE);
    packageConditionHelper.setConditionModel(model);
    updateConditionFilterState(model);
  }

  public void updateConditionFilterState(PackageConditionVo.PackageConditionVoModel conditionParams) {
    // The bar is hidden when there is no model or the model has no conditions. Otherwise the icon
    // and title colour show whether anything is selected.
    if (conditionParams == null || !conditionParams.hasCondition()) {
      llConditionLayout.setVisibility(View.GONE);

    } else {
      llConditionLayout.setVisibility(View.VISIBLE);
      boolean hasSelectedCondition = conditionParams.hasSelectedCondition();
      int iconDrawable = hasSelectedCondition ? R.drawable.condition_icon_selected : R.drawable.condition_icon_unselected;
      tvConditionTitle.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, 0, 0, 0);
      tvConditionTitle.setTextColor(getResources().getColor(hasSelectedCondition ? R.color.cn_brand_color_blue : R.color.cn_text_color_middle));
      String conditionContent = getSelectedConditionContent(conditionParams);
      tvConditionContent.setText(conditionContent);
    }
  }

  /**
   * Joins the labels of the selected conditions with a separator character and then removes the
   * trailing one. For example, items A and B build "A、B、", which becomes "A、B". With no selection,
   * or with a null model, the result is an empty string.
   */
  private String getSelectedConditionContent(PackageConditionVo.PackageConditionVoModel conditionParams) {
    if (conditionParams != null) {
      List<PackageConditionVo.ConditionItemVo> selectedCondition = conditionParams.getSelectedCondition();
      StringBuilder sb = new StringBuilder();
      if (selectedCondition != null && !selectedCondition.isEmpty()) {
        for (PackageConditionVo.ConditionItemVo itemVo : selectedCondition) {
          String text = itemVo.text;
          // A non-empty custom text takes the place of the item's normal text.
          if (!TextUtils.isEmpty(itemVo.customText)) {
            text = itemVo.customText;
          }
          // Items whose custom option type is SINGLE always show the fixed custom-time label, even
          // if they have a custom text.
          if (itemVo.customOptionType == PackageConditionVo.SelectTypes.SINGLE) {
            text = "自定义时间";
          }
          sb.append(text).append("、");
        }

        if (sb.length() > 0) {
          sb.deleteCharAt(sb.length() - 1);
        }
      }
      return sb.toString();

    }

    return "";

  }

  @Override
  public void showConditionDialog() {
    packageConditionHelper.showConditionDialog(false);
  }

  @Override
  public void showPackageMenu(final PackageOptionMenuDTO optionMenu) {
    // optionMenu is final so the click listener can read its module mark when an item is chosen.
    PackageOptionDialog.showOptionDialog(getFragmentManager(), optionMenu, new PackageOptionDialog.OnItemClickListener() {
      @Override
      public void onItemClick(PackageOptionDialog dialog, PackageOperationItem item) {
        mPresenter.packageButtonClick(optionMenu.moduleMark, item.buttonMark);
      }
    });
  }

  @Override
  public void showPrivacyCardDialog(PrivacyCardDialogDTO cardViewModel) {
    // A null model shows no dialog.
    if (cardViewModel == null) {
      return;
    }
    PackagePrivacyCardDialog dialog = new PackagePrivacyCardDialog();
    dialog.setCardViewModel(cardViewModel);
    // showAllowingStateLoss lets the dialog be shown even after the fragment state has been saved,
    // instead of throwing.
    dialog.showAllowingStateLoss(getFragmentManager(), "PackagePrivacyCardDialog");
  }

  @Override
  public PackageListPresenter getPresenter() {
    return mPresenter;
  }


  @Override
  public void finish() {
    // The presenter is destroyed after the base class finishes, so it no longer serves this view.
    super.finish();
    mPresenter.destroy();
  }
}
