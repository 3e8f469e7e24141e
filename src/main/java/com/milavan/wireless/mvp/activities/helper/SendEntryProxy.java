/*
 * Sends the user to the right send-order screen after checks on login, network and location. enter
 * checks these in order, then shows a progress dialog. It reuses a location fix less than an hour
 * old or starts a new one with a five second timeout. It then calls querySenderEntryV2. The reply
 * comes back over the default EventBus as QuerySenderEntryEventV2, and onEvent uses it to pick a
 * native page or a web view. The constructor registers with the bus and release undoes that.
 * mNeedReleaseWhenResponse must be set before enter for release to run automatically.
 */
package com.milavan.wireless.mvp.activities.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.postman.data.api.entity.entry.SenderEntryDTO;
import com.milavan.wireless.postman.data.api.impl.PostmanAssistAPI;
import com.milavan.wireless.postman.data.event.QuerySenderEntryEventV2;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;

import de.greenrobot.event.EventBus;

/**
 * @ClassName: SendEntryProxy
 * @Description: 点送件入口归一化代理类
 */
public final class SendEntryProxy {

    /**
     * Log tag, the simple class name.
     */
    private final static String TRACE_TAG = SendEntryProxy.class.getSimpleName();

    /**
     * Used for the network check, the dialog and navigation; release sets it to null.
     */
    private Context mContext;

    private CNLocationManager mLocationManager;

    /**
     * Token of the locating request started in enter; release uses it to cancel a fix that is
     * still pending.
     */
    private CNLocateToken mCurrLocateToken;

    /**
     * Set only by enterAndRelease; read at each exit of enter and at the end of onEvent.
     */
    private boolean mNeedReleaseWhenResponse;

    /**
     * Location whose coordinates were sent in the last query; stays null when locating fails or
     * times out.
     */
    CNGeoLocation2D mCurrLocation;

    /**
     * Non-null only while a dialog is showing, and only created for an Activity context.
     */
    private SingletonProgressDialog mProgressDialog;


    /**
     * Registering here lets onEvent receive QuerySenderEntryEventV2; each instance stays
     * registered until release is called.
     */
    public SendEntryProxy(Context context) {
        mContext = context;
        // The manager is fetched with the application instance, not the given context.
        mLocationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        EventBus.getDefault().register(this);
    }

    /**
     * Release is deferred until onEvent handles a query response. The login redirect and the
     * no-network jump send no query, so they release right away.
     */
    public void enterAndRelease() {
        mNeedReleaseWhenResponse = true;
        enter(); //enter后并没有马上release
    }

