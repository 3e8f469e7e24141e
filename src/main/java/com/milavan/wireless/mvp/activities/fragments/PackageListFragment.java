/*
 * Shows the user's package list: it wires an injected presenter to a list view through an adapter,
 * and the presenter drives the screen through the view-interface callbacks. onCreate reads the
 * arguments and hands the presenter this view, onCreateView binds the layout and sets up the title
 * bar, and onViewCreated builds the adapter, requests cached data and attaches listeners. Data
 * arrives through swapData, and paging state goes to the adapter through setListEnd and
 * setListError. A one-time shade overlay is shown on the first run, tracked by a stored preference
 * and a static flag.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.custom.view.PackageListItemView;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.PackageListPresenter;
import com.milavan.wireless.mvp.view.IPackageListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.google.inject.Inject;

import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.PtrHandlerListener;
import unnamed.ShadeClickListener;

public class PackageListFragment extends BaseRoboFragment implements IAdapterCallback, IPackageListView {

    @Inject
    public PackageListPresenter mPresenter;
    @Inject
    SharedPreUtils mSharedPreUtils;
    public PackageListAdapter mPackageListAdapter;
    @Bind(R.id.send_fragment_titleBarView)
    TitleBarView mTitleBarView;
    /**
     * Static, so it is shared by every instance: onCreate sets it on the first run and the next
     * onCreateView consumes it.
     */
    public static boolean mShowShade = false;
    @Bind(R.id.package_list_listview)
    public ListView mPackageListview;
    @Bind(R.id.area_empty_wrapper)
    View areaEmptyWrapper;
    @Bind(R.id.package_list_empty)
    View listEmptyView;
    @Inject
    public CpcodeToCpInfoUtil cpInfoUti;
    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;

    @Bind(R.id.show_shade)
    public LinearLayout mShade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A stored value of -1 marks the first run; saving 1 here means later creations leave the
        // flag false and the shade hidden.
        if (mSharedPreUtils.getShowShade() == -1) {
            mShowShade = true;
            mSharedPreUtils.setShowShade(1);
        }
        // The fragment must be created with an arguments bundle, since it is read without a null
        // check; an empty or missing type keeps the presenter's default.
        String type = getArguments().getString("type");
        if (!TextUtils.isEmpty(type)) {
            mPresenter.setType(type);
        }
        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_list,
                container, false);
        ButterKnife.bind(this,view);
        // The flag is cleared as soon as it is read, so the shade stays visible on this view only
        // and is hidden on every later one.
        if (mShowShade) {
            mShowShade = false;
        } else {
            mShade.setVisibility(View.GONE);
        }
        initTitleView();
        return view;
    }

    public void initTitleView() {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(R.string.bottombar_package);
            // getBoolean returns false for a missing key, so the left button is hidden unless the
            // caller passes leftButton as true.
            if (!getArguments().getBoolean("leftButton")) {
                mTitleBarView.hiddenLeftButton(true);
            }
            mTitleBarView.hiddenRightButton(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView, so they must not be used after this
        // until the view is created again.
        ButterKnife.unbind(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化列表
        initTListView();


        mShade.setOnClickListener(new ShadeClickListener(this));

        // Pull-to-refresh stays off until the presenter calls setEnablePullToRefresh.
        mPtrFrameLayout.setEnabled(false);
        mPtrFrameLayout.setPtrHandler(new PtrHandlerListener(this));
    }


    private void initTListView() {
        // The empty wrapper shows in place of the list whenever the adapter has no rows.
        mPackageListview.setEmptyView(areaEmptyWrapper);

        mPackageListAdapter = new PackageListAdapter(getActivity(), this);

        //是否使用缓存数据
        mPackageListAdapter.setmIsListCached(true);
        mPackageListview.setAdapter(mPackageListAdapter);

        //请求缓存数据
        mPresenter.getPackageListFromCache();

        //设置事件
        mPackageListview.setOnItemClickListener(new ItemClickListener(this));
        mPackageListview.setOnItemLongClickListener(new ItemLongClickListener(this));

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Cleared before the base onResume runs, so the base class sees false during its resume
        // handling.
        needUnregisteOnPause = false;
        super.onResume();
    }


    /**
     * Inner class, so it is tied to this fragment; the fragment is also passed in as the adapter
     * callback.
     */
    public class PackageListAdapter extends CNBaseAdapter<ExpressItemInfo> {

        public PackageListAdapter(Context context, IAdapterCallback callback) {
            super(context, callback);
        }


        @Override
        protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            // Rows whose item is not an ExpressItemInfo get no view of their own and return the
            // incoming convertView as is.
            if (item != null && item instanceof ExpressItemInfo) {
                ExpressItemInfo info = (ExpressItemInfo) item;
                PackageListItemView view = null;
                // A recycled view is reused only if it is already a package item view; any other
                // kind is dropped and a new row is inflated.
                if (convertView instanceof PackageListItemView) {
                    view = (PackageListItemView) convertView;
                    convertView = view;
                } else {
                    convertView = null;
                }

                if (convertView == null) {
                    view = (PackageListItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_waiting_receipt_item, parent, false);
                    convertView = view;
                }

                view.setValue(info);
            }

            return convertView;
        }

    }

    @Override
    public void setEnablePullToRefresh() {
        mPtrFrameLayout.setEnabled(true);
    }

    @Override
    public void onLogout() {
        // Resets the presenter first, then empties the adapter, so the list shows no data from the
        // logged-out user.
        mPresenter.reset(true);

        //清空adapter中的数据
        mPackageListAdapter.reset(true);
    }

    @Override
    public void swapData(List<ExpressItemInfo> data, boolean isEnd) {
        this.mPackageListAdapter.bindData(data, isEnd);
        // Passing false does not clear a previously set end state; only setListEnd(false) does
        // that.
        if (isEnd) {
            setListEnd(true);
        }
    }

    @Override
    public void showToast(int message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void setRefreshValue(boolean refresh) {
    }

    @Override
    public void setListEnd(boolean bEnd) {
        mPackageListAdapter.setIsEnd(bEnd);
    }

    @Override
    public void setListError(boolean bError) {
        mPackageListAdapter.setIsError(bError);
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
    public PackageListPresenter getPresenter() {
        return mPresenter;
    }

}
