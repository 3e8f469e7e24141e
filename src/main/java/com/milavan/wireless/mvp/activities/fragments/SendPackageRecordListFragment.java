/*
 * Shows the user's send-package records in a pull-to-refresh list with an empty-state view, acting
 * as the view for SendPackageRecordListPresenter. Views are bound in onCreateView, and
 * onViewCreated attaches the presenter and sets up the list; they are unbound in onDestroyView. A
 * pull-down or a reload from the error layout calls presenter.reset(), and the adapter asks for
 * more pages through onLoadNewPage. The presenter answers through swapData, setListEnd,
 * setListError, notifyDataChanged and pullRefreshComplete. Tapping a record opens a web page for
 * its order code.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.SendPackageRecordListAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.SendPackageRecordListPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendPackageRecordListView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.taobao.orange.OrangeConfig;

import java.util.List;

public class SendPackageRecordListFragment extends BaseFragment implements EmptyResultView.ReloadListener, IAdapterCallback, ISendPackageRecordListView {

    public final static String TAG = SendPackageRecordListFragment.class.getSimpleName();

    private final static String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    @Bind(R.id.sendpackage_record_listview)
    ListView mSendPackageRecordList;

    /**
     * Created with the fragment rather than the view, so the same presenter survives view
     * recreation and gets the new view again in onViewCreated.
     */
    SendPackageRecordListPresenter mPresenter = new SendPackageRecordListPresenter();

    @Bind(R.id.sendpackage_record_empty)
    EmptyResultView listEmptyView;

    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrBirdFrameLayout;

    SendPackageRecordListAdapter mSendPackageRecordListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sendpackage_records, container, false);
        // Binding must happen here, because onViewCreated and initTListView use the bound fields
        // right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and clears the bound fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.setView(this);
        initTListView();
    }

    private void initTListView() {
        mPtrBirdFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Judges whether a pull-down can start against the list itself rather than the
                // content view the layout passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mSendPackageRecordList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts by resetting the presenter; the pull indicator stays up until
                // the presenter calls pullRefreshComplete.
                mPresenter.reset();
            }
        });
        listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_send_package_record),
                R.drawable.empty_normal_pic);
        // The ListView shows this view in place of the list whenever the adapter has no items.
        mSendPackageRecordList.setEmptyView(listEmptyView);
        // The fragment is passed as the IAdapterCallback, so the adapter can call onLoadNewPage.
        mSendPackageRecordListAdapter = new SendPackageRecordListAdapter(getActivity(), this);
        mSendPackageRecordList.setAdapter(mSendPackageRecordListAdapter);
        mSendPackageRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions whose item is not a TBSenderOrderInfoItem are ignored, and so is null,
                // since instanceof is false for null.
                if (mSendPackageRecordListAdapter.getItem(position) instanceof TBSenderOrderInfoItem) {
                    MilavanStatistics.ctrlClick("senddetail_stationdetail");
                    String orderCode = ((TBSenderOrderInfoItem) mSendPackageRecordListAdapter.getItem(position)).getBaseInfo().getSenderOrderCode();
                    // The address is the OrangeConfig value fetched with PROFILE_URL as its last
                    // argument, plus "?orderCode=" and the code, so the code "A1" gives that
                    // address followed by ?orderCode=A1.
                    WVNavhelper.gotoWVWebView(getActivity(),
                        OrangeConfig.a().a("station", "stationProfile", PROFILE_URL) + "?orderCode=" + orderCode);

                }
            }
        });
    }

    @Override
    public void onPause() {
        // Set before super.onPause() so the base class reads false during its own pause handling.
        needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    public void onLoadNewPage() {
        // The adapter calls this when it wants the next page, and the presenter queries without a
        // reset.
        mPresenter.pureQueryRecords();
    }

    @Override
    public void notifyDataChanged() {
        mSendPackageRecordListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyErrorLayout(){
        // Marks the adapter's list as ended, switches the empty view to its error layout with this
        // fragment as reload listener, and then redraws the list.
        setListEnd(true);
        listEmptyView.emptyLayoutWithError(4097, this);
        mSendPackageRecordList.setEmptyView(listEmptyView);
        notifyDataChanged();
    }

    @Override
    public void showEmptyNormalLayout() {
        // Puts back the same normal empty layout that initTListView sets up.
        listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_send_package_record),
                R.drawable.empty_normal_pic);
        mSendPackageRecordList.setEmptyView(listEmptyView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void pullRefreshComplete() {
        // Ends the pull-down animation and hides the progress mask that reload shows.
        mPtrBirdFrameLayout.refreshComplete();
        showProgressMask(false);
    }

    @Override
    public void swapData(List<TBSenderOrderInfoItem> data, boolean resetNum) {
        // The adapter receives resetNum together with the new records.
        mSendPackageRecordListAdapter.bindData(data, resetNum);
    }

    @Override
    public void setListEnd(boolean b) {
        mSendPackageRecordListAdapter.setIsEnd(b);
    }

    @Override
    public void setListError(boolean b) {
        mSendPackageRecordListAdapter.setIsError(b);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void reload() {
        // Called from the error layout; the mask shown here is hidden again by
        // pullRefreshComplete.
        showProgressMask(true);
        mPresenter.reset();
    }
}
