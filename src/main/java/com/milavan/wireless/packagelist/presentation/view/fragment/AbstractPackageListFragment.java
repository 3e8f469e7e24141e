/*
 * Base fragment for a package list screen: subclasses supply the data type, title and optional
 * tips, empty and title views, while this class wires the list, the pull-to-refresh frame and the
 * presenter. onCreate injects the presenter and gives it the data type. onCreateView binds the
 * views and builds the title bar. onViewCreated sets up the adapter, loads the cached list and
 * installs the tap, long-press and refresh handlers. The presenter then calls back through the
 * IPackageListView methods here to swap data, mark the list end or error, and finish refreshes,
 * and most of those calls forward to the adapter.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.dagger.component.DaggerPackageListComponent;
import com.milavan.wireless.dagger.module.PackageListModule;
import com.milavan.wireless.mtop.business.datamodel.ThirdCompany;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.packagelist.presentation.presenter.PackageListPresenter;
import com.milavan.wireless.packagelist.presentation.view.IPackageListView;
import com.milavan.wireless.packagelist.presentation.view.adapter.PackageListAdapter;
import com.milavan.wireless.custom.view.PackageListItemView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.CopyUtils;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class AbstractPackageListFragment extends BaseFragment implements IAdapterCallback, IPackageListView, PackageListItemView.OnSubViewClickLinstener {

    private static final String TAG = AbstractPackageListFragment.class.getName();
    /**
     * Set when the banner opens a web page; onResume reads it to skip one list invalidation and
     * then clears it.
     */
    boolean h5Started = false;

    @Bind(R.id.send_fragment_titleBarView)
    TitleBarView mTitleBarView;

    @Bind(R.id.package_list_listview)
    ListView mPackageListview;

    @Bind(R.id.active_item)
    ImageView mActiveItem;
    @Inject
    PackageListPresenter mPresenter;
    @Bind(R.id.area_empty_wrapper)
    EmptyResultView areaEmptyWrapper;

    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;

    @Inject
    SharedPreUtils mSharedPreUtils;



    @Bind(R.id.package_list_tips_rootview)
    ViewGroup mPackageListTipsRootView;

    @Bind(R.id.package_list_null_view)
    ViewGroup mPackageListNullView;

    @Bind(R.id.window_mask)
    View mWindowMask;


    /**
     * Created in initTListView, so it is null until onViewCreated has run; onResume checks for
     * that.
     */
    protected PackageListAdapter mPackageListAdapter;

    protected ThirdCompany thirdCompany;

    private boolean mIsShowMark;

    protected boolean mCanBack;

    @Inject
    CpcodeToCpInfoUtil cpInfoUti;


    /**
     * Offset subtracted from a row position to number the rows of the received section for
     * tracking; it starts at 0.
     */
    int createPoition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerPackageListComponent.builder().appComponent(getAppComponent())
                .packageListModule(new PackageListModule(this)).build().inject(this);
        // getArguments must be non-null here, or this line throws; COMPANY_KEY may be absent,
        // leaving thirdCompany null, which onMainNoViewClick allows for.
        thirdCompany = getArguments().getParcelable("COMPANY_KEY");
        // The presenter is injected just above, so setType must come after inject.
        mPresenter.setType(getDataType());
        needRegisteSticky = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_list, container, false);
        // Binding must come before initTitleView, which writes to mTitleBarView.
        ButterKnife.bind(this, view);
        initTitleView();
        return view;
    }

    /**
     * A view returned by setListNullView replaces every child of the empty wrapper; null keeps the
     * wrapper's current content.
     */
    private void initListNullEmptyView() {
        View listNullView = setListNullView();
        if (null != listNullView) {
            areaEmptyWrapper.removeAllViews();
            areaEmptyWrapper.addView(listNullView);
        }
    }

    /**
     * Called from thirdPartyLoginState, so each call appends another tips view to the root; only a
     * non-null view triggers the visibility hook.
     */
    private void initPackageListTipsView() {
        View packageListTipsView = buildPackageListTipsView();
        if (null != packageListTipsView) {
            mPackageListTipsRootView.addView(packageListTipsView);
            initPackageListTipsViewVisable();
        }
    }

    protected void initPackageListTipsViewVisable() {
    }

    protected View buildPackageListTipsView() {
        return null;
    }

    private void initTitleView() {
        View titleBarView = getTitleView();
        if (null == titleBarView) {
            // A custom view from getTitleView wins over both text options; otherwise a positive
            // resource id wins over getTitleText.
            if (getTitleTextResId() > 0) {
                mTitleBarView.updateTitle(getTitleTextResId());
            } else {
                mTitleBarView.updateTitle(getTitleText());
            }
        } else {
            mTitleBarView
                    .updateTitle(titleBarView, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Back is allowed unless the arguments say otherwise; when it is false the left button is
        // hidden.
        mCanBack = getArguments().getBoolean("com.milavan.wireless.extra.CAN_BACK", true);
        mTitleBarView.hiddenLeftButton(!mCanBack);
        initTitleRightButton();
    }

    protected String getTitleText() {
        return "";
    }

    protected View getTitleView() {
        return null;
    }

    private void initTitleRightButton() {
        View rightButton = getActivity().getLayoutInflater().inflate(R.layout.titlebar_right_button_package_list_layout, null);
        View rootView = rightButton.findViewById(R.id.rootview_feature_entry);
        ImageView imageView = (ImageView) rightButton.findViewById(R.id.imageview_feature_entry);
        ImageView imageViewNotify = (ImageView) rightButton.findViewById(R.id.imageview_feature_entry_notify);
        int imgResId = getFeatureEntryIconResId();
        // A negative icon id, such as the default -1, hides the entry; 0 or above shows it.
        if (imgResId < 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(new AbstractPackageListFragment$1(this));
            imageView.setImageResource(imgResId);
            String featureEntryNotifyKey = getFeatureEntryNotifyKey();
            // The notify image stays visible until the stored flag for the key is saved as false;
            // with no stored value it defaults to visible.
            if (!TextUtils.isEmpty(featureEntryNotifyKey)) {
                imageViewNotify.setVisibility(SharedPreUtils.getInstance(getActivity()).getBooleanStorage(featureEntryNotifyKey, true) ? View.VISIBLE : View.GONE);
            }
        }
        // The right button is installed even when the entry is hidden.
        mTitleBarView.updateRightButton(rightButton, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected int getFeatureEntryIconResId() {
        return -1;
    }

    protected String getFeatureEntryNotifyKey() {
        return null;
    }

    /**
     * Clearing the stored flag keeps the notify image hidden on later title setups; the image is
     * looked up inside the clicked root view.
     */
    protected void onFeatureEntryClick(View v) {
        String notifyKey = getFeatureEntryNotifyKey();
        if (!TextUtils.isEmpty(notifyKey)) {
            SharedPreUtils.getInstance(getActivity()).saveStorage(notifyKey, false);
            ImageView imageViewNotify = (ImageView) v.findViewById(R.id.imageview_feature_entry_notify);
            imageViewNotify.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so callbacks that arrive later, such as the
        // banner load, must check for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        // The list is set up before the empty wrapper is filled, so a view from setListNullView
        // replaces the default empty layout set in initTListView.
        initTListView();
        initListNullEmptyView();
        // Pull-to-refresh stays off until the presenter calls setEnablePullToRefresh.
        mPtrFrameLayout.setEnabled(false);
        mPtrFrameLayout.setPtrHandler(new AbstractPackageListFragment$2(this));

    }

    @Override
    public void dataIsNull() {
        listIsEmpty();
    }

    protected void listIsEmpty() {
    }

    @Override
    public void setErrorEmptyView() {
        setListEnd(true);
        // The list is marked ended before the error layout is shown, and notifyList then redraws
        // it.
        areaEmptyWrapper.emptyLayoutWithError(4097, null);
        mPackageListview.setEmptyView(areaEmptyWrapper);
        notifyList();
    }

    private void initTListView() {
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(R.string.hint_package_empty), R.drawable.empty_normal_pic);
        mPackageListview.setEmptyView(areaEmptyWrapper);
        mPackageListAdapter = new PackageListAdapter(this, getActivity(), this);
        // The adapter starts in cached mode; the presenter can switch it with setListCached.
        mPackageListAdapter.setmIsListCached(true);

        mPackageListAdapter.setOnSubViewClickLinstener(this);

        mPackageListview.setAdapter(mPackageListAdapter);
        // The cached list is requested only after the adapter is attached, since the presenter's
        // callbacks here write to the adapter.
        mPresenter.getPackageListFromCache();
        mPackageListview.setOnItemClickListener(new AbstractPackageListFragment$3(this));
        mPackageListview.setOnItemLongClickListener(new AbstractPackageListFragment$4(this));
    }

    MoreChoiceDialog dialog;


    private void initActive() {
        mPresenter.initActive();
    }

    @Override
    public void updateMarketActivity(final String imageUrl, final String url) {
        ImageLoader.getInstance().loadImage(imageUrl, new AbstractPackageListFragment$5(this, url));
    }

    @Override
    public void onResume() {
        // initActive runs on every resume, so the banner image may be requested again each time.
        initActive();

        needUnregisteOnPause = false;
        super.onResume();
        // The list is invalidated on each resume except the first one after the banner opened a
        // web page.
        if (!h5Started && mPackageListAdapter != null) {
            mPackageListAdapter.notifyDataSetInvalidated();
        }

        h5Started = false;
    }

    @Override
    public void setEnablePullToRefresh() {
        mPtrFrameLayout.setEnabled(true);
    }

    @Override
    public void onLogout() {
        upDateListView();
    }

    private void upDateListView() {
        // Both presenter and adapter are reset with true, unlike updateList, which resets only the
        // presenter with false.
        mPresenter.reset(true);
        mPackageListAdapter.reset(true);
    }

    public void upDateListViewData() {
        upDateListView();
    }

    @Override
    public void updateList() {
        mPresenter.reset(false);
    }

    @Override
    public void swapData(List<PackageInfoDTO> packageInfoList, boolean hasReseted) {

        // 排重
        Set<String> visitedMailNo = new HashSet<>();
        // Duplicates are keyed on mail number plus partner code, and the first occurrence wins:
        // input M1/C1, M1/C2, M1/C1 becomes M1/C1, M1/C2.
        List<PackageInfoDTO> comboList = new ArrayList<>();
        for (PackageInfoDTO item : packageInfoList) {
            String mailNo = item.getMailNo();
            String cpCode = item.getPartnerCode();
            if (!visitedMailNo.contains(mailNo + cpCode)) {
                comboList.add(item);
                visitedMailNo.add(mailNo + cpCode);
            }
        }
        // The caller's list is rewritten in place, so the caller's reference also holds the
        // deduplicated content.
        packageInfoList.clear();
        packageInfoList.addAll(comboList);
        mPackageListAdapter.bindData(packageInfoList, hasReseted);

        // Only a reset load marks the end here; otherwise the end flag is left to setListEnd
        // calls.
        if (hasReseted) {
            setListEnd(true);
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(getActivity(), resId);
    }

    @Override
    public void setRefreshValue(boolean b) {
    }

    @Override
    public void setListCached(boolean b) {
        mPackageListAdapter.setmIsListCached(b);
    }

    @Override
    public void setListEnd(boolean b) {
        mPackageListAdapter.setIsEnd(b);
    }

    @Override
    public void setListError(boolean b) {
        mPackageListAdapter.setIsError(b);
    }

    @Override
    public void notifyList() {
        mPackageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        mPackageListAdapter.reset(true);
    }

    @Override
    public void loadDataFinished() {
        // Hides the progress mask that the delete choice of the long-press dialog shows.
        showProgressMask(false);
    }

    @Override
    public void onPullRefreshComplete() {
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadNewPage() {
        mPresenter.onLoadMoreData();
    }

    @Override
    public void thirdPartyLoginState(String partnerCode, boolean tag) {
        // Each login-state report adds the tips view, then saves the company cookie state and lets
        // the subclass react.
        initPackageListTipsView();

        mSharedPreUtils.setCompanyCookieState(partnerCode, tag);
        changeCompanyState(tag);
    }

    protected void changeCompanyState(boolean tag) {

    }

    /**
     * Passed to the presenter in onCreate and compared with TB and ALL in onMainNoViewClick.
     */
    protected abstract String getDataType();

    /**
     * A value above 0 is used as the title resource; 0 or less falls back to getTitleText.
     */
    protected abstract int getTitleTextResId();

    protected View setListNullView() {
        return null;
    }

    /**
     * 获取底部的view
     */
    public View getFooterView(ViewGroup parent) {
        return null;
    }

    /**
     * 是否需要添加FooterView
     */
    public boolean isNeedFooter() {
        return false;
    }

    @Override
    public PackageListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onMainNoViewClick(TextView textView) {
        String pack;


        // The statistic name depends on the data type: TB and ALL use fixed names, other types use
        // the company's click tag, and nothing is logged when thirdCompany is null. The copy
        // happens in every case.
        if ("TB".equals(getDataType())) {
            pack = "tbpackage_clicktrackingnumber";
            MilavanStatistics.ctrlClick(pack);
        } else if ("ALL".equals(getDataType())) {
            pack = "clicktrackingnumber";
            MilavanStatistics.ctrlClick(pack);
        } else {
            if (null != thirdCompany) {
                pack = thirdCompany.getClickTag() + "_clicktrackingnumber";
                MilavanStatistics.ctrlClick(pack);
            }
        }


        boolean success = CopyUtils.copyToClipboard(textView.getText().toString());
        if (success) {
            showToast(getResources().getString(R.string.copy_success));
        }
    }

}
