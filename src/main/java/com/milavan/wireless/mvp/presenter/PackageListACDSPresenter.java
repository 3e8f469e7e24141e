/*
 * Keeps the in-memory list of packages behind the package list view and keeps it in step with
 * query results and user actions on single items. Loading goes through PackageCenterApi, and the
 * results arrive as an ACDSQueryPackageEvent, which replaces the whole list only while the type is
 * "ALL". Delete and receive requests go to IUserRecordAPI. Their result events end the view's
 * loading state and, on success, edit the matching entry and push the list back with swapData. The
 * isPullToRefresh flag, set by reset, blocks further loads until the next query result arrives.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.acds.buniness.api.impl.PackageCenterApi;
import com.milavan.wireless.eventbus.event.ACDSPackageUpdateEvent;
import com.milavan.wireless.eventbus.event.EvaluationFinishEvent;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.eventbus.event.RefreshEvent;
import com.milavan.wireless.eventbus.event.UserRecordDeleteEvent;
import com.milavan.wireless.eventbus.event.UserRecordReceiveEvent;
import com.milavan.wireless.eventbus.event.acds.ACDSQueryPackageEvent;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPackageListACDSView;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PackageListACDSPresenter extends BasePresenter {
    /**
     * The one backing list. The handlers below edit it in place and pass this same instance to
     * swapData each time.
     */
    private ArrayList<ExpressItemInfo> list = new ArrayList<ExpressItemInfo>();
    private int currentPage = 1;
    private IPackageListACDSView mView;
    private PackageCenterApi mPackageCenterAPI;
    private static final int PAGE_SIZE = 20;
    /**
     * Only "ALL" lets query results into the list. With any other value set through setType, a
     * query result just clears the refresh flag.
     */
    private String mType = "ALL";
    private boolean isCached;
    private static final String TYPE_TB = "TB";
    private static final String TYPE_ALL = "ALL";
    private IUserRecordAPI mUserRecordAPI;
    /**
     * True from a pull-to-refresh reset until the next query result. While it is true,
     * onLoadMoreData sends nothing.
     */
    private boolean isPullToRefresh = false;
    public PackageListACDSPresenter(IPackageListACDSView view, IUserRecordAPI UserRecordAPI) {
        this.mView = view;
        mPackageCenterAPI = new PackageCenterApi();
        mUserRecordAPI = UserRecordAPI;
    }


    public void setType(String type) {
        this.mType = type;
    }
    /**
     * Always queries every category sorted by business time and passes no page number. The result
     * handler replaces the list rather than appending to it.
     */
    public void onLoadMoreData() {
      if (isPullToRefresh == false) {
          mPackageCenterAPI.queryPackage(PackageCenterApi.CATEGORY_ALL,PackageCenterApi.SORT_BIZTIME);
      }
    }

    public void onDeleteRecord(String cpCode, String mailNo) {
        mUserRecordAPI.deleteUserMailnoRecord(cpCode, mailNo);
    }

    /**
     * The view's loading state ends whether or not the deletion succeeded. The local list changes
     * only on success.
     */
    public void onEvent(UserRecordDeleteEvent event) {

        if(event == null || !event.isSuccess()) {
            mView.loadDataFinished();
        } else {
            mView.loadDataFinished();
            if (event != null && event.isSuccess()) {
                commitDeleteOP(event.opCpCode, event.opMailNO);
            }
        }
    }

    /**
     * Returns at once for blank codes or an empty list. Matching ignores case on both keys and
     * stops at the first hit, so cpCode "abc" with mailNo "m1" removes an item with partnerCode
     * "ABC" and mailNo "M1". With no match, the view is not refreshed.
     */
    private void commitDeleteOP(String cpCode, String mailNo) {
        if (StringUtil.isBlank(cpCode) || StringUtil.isBlank(mailNo) || list == null || list.size() <= 0) {
            return;
        }

        ExpressItemInfo info = null;
        for (ExpressItemInfo item : list) {
            if (cpCode.equalsIgnoreCase(item.partnerCode) &&
                    mailNo.equalsIgnoreCase(item.mailNo)) {
                info = item;
                break;
            }
        }

        if (info != null) {
            list.remove(info);
            mView.swapData(list, false);
        }
    }

    /**
     * Uses the same lookup as commitDeleteOP, but the item stays in the list. Its status text and
     * status are overwritten with the signed-for strings from resources, so the view shows it as
     * received without a reload.
     */
    private void commitReceiveOP(String cpCode, String mailNo) {
        if (StringUtil.isBlank(cpCode) || StringUtil.isBlank(mailNo) || list == null || list.size() <= 0) {
            return;
        }

        ExpressItemInfo info = null;
        for (ExpressItemInfo item : list) {
            if (cpCode.equalsIgnoreCase(item.partnerCode) &&
                    mailNo.equalsIgnoreCase(item.mailNo)) {
                info = item;
                break;
            }
        }

        if (info != null) {
            info.logisticStatusDesc = MilavanApplication.getInstance().getResources().getString(R.string.bag_has_signed);
            info.logisticStatus = MilavanApplication.getInstance().getResources().getString(R.string.bag_has_signed_status);
            mView.swapData(list, false);
        }
    }

    public void onEvent(RefreshEvent event) {
        onLoadMoreData();
    }

    public void onEvent(ACDSPackageUpdateEvent event) {
        onLoadMoreData();
    }


    /**
     * Results are applied only when the type is "ALL". On success with a non-null list, the
     * contents are replaced and the list is marked as ended. A null list or a failed query shows
     * the error state instead.
     */
    public void onEvent(ACDSQueryPackageEvent event) {
        if(TYPE_ALL.equals(mType)){
            mView.onPullRefreshComplete();
            mView.setEnablePullToRefresh();
            if(event.success){
                List<ExpressItemInfo> mcPackages = event.mcPackages;
                // After a pull-to-refresh, the end and error markers are reset first, so an
                // earlier failure does not linger over the fresh data.
                if(isPullToRefresh){
                    isPullToRefresh = false;
                    list.clear();
                    mView.setListEnd(false);
                    mView.setListError(false);
                }
                if(mcPackages !=null){
                    list.clear();
                    list.addAll(mcPackages);
                    mView.swapData(list, false);
                    mView.setListEnd(true);
                    mView.notifyList();
                }else{
                    mView.setListError(true);
                    mView.notifyList();
                }
            }else{
                isPullToRefresh = false;
                mView.setListError(true);
                mView.notifyList();
            }
        } else {
            isPullToRefresh = false;
        }
    }

    /**
     * Sets evaluateStatus to 1 on the first item whose orderCode matches, ignoring case. A failed
     * event, a blank order code or an empty list changes nothing.
     */
    public void onEvent(EvaluationFinishEvent event) {
        if (event == null || !event.isSuccess() || StringUtil.isBlank(event.mOrderCode) || list == null
                || list.size() <= 0) {
            return;
        }

        ExpressItemInfo info = null;
        for (ExpressItemInfo item : list) {
            if (event.mOrderCode.equalsIgnoreCase(item.orderCode)) {
                info = item;
                break;
            }
        }

        if (info != null) {
            info.evaluateStatus = 1;
            mView.swapData(list, false);
        }
    }

    public void onEvent(UserRecordReceiveEvent event) {

        if(event == null || !event.isSuccess()) {
            mView.loadDataFinished();
        }else{
            mView.loadDataFinished();
            if (event != null && event.isSuccess()) {
                commitReceiveOP(event.opCpCode, event.opMailNO);
            }
        }
    }

    /**
     * After login the view is given a null list and setRefreshValue(true). No query is sent from
     * here.
     */
    public void onEvent(LoginSuccessEvent event) {
        mView.setRefreshValue(true);
        mView.swapData(null, false);
    }

    public void onEvent(LogoutEvent event) {
        mView.onLogout();
    }

    /**
     * With isBothType false, the query is sent before the flag is set, because onLoadMoreData
     * refuses to query while isPullToRefresh is true. Setting the flag first would suppress this
     * request. With isBothType true, the list is only emptied and nothing is loaded.
     */
    public void reset(boolean isBothType) {
        currentPage = 1;
        if (!isBothType) {
            onLoadMoreData();;
            isPullToRefresh = true;
        } else {
            list.clear();
        }
    }

    public void receiveUserMailnoRecord(String cpCode, String mailNo) {
        mUserRecordAPI.receiveUserMailnoRecord(cpCode, mailNo);
    }


    public void destroyPackageCenter() {
        mPackageCenterAPI.destory();
    }
}
