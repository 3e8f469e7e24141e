/*
 * Shows packages still waiting for an evaluation in a pull-to-refresh list. onCreateView inflates
 * the layout, binds the views and has Dagger inject the presenter. onViewCreated then wires the
 * refresh handler, empty view, adapter and click listener, so both must run in that order before
 * any data arrives. The adapter asks for more rows through onLoadNewPage, which calls the
 * presenter's query. Results come back through swapData, setListEnd, setListError,
 * notifyDataChanged and pullRefreshComplete, and each of these is forwarded to the adapter or to
 * the refresh frame.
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

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.WaitEvaluatedListAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.dagger.component.DaggerWaitingEvaluationListComponent;
import com.milavan.wireless.dagger.module.WaitingEvaluationListModule;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.WaitingEvaluationPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IWaitEvaluationView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.pnf.dex2jar0;

import java.util.List;

import javax.inject.Inject;

public class WaitingEvaluationListFragment extends BaseFragment implements IAdapterCallback, IWaitEvaluationView {

    @Bind(R.id.waiting_evaluation_listview)
    ListView mWaitingEvaluationList;
    @Bind(R.id.waiting_evaluation_empty)
    EmptyResultView listEmptyView;

    @Inject
    WaitingEvaluationPresenter mPresenter;

    WaitEvaluatedListAdapter mWaitingEvaluationListAdapter;

    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View view = inflater.inflate(R.layout.fragment_waiting_evaluation, container, false);
        // Views are bound here, before injection and before onViewCreated, because initTListView
        // uses them directly.
        ButterKnife.bind(this, view);
        // The module is built with this fragment, and the component's inject call fills
        // mPresenter.
        DaggerWaitingEvaluationListComponent.builder().appComponent(getAppComponent())
                .waitingEvaluationListModule(new WaitingEvaluationListModule(this)).build().inject(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are set to null once the view is gone, so they must not be used
        // after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTListView();
    }

    private void initTListView(){
        mPtrFrameLayout.setPtrHandler(new WaitingEvaluationListFragment$1(this));

        listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_wait_for_eval), R.drawable.empty_package);
        mWaitingEvaluationList.setEmptyView(listEmptyView);
        // The adapter gets this fragment as its IAdapterCallback.
        mWaitingEvaluationListAdapter = new WaitEvaluatedListAdapter(getActivity(), this);
        mWaitingEvaluationList.setAdapter(mWaitingEvaluationListAdapter);

        mWaitingEvaluationList.setOnItemClickListener(new WaitingEvaluationListFragment$2(this));

    }

    /**
     * This field is filled when the fragment is constructed, using the application instance. The
     * click listener uses it to resolve carrier names.
     */
    CpcodeToCpInfoUtil cpInfoUti = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());


    @Override
    public void onLoadNewPage() {
        mPresenter.queryUnEvaluatePackages();
    }

    @Override
    public void swapData(List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> data, boolean isEnd) {
        mWaitingEvaluationListAdapter.bindData(data, isEnd);
    }

    @Override
    public void onPause() {
        // The base flag is cleared before super.onPause() runs, so the base pause handling sees it
        // as false.
        needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    public void setListEnd(boolean isEnd) {
        mWaitingEvaluationListAdapter.setIsEnd(isEnd);
    }

    @Override
    public void notifyDataChanged() {
        mWaitingEvaluationListAdapter.notifyDataSetChanged();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setListError(boolean isError) {
        mWaitingEvaluationListAdapter.setIsError(isError);
    }

    @Override
    public void pullRefreshComplete() {
        // Ends the pull-to-refresh animation that began with the handler's onRefreshBegin.
        mPtrFrameLayout.refreshComplete();
    }
}
