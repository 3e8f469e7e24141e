/*
 * Displays the user's invalid coupons in a ListView backed by a CouponsBaseAdapter, with paging
 * driven by an InvalidCouponsPresenter. onCreate creates the presenter and registers this fragment
 * as its view. onViewCreated then wires the list, its header and the empty view. Further pages are
 * requested through onLoadNewPage. The empty view switches between a plain message and an error
 * layout whose reload starts loading again.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.data.api.entity.Coupon;
import com.milavan.wireless.postman.presentation.view.adapter.CouponsBaseAdapter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.List;

import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.view.widget.IInvalidCouponsView;
import unnamed.FragmentNavigator;
import com.milavan.wireless.postman.presentation.presenter.InvalidCouponsPresenter;
import unnamed.WebViewNavigator;

/**
 * Shows the user's invalid coupons as a paged list. The presenter pushes data and list state back
 * through the IInvalidCouponsView methods below.
 */
public class InvalidCouponsFragment extends BaseFragment implements IAdapterCallback, IInvalidCouponsView, EmptyResultView.ReloadListener {
    private static final String LOG_TAG = "guoguo_coupons";
    private CouponsBaseAdapter mAdapter;
    InvalidCouponsPresenter mPresenter;

    TitleBarView mTitleBarView;
    EmptyResultView listEmptyView;

    public ListView couponsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so one presenter serves the fragment instance
        // across view recreation; getPresenter hands this same instance to BaseFragment.
        mPresenter = new InvalidCouponsPresenter();
        mPresenter.setView(this);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.my_coupons_invalidlist_fragment, null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initView(View) fills couponsList, listEmptyView and mTitleBarView, which
        // the following two calls dereference.
        initView(view);
        initView();
        initTitleBar();

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    private void initTitleBar() {
        //初始化头部
        mTitleBarView.setTitle(AppResources.StringIds.my_coupons);
        mTitleBarView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.popBack(getActivity().getSupportFragmentManager(), InvalidCouponsFragment.this);
            }
        });
    }

    private void initView(View view) {

        couponsList      = (ListView) view.findViewById(AppResources.ViewIds.coupons_invalid_listview);
        listEmptyView    = (EmptyResultView) view.findViewById(AppResources.ViewIds.sendpackage_record_empty);
        mTitleBarView    = (TitleBarView) view.findViewById(AppResources.ViewIds.coupons_invalidlist_titleBarView);


    }


    private void initView() {
        // Built once per fragment instance, so if the view is recreated the new ListView gets the
        // existing adapter with the coupons already loaded.
        if (mAdapter == null) {
            mAdapter = new CouponsBaseAdapter(getActivity(), this);
            mAdapter.setItemStyle(AppResources.LayoutIds.list_item_coupon_invalid);
        }

        listEmptyView.emptyLayoutOnlyAnnotation(getString(AppResources.StringIds.empty_data_tip_text), AppResources.DrawableIds.empty_data_tip_picture);
        couponsList.setEmptyView(listEmptyView);

        // Added before setAdapter, which ListView on older platform versions requires; the header
        // takes position 0 and shifts every coupon row down by one.
        couponsList.addHeaderView(LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.coupons_list_item_header, null));

        couponsList.setAdapter(mAdapter);
        couponsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the header row at position 0 reacts to taps, opening the coupon help page
                // in a web view; coupon rows do nothing here.
                if (position == 0) {
                    WebViewNavigator.gotoWVWebView(getActivity(), "https://help.example/go/coupon-faq.php");
                }
            }
        });

    }


    public void reloadData() {

    }

    @Override
    public void swapData(List<Coupon> newData) {
        // An empty page means there is nothing more to fetch, so the adapter is marked at its end
        // instead of being given an empty list.
        if (newData.isEmpty()) {
            mAdapter.markListEnd();
        } else {
            mAdapter.bindData(newData, false);
        }
    }

    @Override
    public void setListEnd(boolean isEnd) {
        mAdapter.setIsEnd(isEnd);
    }

    @Override
    public void setListError(boolean isError) {
        mAdapter.setIsError(isError);
    }

    @Override
    public void notifyList() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadNewPage() {
        mPresenter.loadMoreInvalidCouponsList();
    }

    public void updateList() {

    }

    @Override
    public void setEmptyErrorLyout() {
        // Swaps in the error layout with this fragment as its reload listener, so a retry there
        // lands in reload; setEmptyView keeps the list pointing at that view.
        listEmptyView.showErrorLayout(4097, this);
        couponsList.setEmptyView(listEmptyView);

    }

    @Override
    public void setNormalLayout() {
        // Restores the same plain empty message that initView installs, undoing
        // setEmptyErrorLyout.
        listEmptyView.emptyLayoutOnlyAnnotation(getString(AppResources.StringIds.empty_data_tip_text), AppResources.DrawableIds.empty_data_tip_picture);
        couponsList.setEmptyView(listEmptyView);

    }

    @Override
    public void reload() {
        // Page state is re-initialised before loading, so the retry goes through the same path as
        // a normal page load.
        mPresenter.initCurrentPage();
        mPresenter.loadMoreInvalidCouponsList();
    }
}
