/*
 * Sends user feedback together with a snapshot of the app and device. doFeed builds that snapshot
 * from the given network and display info, then passes both to the feedback API, whose reply comes
 * back through onEvent.
 */
package com.milavan.wireless.mvp.presenter;

import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.response.data.ComTaobaoClientUserFeedback2ResponseData;
import com.milavan.wireless.mvp.model.IFeedbackAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IFeedbackView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.NetworkUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import java.net.InetAddress;

public class FeedbackPresenter extends BasePresenter {

    private IFeedbackView mView;
    private SharedPreUtils mSharedPreUtils;
    private IFeedbackAPI feedbackService;

    public FeedbackPresenter() {
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        feedbackService = InjectContainer.getIFeedbackAPI();
    }

    public void setView(IFeedbackView view) {
        mView = view;
    }

    public void doFeed(String feedContents, NetworkInfo info, DisplayMetrics dm) {
        IFeedbackAPI.FeedAppInfo appInfo = getAppInfo(info, dm);
        feedbackService.doFeed(feedContents, appInfo);
    }

    /**
     * dm must be non-null, while info may be null, which leaves netEnv unset; a present network
     * gives type/subtype such as MOBILE/LTE. osVersion is the SDK level as text, e.g. 23 becomes
     * "23", and cityName is the stored area code.
     */
    private IFeedbackAPI.FeedAppInfo getAppInfo(NetworkInfo info, DisplayMetrics dm) {
        IFeedbackAPI.FeedAppInfo appInfo = new IFeedbackAPI.FeedAppInfo();
        appInfo.appVersion = AppUtils.getAppVerName(MilavanApplication.getInstance().getApplicationContext());
        appInfo.osVersion = "" + Build.VERSION.SDK_INT;
        appInfo.osModel = Build.MODEL;
        appInfo.cityName = mSharedPreUtils.getAreaCode();
        if (info != null) {
            appInfo.netEnv = info.getTypeName() + "/" + info.getSubtypeName();
        }
        appInfo.screenWidth = dm.widthPixels;
        appInfo.screenHeight = dm.heightPixels;
        // The IP is filled only when NetworkUtil finds an address.
        InetAddress inetAddress = NetworkUtil.GetNetAddress();
        if (inetAddress != null) {
            appInfo.netIp = inetAddress.getHostAddress();
        }
        appInfo.appName = "驿站消费者App";
        appInfo.machineID = Build.SERIAL;
        appInfo.isBrief = false;

        return appInfo;
    }

    public void onEvent(ComTaobaoClientUserFeedback2ResponseData data) {
        // A reply counts as submitted only when it is non-null with an id above zero; an id of 0
        // shows the failure message.
        if (data != null && data.getId() > 0) {
            mView.showSubmitFeedSuccess();
        } else {
            mView.showSubmitFeedFailure();
        }
    }
}
