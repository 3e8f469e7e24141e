/*
 * Drives the station queue screen: it pages through station queues, verifies scanned QR codes,
 * puts the user in a queue, polls how many people are ahead, and reacts to iBeacon scan results.
 * Requests go out through the injected API objects, and their answers come back later to the
 * onEvent handlers, which update the view and store the current take number and station id in
 * SharedPreUtils. The paging state in orders, currentPage and mIsPullToRefresh is shared by reset,
 * onLoadMoreData and the QueryStationsEvent handler. userInQueue must run before its
 * UserInQueueEvent arrives, because that handler reads the station id saved there.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.GetCountInQueueEvent;
import com.milavan.wireless.eventbus.event.GetShowDialogInfoEvent;
import com.milavan.wireless.eventbus.event.QueryStationsErrorEvent;
import com.milavan.wireless.eventbus.event.QueryStationsEvent;
import com.milavan.wireless.eventbus.event.UserInQueueErrorEvent;
import com.milavan.wireless.eventbus.event.UserInQueueEvent;
import com.milavan.wireless.eventbus.event.VerifyQRCodeErrorEvent;
import com.milavan.wireless.eventbus.event.VerifyQRCodeEvent;
import com.milavan.wireless.mtop.business.response.data.CNStationQRCodeRes;
import com.milavan.wireless.mtop.business.response.data.CNStationQueueRes;
import com.milavan.wireless.mtop.business.response.data.CNStationUserInQueueRes;
import com.milavan.wireless.mvp.model.IGetShowDialogInfoAPI;
import com.milavan.wireless.mvp.model.ILInedUpTakeNumberUserInQueueAPI;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberGetCountAPI;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberQueryStationsAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILinedUpTakeNumberView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.bluetooth.IReturnScanningResult;
import com.milavan.wireless.utils.bluetooth.ScanningArroundIbeacon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LinedUpTakeNumberPresenter extends BasePresenter implements IReturnScanningResult {

    static final String TAG = LinedUpTakeNumberPresenter.class.getSimpleName();

    private ScanningArroundIbeacon scanIbeacon;
    /**
     * Being static, this flag is shared by every presenter instance; it lets returnScanningResult
     * send one dialog-info request, and exit turns it back on.
     */
    public static boolean showDialog = true;

    ILinedUpTakeNumberView mView;
    private ILinedUpTakeNumberQueryStationsAPI mLinedUpTakeNumberQueryStationsAPI = InjectContainer.getILinedUpTakeNumberQueryStationsAPI();
    private SharedPreUtils mSharedPreUtils =  SharedPreUtils.getInstance(MilavanApplication.getInstance());
    private ILInedUpTakeNumberUserInQueueAPI mLInedUpTakeNumberUserInQueueAPI = InjectContainer.getILInedUpTakeNumberUserInQueueAPI();
    private ScheduledExecutorService pollingService;
    ILinedUpTakeNumberGetCountAPI mILinedUpTakeNumberGetCountAPI = InjectContainer.getILinedUpTakeNumberGetCountAPI();
    private IGetShowDialogInfoAPI mGetShowDialogInfoAPI = InjectContainer.getIGetShowDialogInfoAPI();

    private static final int PAGE_SIZE = 100;
    private Context context;
    /**
     * Rows from every page loaded since the last clear; the same list object is handed to the view
     * after each successful page.
     */
    private List<CNStationQueueRes> orders = new ArrayList<CNStationQueueRes>();
    /**
     * Next page to request, starting at 1; it moves on only when a page comes back with rows.
     */
    private int currentPage = 1;
    private long mStationId;
    /**
     * Set by reset(false) so that orders is cleared only when the next non-empty page arrives,
     * which keeps the old rows on screen during a pull refresh.
     */
    private boolean mIsPullToRefresh = false;

    public LinedUpTakeNumberPresenter(ILinedUpTakeNumberView view, Context context) {
        this.mView = view;
        this.context = context;
        // The scanner is created here only when the stored get-number switch is on; otherwise
        // startScanIbeacon has to create it.
        if (mSharedPreUtils.getSwitchStateGetNumber()) {
            scanIbeacon = new ScanningArroundIbeacon(this, context);
        }
    }

    public void onLoadMoreData(){
        mLinedUpTakeNumberQueryStationsAPI.queryStations(PAGE_SIZE , currentPage);
    }

    /**
     * The scanner is stopped and showDialog re-armed only when a scanner exists; polling is shut
     * down separately, so either can be stopped without the other.
     */
    public void exit() {
        if (scanIbeacon != null) {
            scanIbeacon.stopScanning();
            scanIbeacon = null;
            showDialog = true;
        }
        if(pollingService != null) {
            stopPollingFrontNumber();
        }
    }

    public void startScanIbeacon() {
        scanIbeacon = new ScanningArroundIbeacon(this, context);
    }


    /**
     * The station id is kept for the UserInQueueEvent handler, which has no other way to learn it.
     */
    public void userInQueue(long stationId) {
        this.mStationId = stationId;
        mLInedUpTakeNumberUserInQueueAPI.userInQueue(stationId);
    }

    private final long DELAY_TIME = 0;

    private final long PERIOD_TIME = 2000;

    /**
     * Builds a single-thread scheduler that calls getCountInQueue at once and then every 2000 ms.
     * A call made while polling is already running does nothing, so the stationId and takeNumber
     * from the first call stay in use. Each tick shuts polling down once the success dialog is no
     * longer showing, but it still sends that tick's request.
     */
    public void startPollingFrontNumber(final long stationId, final String takeNumber) {
        if (pollingService == null) {
            pollingService = Executors.newScheduledThreadPool(1);
            synchronized (pollingService) {
                pollingService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "开始了");
                        if(!mView.getLinedUpSuccessDialog().isShowing()) {
                            stopPollingFrontNumber();
                        }
                        mILinedUpTakeNumberGetCountAPI.getCountInQueue(stationId, takeNumber);
                    }
                }, DELAY_TIME, PERIOD_TIME, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * reset(true) clears orders at once, while reset(false) keeps them and lets the next non-empty
     * page replace them. Both restart at page 1. For example, after three pages currentPage is 4;
     * reset(false) requests page 1 and the old 300 rows stay until it returns.
     */
    public void reset(boolean bIsPullToRefresh){
        if(bIsPullToRefresh){
            orders.clear();
        }else{
            mIsPullToRefresh = true;
        }
        currentPage = 1;
        onLoadMoreData();
    }

    public void stopPollingFrontNumber(){
        // The field is copied to a local so that the lock target cannot become null between the
        // check and the synchronized block.
        ScheduledExecutorService service = pollingService;
        if (service == null) {
            return;
        }
        synchronized (service) {
            // The field is checked again inside the lock, so two threads calling at once shut the
            // scheduler down and clear it only once.
            if(pollingService != null && !pollingService.isShutdown()) {
                pollingService.shutdown();
                pollingService = null;
                Log.i(TAG, "关闭TODO定时器!");
            }
        }
    }

    /**
     * 站点队列查询返回
     */
    public void onEvent(QueryStationsEvent event) {
        // Always false here, so the view gets the same flag for the first page and for later
        // pages.
        boolean isRefreshLoadMore = false;
        mView.loadDataFinished();
        mView.onPullRefreshComplete();

        // A null event, null data or null list all end up as an empty temp list, which is then
        // treated as the end of the list.
        List<CNStationQueueRes> temp = new ArrayList<CNStationQueueRes>();
        if (event != null && event.getData() != null && event.getData().stationQueueResList != null) {
            temp.addAll(event.getData().stationQueueResList);
        }
        // A page with rows is appended and moves currentPage forward; an empty page only marks the
        // list end. For example, a first load of 100 rows leaves orders at 100 and currentPage at
        // 2.
        if (temp.size() > 0) {
            if(mIsPullToRefresh) {
                 mIsPullToRefresh = false;
                 orders.clear();
            }
            orders.addAll(temp);
            currentPage++;
            mView.onObtainStationQueueSuccess(orders, isRefreshLoadMore);
        }else{
            mView.setListEnd(true);
        }

        // currentPage is still 1 here only when no page has had rows since the last reset, and in
        // that case the scan button is hidden.
        if(currentPage == 1){
            mView.showScanButton(temp.size() <= 0 ? false : true);
        }
    }

    public void onEvent(VerifyQRCodeEvent event) {
        CNStationQRCodeRes data = event.getData();
        // A valid code turns on the progress mask and goes straight on to queue at the station
        // named by the code; both UserInQueue handlers turn the mask off again.
        if (data.valid) {
            mView.showToast(R.string.linedup_verify_success);
            mView.showProgressMask(true);
            userInQueue(data.stationId);
        } else {
            mView.showToast(R.string.linedup_verify_fail);
        }
    }

    public void onEvent(VerifyQRCodeErrorEvent event) {
        mView.showToast(R.string.linedup_verify_fail);
    }

    /**
     * 站点队列查询失败
     */
    public  void onEvent(QueryStationsErrorEvent event) {
        mView.onPullRefreshComplete();
        if(mView != null){
            // On page 1 a failed query hides the scan button, just as an empty first page does.
            if(currentPage == 1){
                mView.showScanButton(false);
            }
             mView.onObtainStationQueueFail(event.isNetworkError, event.isNeedReload());
        }
    }

    @Override
    public void returnScanningResult(boolean success, int stationId, int index) {
        // Only the first successful scan while showDialog is true asks for dialog info; later
        // scans are ignored until exit sets the flag again.
        if (success && showDialog) {
                mGetShowDialogInfoAPI.getShowDialogInfoAPI(stationId);
            showDialog = false;
        }
    }

    @Override
    public void returnCreateResult(int resultCode) {
        // Code 1 needs no message, codes 2 and 3 each show a toast, and any other code is ignored.
        if (resultCode == 1) {
        } else if (resultCode == 2) {
            mView.showToast(R.string.create_ibeacon_api_low);
        } else if (resultCode == 3) {
            mView.showToast(R.string.create_ibeacon_device_fail);
        }
    }

    public void onEvent(GetShowDialogInfoEvent event) {
        if (event.isSuccess() && event.show) {
            // The length is joined to an empty string to turn it into the dialog's text, and the
            // station shown is saved as the current one.
            mView.showDialog("" + event.length, event.stationId);
            mSharedPreUtils.setCurrentStationId(event.stationId);
        }
    }

    public void onEvent(UserInQueueEvent event) {
        mView.showProgressMask(false);
        mView.showToast(R.string.linedup_in_queue_success);
        CNStationUserInQueueRes data = event.getData();
        // The take number and the station id saved by userInQueue are stored before the success
        // dialog opens; whether that dialog is showing later decides if polling keeps running.
        mSharedPreUtils.setCurrentTakeNumber(data.getTakeNumber());
        mSharedPreUtils.setCurrentStationId(mStationId);
        mView.showLinedUpSuccessDialog(data.getTakeNumber(), data.getCount().intValue(), mStationId);
    }

    public void onEvent(UserInQueueErrorEvent event) {
        mView.showProgressMask(false);
        mView.showToast(R.string.linedup_in_queue_fail);
    }

    public void onEvent(GetCountInQueueEvent event) {
        long frontNumber = event.getFrontNumber();
        mView.resetFrontNumber(frontNumber);
    }


}
