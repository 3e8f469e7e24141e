/*
 * Base screen for a package list, where subclasses supply the data type, the title and optional
 * hook views. onCreate injects dependencies through Dagger, reads the arguments and tells the
 * presenter which data type to load. onCreateView binds the views and builds the title bar.
 * onViewCreated installs the adapter, asks the presenter for the cached list and wires
 * pull-to-refresh. The presenter then drives the screen through the IPackageListView callbacks
 * (swapData, setListEnd, notifyList and the rest), which mostly forward to the inner adapter.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import android.content.Context;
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
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.custom.view.PackageListItemView;
import com.milavan.wireless.dagger.component.DaggerPackageListComponent;
import com.milavan.wireless.dagger.module.PackageListModule;
import com.milavan.wireless.mtop.business.datamodel.ThirdCompany;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.PackageListPresenter;
import com.milavan.wireless.mvp.view.IPackageListView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.CopyUtils;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import unnamed.FeatureEntryClickListener;
import unnamed.PullRefreshHandler;
import unnamed.PackageListItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.MarketActivityListener;
import unnamed.ImageLoader;

/**
 * Subclasses must supply getDataType and getTitleTextResId, and may override the protected hooks
 * that return null, -1 or false or do nothing by default.
 */
public abstract class AbstractPackageListFragment extends BaseRoboFragment implements PackageListItemView.OnSubViewClickLinstener, IAdapterCallback, IPackageListView {

    private static final String TAG = AbstractPackageListFragment.class.getName();
    @Bind(R.id.send_fragment_titleBarView)
    TitleBarView mTitleBarView;
    @Bind(R.id.package_list_listview)
    public ListView mPackageListview;
    @Bind(R.id.active_item)
    public ImageView mActiveItem;
    @Bind(R.id.area_empty_wrapper)
    EmptyResultView areaEmptyWrapper;
    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;
    @Bind(R.id.package_list_tips_rootview)
    public ViewGroup mPackageListTipsRootView;
    @Bind(R.id.package_list_null_view)
    ViewGroup mPackageListNullView;
    @Bind(R.id.window_mask)
    public View mWindowMask;

    public MoreChoiceDialog dialog;
    public PackageListAdapter mPackageListAdapter;
    /**
     * When false at onResume, the adapter is invalidated. onResume resets the flag to false every
     * time, so setting it true skips exactly one refresh.
     */
    public boolean h5Started = false;
    /**
     * Read from the "COMPANY_KEY" argument and may be null; onMainNoViewClick checks for that
     * before using it.
     */
    public ThirdCompany thirdCompany;
    public boolean mIsShowMark;
    @Inject
    public CpcodeToCpInfoUtil cpInfoUti;
    @Inject
    public PackageListPresenter mPresenter;
    @Inject
    public SharedPreUtils mSharedPreUtils;

    protected boolean mCanBack;

    public AbstractPackageListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before mPresenter is used two lines below, since the presenter field
        // is only filled here.
        DaggerPackageListComponent.builder()
                .appComponent(getAppComponent())
                .packageListModule(new PackageListModule(this))
                .build().inject(this);

