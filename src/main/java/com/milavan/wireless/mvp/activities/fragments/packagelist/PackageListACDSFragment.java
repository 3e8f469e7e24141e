/*
 * Shows a pull-to-refresh list of express package items and serves as the view side of a presenter
 * pair. onCreate injects the presenter and helpers, then reads the arguments. onCreateView binds
 * the layout fields and decides whether the one-time shade overlay stays visible. onViewCreated
 * builds the adapter and switches pull-to-refresh off until setEnablePullToRefresh is called.
 * Results come back through the IPackageListACDSView methods, which mostly forward to the adapter
 * or the refresh layout.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.custom.view.PackageListItemView;
import com.milavan.wireless.dagger.component.DaggerPackageListACDSComponent;
import com.milavan.wireless.dagger.module.PackageListACDSModule;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.PackageListACDSPresenter;
import com.milavan.wireless.mvp.view.IPackageListACDSView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.List;

import javax.inject.Inject;

import unnamed.ImportOrderEnterClickListener;
import unnamed.ShadeClickListener;
import unnamed.PullRefreshHandler;
import unnamed.ListItemClickListener;
import unnamed.ListItemLongClickListener;

public class PackageListACDSFragment extends BaseRoboFragment
        implements IAdapterCallback, IPackageListACDSView {

    @Bind(R.id.package_list_listview)
    public ListView mPackageListview;

    @Bind(R.id.area_empty_wrapper)
    EmptyResultView areaEmptyWrapper;

    @Bind(R.id.send_fragment_titleBarView)
    TitleBarView mTitleBarView;

    public boolean mIsShowMark;
    /**
     * Static, so every instance shares it: it is set in onCreate when no shade state is stored,
     * and the next onCreateView consumes it.
     */
    public static boolean mShowShade = false;
    /**
     * A single bit of a type bitmask, 2^7 = 128; isCrowdSourceType tests for it.
     */
    public static final long TYPE_CROWD_SOURCE = (long) Math.pow(2, 7); // 众包取件的类型

    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;

    @Inject
    public CpcodeToCpInfoUtil cpInfoUti;

    @Inject
    public PackageListACDSPresenter mPresenter;

    @Bind(R.id.show_shade)
    public LinearLayout mShade;

    @Inject
    SharedPreUtils mSharedPreUtils;

    public static final String SHOW_IMPORT_ORDER = "showImportOrder";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything below, since mSharedPreUtils and mPresenter are null
        // until then.
        DaggerPackageListACDSComponent.builder().appComponent(getAppComponent())
                .packageListACDSModule(new PackageListACDSModule(this))
                .build().inject(this);

        // A stored -1 means no shade state was saved yet; 1 is written at once, so later creations
        // find 1 and leave the flag alone.
        if(mSharedPreUtils.getShowShade() == -1){
            mShowShade = true;
            mSharedPreUtils.setShowShade(1);
        }

        // Arguments are required: getArguments() is used here and in the title setup without a
        // null check.
        Bundle b = getArguments();
        mIsShowMark = b.getBoolean("is_show_mark", false);
        String type = b.getString("type");
        // An absent or empty type leaves the presenter on whatever type it already has.
        if (!TextUtils.isEmpty(type)) {
            mPresenter.setType(type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_package_list, container, false);
        // Binding must come before the mShade access below, which would otherwise be null.
        ButterKnife.bind(this, rootView);
        // Consuming the static flag keeps the shade only for the first view created after it was
        // set; every other view hides it.
        if (mShowShade) {
            mShowShade = false;
        } else {
            mShade.setVisibility(View.GONE);
        }
        initTitleView();
        return rootView;
    }


    public void initTitleView() {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(R.string.bottombar_package);
            Bundle b = getArguments();
            // getBoolean defaults to false, so the left button is hidden unless the caller passes
            // leftButton as true.
            if (!b.getBoolean("leftButton")) {
                mTitleBarView.hiddenLeftButton(true);
            }
            setTitleImportOrderEnter();
        }
    }

    private void setTitleImportOrderEnter() {
        Bundle b = getArguments();
        if (b.getBoolean(SHOW_IMPORT_ORDER)) {
            View importOrderEnterButton = getActivity().getLayoutInflater().inflate(R.layout.import_order_enter_title_button_layout, null);
            View newTip = importOrderEnterButton.findViewById(R.id.import_order_enter_title_layout_new);
            // The new-tip badge is visible while the stored flag is true, and that flag defaults
            // to true when nothing is stored.
            boolean shouldShowNewTip = SharedPreUtils.getInstance(getActivity()).getBooleanStorage("first_click_import_order_enter", true);
            newTip.setVisibility(shouldShowNewTip ? View.VISIBLE : View.GONE);
            // The click listener, carrying the badge view and its initial state, is registered
            // first; the inflated button layout is installed as the right button afterward.
            mTitleBarView.updateRightButton(0, new ImportOrderEnterClickListener(this, shouldShowNewTip, newTip));
            mTitleBarView.updateRightButton(importOrderEnterButton, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.destroyPackageCenter();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);

        initTListView();
        mShade.setOnClickListener(new ShadeClickListener(this));
        // 首先关闭刷新功能
        mPtrFrameLayout.setEnabled(false);
        // The handler is installed now, but pulling has no effect until setEnablePullToRefresh
        // re-enables the layout.
        mPtrFrameLayout.setPtrHandler(new PullRefreshHandler(this));
    }

    /**
     * True only when the 128 bit is set: 130 & 128 = 128 gives true, while 127 & 128 = 0 gives
     * false.
     */
    public static boolean isCrowdSourceType(long type) {
        return (type & TYPE_CROWD_SOURCE) == TYPE_CROWD_SOURCE;
    }

    /**
     * Non-static inner adapter over ExpressItemInfo rows, so each instance holds a reference to
     * its enclosing fragment.
     */
    public class PackageListAdapter extends CNBaseAdapter<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> {

        public PackageListAdapter(Context context, IAdapterCallback callback) {
            super(context, callback);
        }

        @Override
        protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
            Object item = this.getItem(position);

            View packageListItemView;

            // A recycled view is reused only if it is a PackageListItemView; any other
            // convertView, or null, leads to a fresh inflate against parent without attaching.
            if (item != null && item instanceof MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo) {
                packageListItemView = convertView instanceof PackageListItemView ? (PackageListItemView) convertView : null;
                if (null == packageListItemView) {
                    packageListItemView = (PackageListItemView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_waiting_receipt_item, parent, false);
                }
            } else {
                // Items of any other type, including null, fall back to convertView unchanged,
                // which may itself be null.
                packageListItemView = convertView;
            }

            return packageListItemView;
        }
    }

    public PackageListAdapter mPackageListAdapter;

    private void initTListView() {
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(R.string.hint_package_empty), R.drawable.empty_package);

        // + setEmptyView方法：当adapter绑定的数据源Item数量为0时调用，表示由emptywrapper进行显示,并将对应的view传进来
        mPackageListview.setEmptyView(areaEmptyWrapper);

        // + 初始化adapters
        mPackageListAdapter = new PackageListAdapter(getActivity(), this);
        mPackageListAdapter.setmIsListCached(true);
        mPackageListview.setAdapter(mPackageListAdapter);
        mPackageListview.setOnItemClickListener(new ListItemClickListener(this));
        mPackageListview.setOnItemLongClickListener(new ListItemLongClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so the flag is already false while the base class's
        // onResume runs.
        needUnregisteOnPause = false;
        super.onResume();
        // The adapter exists only after onViewCreated, so a resume without a view skips the
        // invalidation.
        if (null != mPackageListAdapter) {
            mPackageListAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void setEnablePullToRefresh() {
        mPtrFrameLayout.setEnabled(true);
    }

    @Override
    public void onLogout() {
        // 清理状态
        mPresenter.reset(true);
        mPackageListAdapter.reset(true);
    }

    public MoreChoiceDialog dialog;

    @Override
    public void swapData(List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> waitingRecItems,
                         boolean isEnd) {
        // A false isEnd does not clear an end flag set earlier; only setListEnd(false) does that.
        mPackageListAdapter.bindData(waitingRecItems, isEnd);
        // 数据临界处理
        if (isEnd) {
            setListEnd(true);
        }
    }

    @Override
    public void showToast(int message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void setRefreshValue(boolean status) {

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
        // Unlike onLogout, only the adapter is reset here; the presenter's state is left alone.
        mPackageListAdapter.reset(true);
    }

    @Override
    public void loadDataFinished() {
        // mProgressDialog is inherited and must already exist when completion is reported.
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
    public PackageListACDSPresenter getPresenter() {
        return mPresenter;
    }
}
