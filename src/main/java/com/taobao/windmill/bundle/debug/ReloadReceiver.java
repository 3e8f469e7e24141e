/*
 * Broadcast receiver tied to one mini-app activity: when an incoming intent's appId extra equals
 * the id given at construction, it asks that activity to reload the current app. Intents for other
 * ids are ignored, and a null activity makes the receiver do nothing.
 */
package com.taobao.windmill.bundle.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.windmill.bundle.WMLActivity;

import unnamed.ServiceContainer;
import unnamed.MiniProgramNavigationService;

public class ReloadReceiver extends BroadcastReceiver {

  private String mAppId = "";
  private String mOrgUrl = "";
  private WMLActivity mActivity;

  public ReloadReceiver(String appId, String url, WMLActivity activity) {
    mAppId = appId;
    mOrgUrl = url;
    mActivity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String appId = intent.getStringExtra("appId");
    // TextUtils.equals treats two nulls as equal, so a missing extra matches only when the
    // receiver was built with a null appId.
    if (TextUtils.equals(appId, mAppId)) {
      MiniProgramNavigationService mpNavigationService = ServiceContainer.getInstance()
          .getService(MiniProgramNavigationService.class);

      if (mActivity != null) {
        mActivity.reloadCurrentApp();
      }
    }
  }
}
