/*
 * Shows the feedback result screen and, once it is created, starts an upload of log files tagged
 * with the feedback id and text from the launching intent. onCreate sets the layout, status bar
 * tint and title, then calls newTlogUpload, which builds a metadata map and hands it to
 * LogFileUploadManager with a listener that only logs the outcome.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.taobao.tao.log.upload.FileUploadListener;
import com.taobao.tao.log.upload.LogFileUploadManager;

import java.util.HashMap;
import java.util.Map;

public class FeedBackResultAcvitity extends BaseActivity{

    /**
     * Intent extra keys under which callers pass the feedback id and content; either may be
     * absent.
     */
    public static final String FEEDBACK_ID = "id" ;
    public static final String FEEDBACK_CONTENT = "content" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_feed_back_result_layout);
        mSystemBarTintManager.setStatusBarTintColor(getResources().getColor(R.color.feedback_immision_color));

        TitleBarView titleBarView = (TitleBarView) this.findViewById(R.id.title_bar_view);
        titleBarView.updateTitle(R.string.personal_center_feedback);

        // The upload starts on every onCreate, including when Android recreates the activity after
        // a configuration change.
        newTlogUpload() ;
    }

    private void newTlogUpload(){
        LogFileUploadManager manager = new LogFileUploadManager(this);

        String title = "舆情反馈";
        String feedbackId = null ;
        String feedbackContent = null ;
        // Each extra is copied only when present, so a missing extra leaves its variable null.
        if (getIntent() != null && getIntent().getStringExtra(FEEDBACK_ID) != null){
            feedbackId = getIntent().getStringExtra(FEEDBACK_ID);
        }
        if (getIntent() != null && getIntent().getStringExtra(FEEDBACK_CONTENT) != null){
            feedbackContent = getIntent().getStringExtra(FEEDBACK_CONTENT);
        }
        // The map always holds "title"; "feedbackID" and "content" are added only when non-null,
        // so an intent carrying only an id gives two entries.
        Map<String,String> customMap = new HashMap<>();
        customMap.put("title",title);
        if (feedbackId != null){
            customMap.put("feedbackID",feedbackId);
        }
        if (feedbackContent != null){
            customMap.put("content",feedbackContent);
        }

        // The outcome reaches only these callbacks, which write warnings to logcat; a failure is
        // neither shown to the user nor retried.
        manager.uploadWithFilePrefix("FEEDBACK", "velrinix_feedback",customMap, new FileUploadListener() {
            @Override
            public void onError(String errorCode, String msg, String detail) {
                Log.w("Tlog","uploadWithFilePrefix failure! "+msg+" msg:"+detail);
            }

            @Override
            public void onSucessed(String reqParams, String response) {
                Log.w("Tlog","uploadWithFilePrefix success!");
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen.
        return null;
    }
}
