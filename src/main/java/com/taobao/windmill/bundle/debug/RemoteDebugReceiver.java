/*
 * Broadcast receiver that asks the activity passed at construction to reload the current app on
 * every broadcast it receives, without looking at the intent's extras or comparing app ids.
 */
package com.taobao.windmill.bundle.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.windmill.bundle.WMLActivity;

import unnamed.ServiceContainer;
import unnamed.MiniProgramNavigationService;

public class RemoteDebugReceiver extends BroadcastReceiver {

  private String mAppId = "";
  private String mOrgUrl = "";
  private WMLActivity mActivity;

  public RemoteDebugReceiver(String appId, String orgUrl, WMLActivity activity){
    mAppId = appId;
    mOrgUrl = orgUrl;
    mActivity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    MiniProgramNavigationService mpNavigationService = ServiceContainer.getInstance()
        .getService(MiniProgramNavigationService.class);

      // A null activity turns every broadcast into a no-op.
      if (mActivity != null) {
        mActivity.reloadCurrentApp();
      }
  }

}
