/*
 * Lists the user's send-package orders ten per page through ISenderRecordAPI, with pull-down to
 * reload and pull-up to fetch the next page. Queries only name a page, and results come back later
 * as a SenderRecordListEvent. pullType and currentPage, set just before each query, tell the
 * handler whether to replace or append. onResume loads page one while logged in and needRefresh is
 * set, and a successful SenderOrderCancelEvent sets it again so the next resume reloads.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.uikit.view.TListView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import unnamed.RecordItemClickListener;
import com.milavan.wireless.mvp.model.ISenderRecordAPI;
import unnamed.SenderRecordAdapter;
import com.milavan.wireless.eventbus.event.SenderOrderCancelEvent;
import com.milavan.wireless.eventbus.event.SenderRecordListEvent;
import unnamed.PullToRefreshHelper;
import unnamed.LoginManager;
import unnamed.ToastUtils;

public class SendPackageRecordListFragment extends BaseRoboFragment implements PullToRefreshHelper.PullToRefreshListener {
    /**
     * Page size sent with every query; currentPage counts from 1.
     */
    private static final int PAGE_SIZE =  10;
    @InjectView(R.id.sendpackage_record_listview)
    private TListView mSendPackageRecordList;
    @InjectView(R.id.sendpackage_record_empty)
    private EmptyResultView listEmptyView;
    private SenderRecordAdapter mSendPackageRecordListAdapter;
    @InjectView(R.id.area_empty_wrapper)
    private View areaEmptyView;
    @InjectView(R.id.sendpackage_record_loading_mask)
    private View mLoadingMask;
    @Inject
    ISenderRecordAPI mSenderRecordAPI;
    private List<TBSenderOrderInfoItem> mListData;
    
    private PullToRefreshHelper mPullToRefreshFeature;

    /**
     * Starts true so the first resume loads; cleared before each resume load so later resumes do
     * not query again.
     */
    private boolean needRefresh = true;

    private int currentPage = 1;
    
    // -1 代表初始加载， 0 代表下来刷新， 1代表上拉加载更多
    private int pullType = -1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sendpackage_records, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTListView();
    }
    
    private void initTListView() {
        // The pull helper is created for each new list view.
        mPullToRefreshFeature = new PullToRefreshHelper(getActivity());
        mPullToRefreshFeature.setPullDownEnabled(true);
        mPullToRefreshFeature.setPullUpEnabled(true);
        mSendPackageRecordList.addFeature(mPullToRefreshFeature);
        mPullToRefreshFeature.setOnPullToRefreshListener(this);
        listEmptyView.setText(R.string.empty_send_package_record);
        listEmptyView.setImageResurce(R.drawable.empty_package);     
        
        // Hidden until the first response arrives, when onEvent makes it visible.
        listEmptyView.setVisibility(View.INVISIBLE);
        
        mSendPackageRecordList.setEmptyView(areaEmptyView);
        // Existing data is kept when the view is rebuilt, and a new adapter is built over it.
        if(mListData == null) {
            mListData = new ArrayList<TBSenderOrderInfoItem>();
        }
        mSendPackageRecordListAdapter = new SenderRecordAdapter(getActivity(), mListData);
        mSendPackageRecordList.setAdapter(mSendPackageRecordListAdapter);
        mSendPackageRecordList.setOnItemClickListener(new RecordItemClickListener(this));
    }
    
    /**
     * The mask and pull state are cleared on both success and failure. The first load and
     * pull-down replace the list. Pull-up appends; an empty or failed page shows a toast and
     * steps the page number back.
     */
    public void onEvent(SenderRecordListEvent event){
        showProgressMask(false);
        mPullToRefreshFeature.finishRefresh();
        listEmptyView.setVisibility(View.VISIBLE);	
        if(event.isSuccess()){
            List<TBSenderOrderInfoItem> listData = event.getData().getOrderList();
            
            if(pullType == 0 || pullType == -1) {
                updateListData(listData, true);
            }else if(pullType == 1) {
                if(listData != null && listData.size() > 0){
                    updateListData(listData, false);
                }else{
                    // E.g. pull-up moves page 2 to 3; if page 3 is empty it goes back to 2, so the
                    // next pull-up asks for page 3 again.
                    currentPage--;
                    ToastUtils.show(getActivity(), getResources().getString(R.string.not_any_more_data));
                }
            }
        }else{
            if(pullType == 1) {
                currentPage--;
            }
            ToastUtils.show(getActivity(), LOAD_DATA_FAILED);
        }
    }

    /**
     * Only marks the list stale; the reload happens on the next onResume.
     */
    public void onEvent(SenderOrderCancelEvent event) {
        if(event.isSuccess()) {
            needRefresh = true;
        }
    }
    
    /**
     * A null page returns early, so even a replacing load keeps the old rows. mListData is changed
     * in place, never reassigned, so it stays the list given to the adapter in initTListView.
     */
    private void updateListData(List<TBSenderOrderInfoItem> listData , boolean cleanGoodsListOld){
        if(listData == null){
            return;
        }
        
        if(mSendPackageRecordListAdapter != null){
            if(cleanGoodsListOld){
                mListData.clear();
            }
            mListData.addAll(listData);
            mSendPackageRecordListAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onPause() {
        // Cleared before the base onPause runs, so the base class sees false when it checks this
        // flag.
        needUnregisteOnPause = false;
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // When not logged in, needRefresh stays set, so a later resume after login still loads.
        if(LoginManager.isLogin() && needRefresh) {
            needRefresh = false;
            showProgressMask(true);
            pullType = -1;
            currentPage = 1;
            pureQueryRecords();
        }
    }
    
    private void pureQueryRecords() {
        mSenderRecordAPI.queryRecords(PAGE_SIZE, currentPage);
    }
    
    @Override
    public void onPullDownToRefresh() {
        pullType = 0;
        currentPage = 1;
        mPullToRefreshFeature.startPullDownRefresh();
        pureQueryRecords();
    }
    
    @Override
    public void onPullUpToRefresh() {
        pullType = 1;
        // The page is advanced before the query; onEvent steps it back if that page comes back
        // empty or fails.
        currentPage++;
        mPullToRefreshFeature.startPullUpRefresh();
        pureQueryRecords();
    }
    
    /**
     * Shows or dismisses mProgressDialog; only the resume load shows it, and every list response
     * dismisses it.
     */
    private void showProgressMask(boolean isShow){
        if(isShow){
            mProgressDialog.showDialog();
        }else{
            mProgressDialog.dismissDialog();
        }
    }
}
