package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.SelfPickBagsListAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;
import com.milavan.wireless.mvp.activities.base.BaseStickyFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.UnsignedSelfPickBagsPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IUnsignedSelfPickBagsView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.List;

/**
 * Fragment listing the station orders still waiting to be picked up, with pull-to-refresh; each
 * row can be picked up here, which the presenter signs for.
 */
public class UnsignedSelfPickBagsFragmemt extends BaseStickyFragment implements IAdapterCallback, IUnsignedSelfPickBagsView {
    ListView listView;

    EmptyResultView listEmptyView;

    PtrBirdFrameLayout mPtrFrameLayout;

    public SelfPickBagsListAdapter adapter;

    UnsignedSelfPickBagsPresenter mUnsignedSelfPickBagsPresenter = new UnsignedSelfPickBagsPresenter(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unsigned_self_pick_bags_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.listView_unsigned_selfpickbags);
        listEmptyView = (EmptyResultView) view.findViewById(R.id.self_pick_bags_empty);
        mPtrFrameLayout = (PtrBirdFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    /**
     * Reloads from the first page; buttons and the mask stay so until pullRefreshComplete.
     */
    public void updateList() {
        mUnsignedSelfPickBagsPresenter.reset();
        adapter.setButtonStat(false);
        showProgressMask(true);
    }

    private void initUI() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A single item of view type 0 means there is nothing to refresh.
                if (adapter.getCount() == 1 && adapter.getItemViewType(0) == 0) {
                    pullRefreshComplete();
                } else {
                    mUnsignedSelfPickBagsPresenter.reset();
                    adapter.setButtonStat(false);
                }
            }
        });

        adapter = new SelfPickBagsListAdapter(getActivity(), true, this);
        adapter.setmUnsignedSelfPickBagsFragmemt(this);
        listView.setAdapter(adapter);

        listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_self_pick), R.drawable.empty_package);
        listView.setEmptyView(listEmptyView);

        // Opening the list counts the waiting packages as seen.
        mUnsignedSelfPickBagsPresenter.resetUnreadSelfPickBagsNumber();

        if (!RuntimeUtils.isLogin()) {
            RuntimeUtils.login();
        }
    }

    @Override
    public void onLoadNewPage() {
        mUnsignedSelfPickBagsPresenter.obtainStationOrders();
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void pullRefreshComplete() {
        adapter.setButtonStat(true);
        showProgressMask(false);
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void swapData(List<CNStationOrder> stationOrderList, boolean isEnd) {
        adapter.bindData(stationOrderList, isEnd);
    }

    @Override
    public void setListError(boolean isError) {
        adapter.setIsError(isError);
    }

    @Override
    public void setListEnd(boolean isEnd) {
        adapter.setIsEnd(isEnd);
    }

    @Override
    public void onFetchStationPackage(boolean isSuccess, String errMsg) {
        ToastUtil.show(getActivity(), errMsg);
    }

    @Override
    public BasePresenter getPresenter() {
        return this.mUnsignedSelfPickBagsPresenter;
    }
}
