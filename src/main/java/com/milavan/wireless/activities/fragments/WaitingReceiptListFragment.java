/*
 * Shows the list of packages waiting for pickup, loads it with a pull-to-refresh gesture, and
 * fills it from a count query whose result arrives later as a TimeExpressUpdateEvent. The onEvent
 * handlers react to data, account and navigation events. Most of them only set the shared
 * needRefresh flag, and onResume or onHiddenChanged act on that flag later, once the user is
 * logged in. The "type" argument sets navigatorType, which picks the list section to scroll to
 * after data arrives. It is then reset to -1, so the jump happens once until a PackageSwitchEvent
 * sets a new type.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.uikit.view.TListView;
import com.google.inject.Inject;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

import unnamed.AccountChangedEvent;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import unnamed.ExpressDataChangedEvent;
import unnamed.LoginManager;
import unnamed.NeedRefreshEvent;
import unnamed.PackageSwitchEvent;
import unnamed.PullToRefreshHelper;
import unnamed.RefreshRequestEvent;
import unnamed.TimeExpressResetEvent;
import unnamed.TimeExpressServiceApi;
import unnamed.TimeExpressUpdateEvent;
import unnamed.ToastUtils;
import unnamed.UserRecordAPI;
import unnamed.WaitingReceiptItemClickListener;
import unnamed.WaitingReceiptItemLongClickListener;
import unnamed.WaitingReceiptListAdapter;

/**
 *  待取件列表展示区
 */
public class WaitingReceiptListFragment extends BaseRoboFragment implements PullToRefreshHelper.PullToRefreshListener {

    /**
     * The pull-to-refresh helper is attached to this list in initTListView.
     */
    @InjectView(R.id.waiting_receipt_listview) private TListView mWaitingReceiptListview;
    public WaitingReceiptListAdapter mWaitingReceiptListAdapter;
    /**
     * Kept invisible until the first TimeExpressUpdateEvent arrives, so nothing reads as empty
     * while the first load is still running.
     */
    @InjectView(R.id.waiting_receipt_empty) private View listEmptyView;
    @InjectResource(R.string.package_op_delete_failed) protected String OP_DATA_DELETE_FAILED;
    @InjectView(R.id.area_empty_wrapper) private View areaEmptyWrapper;
    @Inject public UserRecordAPI userRecordAPI;
    @Inject TimeExpressServiceApi logisticTimeExpressServiceAPI;
    @Inject public CpcodeToCpInfoUtil cpInfoUti;
    private PullToRefreshHelper mPullToRefreshFeature;
    /**
     * Starts true so the first onResume runs a query. Several events set it back to true, and it
     * is cleared only after a query has actually been started for a logged-in user.
     */
    private boolean needRefresh = true;
    /**
     * 0 selects the first section, 1 the second, and any other non-negative value the third; -1
     * means no navigation is pending.
     */
    private int navigatorType = 0;