    /**
     * 如果是延迟release的话，请先设置mNeedReleaseWhenResponse的值！enterAndRelease.
     */
    public void enter() {
        MilavanLog.i(TRACE_TAG, "start enter >>> ");
        if(!RuntimeUtils.isLogin()) {
            RuntimeUtils.login();
            if(mNeedReleaseWhenResponse) {
                release();
            }
            return;
        }
        //先检查网络
        if(!DroidUtils.isNetworkAvailable(mContext)) {
            EntryStatus status = new EntryStatus(1, null);
            status.available = false;
            jump(status);
            if(mNeedReleaseWhenResponse) {
                release();
            }
        } else {
            //定位
            showProgressDialog();
            // 3600000 ms is one hour. A fix taken 50 minutes ago is reused; one taken 70 minutes
            // ago, or no fix at all, starts a new locate.
            if(mLocationManager.getLatestLocation() != null && !mLocationManager.isLatestLocationTimeout(3600000L)) {
                mCurrLocation = mLocationManager.getLatestLocation();
                PostmanAssistAPI.getInstance().querySenderEntryV2(mCurrLocation.longitude, mCurrLocation.latitude, true, false);
            } else {
                // The 5000 ms timeout bounds the wait. The token is kept so release can cancel the
                // request.
                mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D location2D) {
                        mCurrLocation = location2D;
                        PostmanAssistAPI.getInstance().querySenderEntryV2(mCurrLocation.longitude, mCurrLocation.latitude, true, false);
                        AppMonitor.Alarm.a("SendMail", "MakeOrderLocating");
                    }

                    @Override
                    public void onLocateFail(CNLocateError locateError) {
                        // The query is still sent, with zero coordinates and the last flag true
                        // instead of false.
                        PostmanAssistAPI.getInstance().querySenderEntryV2(0, 0, true, true);
                        // The null check only guards the alarm; the query above runs either way.
                        if(locateError != null) {
                            AppMonitor.Alarm.a("SendMail", "MakeOrderLocating", locateError.getCode() + "", locateError.getMessage());
                        }
                    }

                    @Override
                    public void onLocateTimeout() {
                        PostmanAssistAPI.getInstance().querySenderEntryV2(0, 0, true, true);
                        // Timeout reports code "-1", since there is no error object to read.
                        AppMonitor.Alarm.a("SendMail", "MakeOrderLocating", "-1", "location timeout");
                    }
                }, 5000L, false);
            }


        }
    }

    /**
     * Dismisses the dialog first. STATION_TAB jumps with status 2. GRASP_TAB opens closeSericeUrl
     * in a web view if it is set; the postman variant also passes unfinishedOrderId when
     * orderUnFinished is true. If closeSericeUrl is empty, it jumps with status 1. Any other
     * defaultTab navigates nowhere.
     */
    public void onEvent(QuerySenderEntryEventV2 event) {
        dismissProgressDialog();
        if(event.isSuccess()) {
            SenderEntryDTO dto = event.getResult();
            // The literal comes first, so a null defaultTab compares false instead of throwing.
            if("STATION_TAB".equals(dto.defaultTab)) {
                jump(new EntryStatus(2, event.getResult()));
            } else if("GRASP_TAB".equals(dto.defaultTab)) {
                if(dto.orderUnFinished) {
                    //关怀url
                    if(TextUtils.isEmpty(dto.closeSericeUrl)) {
                        jump(new EntryStatus(1, event.getResult()));
                    } else {
                        WVNavhelper.gotoWVWebViewForPostman(mContext, dto.closeSericeUrl, dto.unfinishedOrderId);
                    }
                } else {
                    //关怀url
                    if(TextUtils.isEmpty(dto.closeSericeUrl)) {
                        jump(new EntryStatus(1, event.getResult()));
                    } else {
                        WVNavhelper.gotoWVWebView(mContext, dto.closeSericeUrl);
                    }
                }
            }
        }
        else {
            // A failed query builds the same unavailable status as the offline branch in enter.
            EntryStatus status = new EntryStatus(1, null);
            status.available = false;
            jump(status);
        }

        //回调之后可以释放
        if(mNeedReleaseWhenResponse) {
            release();
        }
    }

    /**
     * Cancels a locate still running, closes the dialog, unregisters from the bus and drops the
     * context.
     */
    public void release() {
        // Cancels only when a locate was started and has not finished; the cached-fix path leaves
        // the token null.
        if(mCurrLocateToken != null && !mLocationManager.isLocateFinished(mCurrLocateToken)) {
            mLocationManager.cancelLocating(mCurrLocateToken);
        }
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
        mContext = null;
    }

    /**
     * Puts the status in a Bundle under "entry_status" and opens the postman order URI; the
     * receiving page reads it by that key.
     */
    private void jump(EntryStatus status) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entry_status", status);
        Nav.from(mContext).withExtras(bundle).toUri("guoguo://go/postman_order");
    }

    private void showProgressDialog() {
        // A dialog needs an Activity window, so other contexts get no dialog.
        if (mContext instanceof Activity) {
            mProgressDialog = new SingletonProgressDialog(mContext);
            mProgressDialog.showDialog();
        }
    }

    /**
     * The null check makes repeated calls, from onEvent and then release, do nothing the second
     * time.
     */
    private void dismissProgressDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismissDialog();
            mProgressDialog.destroy();
            mProgressDialog = null;
        }
    }

}
