/*
 * Shows a pull-to-refresh list of signed self-pick station orders with an empty-state view, and
 * serves as the view its presenter reports to. Views are bound on create and unbound on destroy;
 * initUI then installs the refresh handler and adapter and prompts login when needed. A pull
 * refresh or updateList resets the presenter and disables the adapter's buttons; the adapter
 * requests pages through onLoadNewPage, the presenter pushes results through swapData,
 * setListError and setListEnd, and pullRefreshComplete re-enables the buttons, hides the progress
 * mask and ends the pull.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.SelfPickBagsListAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;
import com.milavan.wireless.mvp.activities.base.BaseStickyFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.SignedSelfPickBagsPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISignedSelfPickBagsView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.List;

public class SignedSelfPickBagsFragmemt extends BaseStickyFragment implements IAdapterCallback, ISignedSelfPickBagsView{
    @Bind(R.id.listView_signed_selfpickbags)
    ListView listView;

    @Bind(R.id.self_pick_bags_empty)
    EmptyResultView listEmptyView;

    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;

    public SelfPickBagsListAdapter adapter;
    /**
     * Created with the fragment itself, so it exists before any view is built and is kept when the
     * view is destroyed.
     */
    SignedSelfPickBagsPresenter mSignedSelfPickBagsPresenter = new SignedSelfPickBagsPresenter(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signed_self_pick_bags_fragment, container, false);
        // Must happen before onViewCreated, because initUI uses the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    /**
     * Unlike a pull refresh, this path shows the progress mask, which pullRefreshComplete hides
     * again.
     */
    public void updateList() {
        mSignedSelfPickBagsPresenter.reset();
        adapter.setButtonStat(false);
        showProgressMask(true);
    }

    private void initUI() {
        mPtrFrameLayout.setPtrHandler(new SignedSelfPickBagsFragmemt$1(this));

        // Passing this as the IAdapterCallback lets the adapter call onLoadNewPage to fetch more
        // orders.
        adapter = new SelfPickBagsListAdapter(getActivity(), false, this);
        listView.setAdapter(adapter);

        listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_self_pick), R.drawable.empty_package);
        listView.setEmptyView(listEmptyView);

        if (!RuntimeUtils.isLogin()){
            RuntimeUtils.login();
        }
    }

    @Override
    public void onLoadNewPage() {
        this.mSignedSelfPickBagsPresenter.obtainStationOrders();
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void pullRefreshComplete() {
        // Common end point for both refresh paths: re-enables the buttons disabled at reset and
        // finishes the pull animation.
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
    public BasePresenter getPresenter() {
        return this.mSignedSelfPickBagsPresenter;
    }
}