    public  WaitingReceiptListFragment(){
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_waiting_receipt,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the arguments are read, so the adapter already exists when navigatorType is
        // later used.
        initTListView();
        /* 取件，寄件切换功能的处理 */
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing "type" key falls back to 0, which means the first section.
            navigatorType = bundle.getInt("type",0);
        }
    }


    /**
     * 初始化ListView相关配置
     */
    private void initTListView(){

        // The helper is created and registered as listener only once per fragment instance.
        if(mPullToRefreshFeature == null){
            mPullToRefreshFeature = new PullToRefreshHelper(getActivity());
            mPullToRefreshFeature.setPullDownEnabled(true);
            mWaitingReceiptListview.addFeature(mPullToRefreshFeature);
            mPullToRefreshFeature.setOnPullToRefreshListener(this);
        }
        // When the adapter has no rows, the list shows areaEmptyWrapper; listEmptyView is revealed
        // separately after the first response.
        listEmptyView.setVisibility(View.INVISIBLE);
        this.mWaitingReceiptListview.setEmptyView(areaEmptyWrapper);
        // The adapter starts with no data; setTimeExpressData fills it when a successful update
        // arrives.
        mWaitingReceiptListAdapter = new WaitingReceiptListAdapter(this.getActivity(), cpInfoUti, null);
        this.mWaitingReceiptListview.setAdapter(mWaitingReceiptListAdapter);
        this.mWaitingReceiptListview.setOnItemClickListener(new WaitingReceiptItemClickListener(this));
        this.mWaitingReceiptListview.setOnItemLongClickListener(new WaitingReceiptItemLongClickListener(this));
    }

    /**
     * 从淘宝物流服务查询物流信息
     */
    private void queryTBlogisticPackages(){
        // The dialog stays up until the matching TimeExpressUpdateEvent dismisses it.
        this.mProgressDialog.showDialog();
        logisticTimeExpressServiceAPI.queryTimeExpressCount();
    }

    public void onEvent(TimeExpressUpdateEvent event){
        // The dialog and the refresh indicator are ended on both success and failure, so neither
        // one is left spinning.
        this.mProgressDialog.dismissDialog();
        this.mPullToRefreshFeature.onRefreshComplete();
        this.listEmptyView.setVisibility(View.VISIBLE);
        if(event.isSuccess()){
            MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData timeExpressCountData = event.countData;
            mWaitingReceiptListAdapter.setTimeExpressData(timeExpressCountData);
            // 导航到指定的类型
            this.navigateToSpecialType();
        }
        else{
            // On failure the adapter keeps its previous data and only a toast is shown.
            ToastUtils.showToast(this.getActivity(), LOAD_DATA_FAILED);
        }
    }

    /** 导航到指定的分类中 */
    private void navigateToSpecialType() {
        // Only runs while a type is pending. For example, type 1 with getSecondSectionPosition
        // returning 5 selects row 6, and a return of -1 is clamped to 0 and then selects row 1.
        if(navigatorType >=0){
            int position;
            if(navigatorType == 0){
                position = mWaitingReceiptListAdapter.getFirstSectionPosition();
            }
            else if(navigatorType == 1){
                position = mWaitingReceiptListAdapter.getSecondSectionPosition();
            }
            else{
                position = mWaitingReceiptListAdapter.getThirdSectionPosition();
            }
            if(position < 0){
                position = 0;
            }
            // 数据内容起始位置在+1的位置
            position ++;
            // 跳转至指定位置
            this.mWaitingReceiptListview.setSelection(position);
            // Clearing the type stops later refreshes from jumping the list again.
            navigatorType = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // 暂停时不取消事件注册
        needUnregisteOnPause = false;
        super.onResume();
        // If the user is not logged in, the flag stays true so the next resume tries again.
        // notifyDataSetChanged below still runs on every resume.
        if(needRefresh){
            if(LoginManager.isLoggedIn()){
                queryTBlogisticPackages();
                needRefresh = false;
            }
        }
        mWaitingReceiptListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        if(needRefresh){
            // Unhiding a fragment that is resumed and visible triggers the same query as a
            // pull-down, with the same login check and flag clearing as onResume.
            if(isVisible() && isResumed()){
                if(LoginManager.isLoggedIn()){
                    this.onPullDownToRefresh();
                    needRefresh = false;
                }
            }
        }
    }

    /**
     * Only marks data as stale; the query waits for the next onResume or unhide.
     */
    public void onEvent(NeedRefreshEvent refreshEvent){
        needRefresh = true;
    }

    /**
     * Navigates at once against whatever data the adapter holds now, then clears navigatorType.
     */
    public void onEvent(PackageSwitchEvent switchEvent) {
        navigatorType = switchEvent.type;
        navigateToSpecialType();
    }

    /**删除 批量删除*/
    public void onEvent(AccountChangedEvent accountChangedEvent) {
        this.mProgressDialog.dismissDialog();
        // A null event counts as a failure, just as an unsuccessful one does.
        if (accountChangedEvent == null || !accountChangedEvent.isSuccess()) {
            ToastUtils.showToast(this.getActivity(), this.OP_DATA_DELETE_FAILED);
        }
        else{
            // Drops the deleted rows from the adapter directly instead of querying again.
            mWaitingReceiptListAdapter.removeItems(accountChangedEvent.deletedItems,accountChangedEvent.deletedIds);
        }
    }

    public void onEvent(ExpressDataChangedEvent expressDataChangedEvent) {
        if (expressDataChangedEvent != null && expressDataChangedEvent.isSuccess()) {
            // 下次显示时刷新
            needRefresh = true;
        }
    }


    public void onEvent(RefreshRequestEvent refreshRequestEvent) {
        // Clears the shown data at once; new data loads on the next resume or unhide while logged
        // in.
        needRefresh = true;
        //清空数据
        mWaitingReceiptListAdapter.setTimeExpressData(null);
    }

    public void onEvent(TimeExpressResetEvent timeExpressResetEvent) {
        needRefresh = true;
        mWaitingReceiptListAdapter.setTimeExpressData(null);
    }

    @Override
    public void onPullDownToRefresh() {

        // 从服务端请求TB物流包裹数据
        queryTBlogisticPackages();
    }

    /**
     * Pull-up is never enabled in initTListView, so this does nothing.
     */
    @Override
    public void onPullUpToRefresh() {

    }
}