        // The fragment needs an arguments bundle, because getParcelable and getBoolean are called
        // on it directly.
        Bundle bundle = getArguments();
        thirdCompany = bundle.getParcelable("COMPANY_KEY");
        mIsShowMark = bundle.getBoolean("is_show_mark", false);
        mPresenter.setType(getDataType());
        needRegisteSticky = true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_list, container, false);
        // Binding must come before initTitleView, which writes into mTitleBarView.
        ButterKnife.bind(this, view);
        initTitleView();
        return view;
    }

    /**
     * Runs after initTListView in onViewCreated, so a subclass view replaces the default empty
     * annotation set there. When the hook returns null, that default stays.
     */
    private void initListNullEmptyView() {
        View nullListView = setListNullView();
        if (null != nullListView) {
            areaEmptyWrapper.removeAllViews();
            areaEmptyWrapper.addView(nullListView);
        }
    }

    /**
     * Called from thirdPartyLoginState. Each call with a non-null tips view appends it to the root
     * and then runs the visibility hook.
     */
    private void initPackageListTipsView() {
        View tipsView = buildPackageListTipsView();

        if (null != tipsView) {
            mPackageListTipsRootView.addView(tipsView);
            initPackageListTipsViewVisable();
        }
    }

    protected void initPackageListTipsViewVisable() {

    }

    protected View buildPackageListTipsView() {
        return null;
    }


    /**
     * A custom title view wins over text. Otherwise a positive resource id is used, and if the id
     * is 0 or less the result of getTitleText is used, which is "" by default.
     */
    private void initTitleView() {
        View titleView = getTitleView();
        if (titleView == null) {
            if (getTitleTextResId() > 0) {
                mTitleBarView.updateTitle(getTitleTextResId());
            } else {
                mTitleBarView.updateTitle(getTitleText());
            }
        } else {
            mTitleBarView.updateTitle(titleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 根据传入的参数判断是否可以返回 默认为可以返回
        mCanBack = getArguments().getBoolean("com.milavan.wireless.extra.CAN_BACK", true);
        // Back is allowed unless the CAN_BACK argument is explicitly false, in which case the left
        // button is hidden.
        mTitleBarView.hiddenLeftButton(mCanBack ? false : true);
        initTitleRightButton();
    }

    protected String getTitleText() {
        return "";
    }

    protected View getTitleView() {
        return null;
    }

    /**
     * A negative icon id hides the whole entry, so with the default of -1 no feature entry is
     * shown. The notify dot reads a stored flag that counts as true when it was never saved. With
     * no key, the dot keeps its visibility from the inflated layout.
     */
    private void initTitleRightButton() {
        View rightButtonView = getActivity().getLayoutInflater().inflate(R.layout.package_list_title_right_button_layout, null);
        View rootView = rightButtonView.findViewById(R.id.rootview_feature_entry);
        ImageView imageView = (ImageView) rightButtonView.findViewById(R.id.imageview_feature_entry);
        ImageView imageNotifyView = (ImageView) rightButtonView.findViewById(R.id.imageview_feature_entry_notify);

        int featureEntryIconResId = getFeatureEntryIconResId();
        if (featureEntryIconResId < 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(new FeatureEntryClickListener(this));
            imageView.setImageResource(featureEntryIconResId);

            String featureNotifyKey = getFeatureEntryNotifyKey();

            if (!TextUtils.isEmpty(featureNotifyKey)) {
                boolean isShowNotify = SharedPreUtils.getInstance(getActivity()).getBooleanStorage(featureNotifyKey, true);
                imageNotifyView.setVisibility(isShowNotify ? View.VISIBLE : View.GONE);
            }
        }
        mTitleBarView.updateRightButton(rightButtonView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected int getFeatureEntryIconResId() {
        return -1;
    }

    protected String getFeatureEntryNotifyKey() {
        return null;
    }

    /**
     * The view passed in is the clicked entry root. Storing false under the key keeps the dot
     * hidden the next time initTitleRightButton reads it.
     */
    public void onFeatureEntryClick(View view) {
        String featureNotifyKey = getFeatureEntryNotifyKey();

        if (!TextUtils.isEmpty(featureNotifyKey)) {
            SharedPreUtils.getInstance(getActivity()).saveStorage(featureNotifyKey, false);
            ImageView imageNotifyView = (ImageView) view.findViewById(R.id.imageview_feature_entry_notify);
            imageNotifyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is torn down; the fields are null until the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        initTListView();
        initListNullEmptyView();
        // Pull-to-refresh stays off until the presenter calls setEnablePullToRefresh.
        mPtrFrameLayout.setEnabled(false);
        mPtrFrameLayout.setPtrHandler(new PullRefreshHandler(this));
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
        areaEmptyWrapper.emptyLayoutWithError(4097, null);
        mPackageListview.setEmptyView(areaEmptyWrapper);
        notifyList();
    }

    /**
     * The adapter has to be attached before the cache request, because the presenter answers
     * through swapData, which writes into mPackageListAdapter.
     */
    private void initTListView() {
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(R.string.hint_package_empty), R.drawable.empty_normal_pic);
        mPackageListview.setEmptyView(areaEmptyWrapper);
        mPackageListAdapter = new PackageListAdapter(getActivity(), this);
        mPackageListAdapter.setmIsListCached(true);
        mPackageListAdapter.setOnSubViewClickLinstener(this);
        mPackageListview.setAdapter(mPackageListAdapter);

        mPresenter.getPackageListFromCache();
        mPackageListview.setOnItemClickListener(new PackageListItemClickListener(this));
        mPackageListview.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    private void initActive() {
        mPresenter.initActive();
    }

    @Override
    public void updateMarketActivity(String groupName, String activityType) {
        ImageLoader.getInstance().loadImage(groupName, new MarketActivityListener(this, activityType));
    }

    @Override
    public void onResume() {
        // Active content is requested on every resume, before the superclass resume runs.
        initActive();
        needUnregisteOnPause = false;

        super.onResume();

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

    /**
     * Full reset, presenter first then adapter; updateList does a partial reset (false) in the
     * opposite order.
     */
    private void upDateListView() {
        mPresenter.reset(true);
        mPackageListAdapter.reset(true);
    }

    public void upDateListViewData() {
        upDateListView();
    }

    @Override
    public void updateList() {
        mPackageListAdapter.reset(false);
        mPresenter.reset(false);
    }

    @Override
    public void swapData(
            List<PackageInfoDTO> data,
            boolean isReset) {

        //保证包裹list中唯一性
        HashSet<String> mailNoSet = new HashSet<String>();
        List<PackageInfoDTO> afterProcesslist = new ArrayList<>();
        for (PackageInfoDTO packageInfo : data) {
            String mailNo = packageInfo.getMailNo();
            String partnerCode = packageInfo.getPartnerCode();
            if (!mailNoSet.contains(mailNo + partnerCode)) {
                afterProcesslist.add(packageInfo);
                mailNoSet.add(mailNo + partnerCode);
            }
        }
        data.clear();
        data.addAll(afterProcesslist);

        mPackageListAdapter.bindData(data, isReset);
        // A reset load is treated as complete, so the adapter shows the list as ended.
        if (isReset) {
            setListEnd(true);
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(getActivity(), resId);
    }

    @Override
    public void setRefreshValue(boolean canRefresh) {

    }

    @Override
    public void setListCached(boolean cache) {
        mPackageListAdapter.setmIsListCached(cache);
    }

    @Override
    public void setListEnd(boolean isEnd) {
        mPackageListAdapter.setIsEnd(isEnd);
    }

    @Override
    public void setListError(boolean isError) {
        mPackageListAdapter.setIsError(isError);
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
        // mProgressDialog comes from the base fragment.
        mProgressDialog.dismissDialog();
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
    public void thirdPartyLoginState(String cpCode, boolean isLogin) {
        // Tips are built first, then the login state is stored per cpCode, then subclasses react
        // through changeCompanyState.
        initPackageListTipsView();
        mSharedPreUtils.setCompanyCookieState(cpCode,isLogin);
        changeCompanyState(isLogin);
    }

    protected void changeCompanyState(boolean isLogin) {

    }

    protected View setListNullView() {
        return null;
    }

    protected View getFooterView(ViewGroup parent) {
        return null;
    }

    protected boolean isNeedFooter() {
        return false;
    }

    @Override
    public PackageListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onMainNoViewClick(TextView mainNoView) {
        if ("TB".equals(getDataType())) {
            MilavanStatistics.ctrlClick("tbpackage_clicktrackingnumber");
        } else if ("ALL".equals(getDataType())) {
            MilavanStatistics.ctrlClick("clicktrackingnumber");
        } else {
            if (thirdCompany != null) {
                MilavanStatistics.ctrlClick(thirdCompany.getClickTag() + "_clicktrackingnumber");
            }
        }

        if (CopyUtils.copyToClipboard(mainNoView.getText().toString())) {
            showToast(getResources().getString(R.string.copy_success));
        }
    }

    protected abstract String getDataType();

    protected abstract int getTitleTextResId();

    /**
     * Inner class, so it can reach the fragment's footer hooks. isNeedFooter is read once when the
     * adapter is built.
     */
    public class PackageListAdapter extends CNBaseAdapter<PackageInfoDTO> {

        private PackageListItemView.OnSubViewClickLinstener mOnSubViewClickLinstener;

        public PackageListAdapter(
                Context context,
                IAdapterCallback callback) {
            super(context, callback);
            setNeedFooter(AbstractPackageListFragment.this.isNeedFooter());
        }

        public void setOnSubViewClickLinstener(PackageListItemView.OnSubViewClickLinstener onSubViewClickLinstener) {
            this.mOnSubViewClickLinstener = onSubViewClickLinstener;
        }

        /**
         * Items that are not PackageInfoDTO return convertView untouched. A recycled view is
         * reused only when it is a PackageListItemView, and otherwise a new row is inflated. The
         * listener is set again on every bind because rows are recycled across positions.
         */
        @Override
        protected View onBindItemViewHolder(
                int position,
                View convertView,
                ViewGroup container) {
            Object obj = getItem(position);
            if (obj != null && obj instanceof PackageInfoDTO) {
                PackageInfoDTO item = (PackageInfoDTO) obj;
                PackageListItemView holder = null;
                if (convertView instanceof PackageListItemView) {
                    holder = (PackageListItemView) convertView;
                } else {
                    convertView = null;
                }
                if (convertView == null) {
                    holder = (PackageListItemView) LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_waiting_receipt_item, container, false);
                    convertView = holder;
                }
                holder.setValue(item);
                holder.setOnSubViewClickLinstener(mOnSubViewClickLinstener);
            }

            return convertView;
        }

        @Override
        public View getFooterView(ViewGroup container) {
            return AbstractPackageListFragment.this.getFooterView(container);
        }
    }

}
