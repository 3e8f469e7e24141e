/*
 * Collects free-text feedback and submits it; the screen has a title bar and a submit button whose
 * clicks go to FeedbackSubmitListener. The response reaches onEvent, which dismisses the progress
 * dialog, re-enables the button, and either confirms and closes the screen or reports a failure.
 * collectFeedbackInfo gathers app, device, screen, network and user details into a
 * FeedbackService.Request.
 */
package com.milavan.wireless.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.mtop.business.response.data.ComTaobaoClientUserFeedback2ResponseData;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;

import java.net.InetAddress;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackService;
import unnamed.AppVersionUtils;
import unnamed.IpAddressUtils;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * 意见反馈界面
 * 
 */

@ContentView(R.layout.feedback_activity)
public class FeedbackActivity extends BaseRoboActivity {

    @InjectView(R.id.feedback_activity_titleBarView)
    private TitleBarView titleBarView;

    @Inject
    private FeedbackService feedbackService;

    @InjectView(R.id.submit_feed)
    private Button submitButton;

    @InjectView(R.id.feedback_content)
    private EditText contentInput;

    @Inject
    private SharedPreUtils mSharedPreUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        initTitleBar();
        setupSubmit();
    }

    private void initTitleBar() {
        if (titleBarView != null) {
            titleBarView.setTitle(R.string.feedback);
            titleBarView.showBackButton(true);
        }
    }

    private void setupSubmit() {
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    public void onEvent(ComTaobaoClientUserFeedback2ResponseData event) {
        showLoading(false);
        // The button is re-enabled on every response, so the user can retry after a failure.
        submitButton.setEnabled(true);
        // A positive id counts as success; a null event or an id of 0 or below shows the failure
        // toast and keeps the screen open.
        if (event != null && event.getId() > 0) {
            Toast.makeText(this, R.string.feed_result_ok, Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            Toast.makeText(this, R.string.feed_result_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 收集反馈信息中用于系统判断的相关属性
     * 
     * @return Request
     */
    private FeedbackService.Request collectFeedbackInfo() {
        FeedbackService.Request backFeed = new FeedbackService.Request();
        backFeed.appVersion = AppVersionUtils.getVersionName(this);
        // SDK_INT is the API level number, so level 19 becomes the string "19".
        backFeed.osVersion = Build.VERSION.SDK_INT + "";
        backFeed.deviceModel = Build.MODEL;
        backFeed.userId = mSharedPreUtils.getUserId();
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                // The type and subtype names are joined by a slash, for example "MOBILE/LTE";
                // without an active network the field is not set.
                backFeed.networkType = info.getTypeName() + "/" + info.getSubtypeName();
            }
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // The width and height are in pixels and are taken at this call, so a later rotation is
        // not reflected.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        backFeed.screenWidth = metrics.widthPixels;
        backFeed.screenHeight = metrics.heightPixels;
        // When no local address is found, ipAddress is left unset.
        InetAddress address = IpAddressUtils.getLocalInetAddress();
        if (address != null) {
            backFeed.ipAddress = address.getHostAddress();
        }
        backFeed.appName = "驿站消费者App";
        backFeed.serialNumber = Build.SERIAL;
        backFeed.debug = false;
        return backFeed;
    }

    private void showLoading(boolean showLoading) {
        if (showLoading) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }
}
