/*
 * Runs a QQ share described by the extras of its launching intent, then closes. doShare reads an
 * appId and a ShareInfo, lazily creates a static Tencent instance, and routes by message type:
 * either a plain-text send intent or a shareToQQ call with a params bundle. onActivityResult
 * passes each result to the SDK with the shared listener and then finishes.
 */
package com.alibaba.android.shareframework.plugin.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.shareframework.data.ShareInfo;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQJumpListenerActivity extends Activity {
	/**
	 * Static, so it is created once from the first launch's appId and reused by later launches
	 * whatever appId they pass.
	 */
	private static Tencent mTencent;

	private IUiListener mIUiListener = new ShareUiListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doShare();
	}

	private void doShare (){
	    // Without an intent or its extras there is nothing to share, so the activity closes at
	    // once.
	    if (getIntent() == null){
	    	finish();
	    	return;
	    }
        Bundle extras = getIntent().getExtras();
        if (extras == null){
        	finish();
        	return ;
        }

        if (mTencent == null){
			mTencent = Tencent
					.createInstance((String) extras.getString("appId"),
							this);
		}
        ShareInfo mShareInfo = (ShareInfo) extras.get("shareInfo");
        if (mShareInfo == null){
            return;
        }
        try {
            final Bundle params = new Bundle();
            // Type 1 bypasses the SDK: only mContent is sent as plain text to QQ's JumpActivity.
            if (mShareInfo.mMessageType == 1) {
                // 使用more途径下提供的文字title分享
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, mShareInfo.mContent);
                intent.setType("text/plain");
                try {
                    intent.setClassName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity");
                    Intent chooserIntent = Intent.createChooser(intent,
                                    "选择分享途径");
                    if (chooserIntent != null) {
                        startActivityForResult(chooserIntent,
                                10103);
                    }
                } catch (Exception e) {
                    // If building the chooser throws, the explicit send intent is started directly
                    // with the same request code.
                    startActivityForResult(intent, 10103);
                }
            } else if (mShareInfo.mMessageType == 3){
                // Type 3 puts the title, summary, target URL and both the network and local image
                // paths into one request.
                params.putInt("req_type",
                        1);
                params.putString("title",  mShareInfo.mTitle);
                params.putString("summary", mShareInfo.mContent);
                params.putString("targetUrl", mShareInfo.mUrl);
                //分享网络图片
                params.putString(
                        "imageUrl",
                        mShareInfo.mImageUrl);
                //分享本地图片
                params.putString("imageLocalUrl",
                        mShareInfo.mImagePath);

                mTencent.shareToQQ(QQJumpListenerActivity.this, params, mIUiListener);
            } else if (mShareInfo.mMessageType == 2){
                params.putInt("req_type",
                        5);
                //分享本地图片
                params.putString("imageLocalUrl",
                        mShareInfo.mImagePath);
                mTencent.shareToQQ(QQJumpListenerActivity.this, params, mIUiListener);
            } else {
                // Message types other than 1, 2 and 3 close the activity without sharing.
                finish();
            }
        } catch (Exception e){
			e.printStackTrace();
			finish();
		}
	}
	
	class ShareUiListener implements IUiListener{
        private ShareUiListener() {
        }

        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError uiError) {
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the SDK first; for request 10100 with result code 10103, 10104 or
		// 11103 the data is also passed through the two-argument overload.
		Tencent.handleResultData(requestCode, resultCode, data, mIUiListener);

		if (requestCode == 10100) { 
			if (resultCode == 10103 || resultCode == 10104
					|| resultCode == 11103) { 
				Tencent.handleResultData(data, mIUiListener); 
			} 
		} 
        // The activity closes after any result, whatever the request code.
        finish();
	}
}
