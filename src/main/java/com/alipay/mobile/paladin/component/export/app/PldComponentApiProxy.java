/*
 * Launches a Paladin component as a translucent overlay activity and closes it again. onCreate and
 * onRestart read componentId, width and height from the launch bundle and check them, and
 * startActivity sends them in an Intent to PldComponentTranslucentActivity. onDestroy uses the id
 * to finish the activity of the component registered under it. The component lookup gates both
 * directions: a start is dropped when the id is already registered, and a stop is dropped when it
 * is not.
 */
package com.alipay.mobile.paladin.component.export.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.paladin.component.PldComponent;
import com.alipay.mobile.paladin.component.PldComponentManager;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

@Keep
public class PldComponentApiProxy extends ActivityApplication {
  private static final String TAG = "PldComponents:PldComponentApiProxy";

  @Override
  protected void onCreate(Bundle bundle) {
    PaladinLogger.d(TAG, "onCreate");
    // componentId is required; a missing or empty id ends the call after a log line.
    String componentId = bundle.getString("componentId");
    if (TextUtils.isEmpty(componentId)) {
      PaladinLogger.e(TAG, "componentId isEmpty");
      return;
    }

    int width = 0;
    int height = 0;
    try {
      // Both sizes arrive as strings, so "320" parses to 320, while "abc" or an absent key throws
      // inside Integer.valueOf and lands in the catch below.
      width = Integer.valueOf(bundle.getString("width"));
      height = Integer.valueOf(bundle.getString("height"));
    } catch (Exception e) {
      PaladinLogger.e(TAG, "get width or height failed");
      return;
    }

    // Parsing alone accepts "0" or "-5", so non-positive sizes are rejected here.
    if (width <= 0 || height <= 0) {
      PaladinLogger.e(TAG, "width or height <= 0");
      return;
    }

    // Both casts expect fastjson JSONObjects; an absent key yields null, which is passed through.
    startActivity(componentId, width, height, getSourceId(),
            (JSONObject) bundle.getSerializable("query"),
            (JSONObject) bundle.getSerializable("extraData"));
  }

  @Override
  protected void onStart() {
    PaladinLogger.d(TAG, "onStart");
  }

  @Override
  protected void onRestart(Bundle bundle) {
    PaladinLogger.d(TAG, "onRestart");
    // Same checks as onCreate, so a restart with new parameters can open a new host when no
    // component with that id is registered.
    String componentId = bundle.getString("componentId");
    if (TextUtils.isEmpty(componentId)) {
      PaladinLogger.e(TAG, "componentId isEmpty");
      return;
    }

    int width = 0;
    int height = 0;
    try {
      width = Integer.valueOf(bundle.getString("width"));
      height = Integer.valueOf(bundle.getString("height"));
    } catch (Exception e) {
      PaladinLogger.e(TAG, "get width or height failed");
      return;
    }

    if (width <= 0 || height <= 0) {
      PaladinLogger.e(TAG, "width or height <= 0");
      return;
    }

    startActivity(componentId, width, height, getSourceId(),
            (JSONObject) bundle.getSerializable("query"),
            (JSONObject) bundle.getSerializable("extraData"));
  }

  @Override
  protected void onStop() {
    PaladinLogger.d(TAG, "onStop");
  }

  @Override
  protected void onDestroy(Bundle bundle) {
    PaladinLogger.d(TAG, "onDestroy");
    // Teardown needs only the id; size and payload are ignored.
    String componentId = bundle.getString("componentId");
    if (TextUtils.isEmpty(componentId)) {
      PaladinLogger.e(TAG, "componentId isEmpty");
      return;
    }
    stopActivity(componentId);
  }

  private void startActivity(String componentId, int width, int height,
                             String sourceId, JSONObject query, JSONObject extraData) {
    // The returned instance is discarded; the lookup itself goes through the static getComponent.
    PldComponentManager.getInstance();
    PldComponent component = PldComponentManager.getComponent(componentId);
    // A component already registered under this id blocks a second launch.
    if (component != null) {
      PaladinLogger.e(TAG, "component is exist");
      return;
    }

    Intent intent = new Intent();
    intent.setClass(getMicroApplicationContext().getApplicationContext(),
            PldComponentTranslucentActivity.class);
    // Sizes go out as ints, which the activity reads back with getIntExtra.
    intent.putExtra("componentId", componentId)
            .putExtra("width", width)
            .putExtra("height", height)
            .putExtra("sourceId", sourceId);
    // Required because the start comes from the application context rather than from an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // query and extraData travel inside a nested bundle under "bundleData", the key the activity
    // reads them from.
    Bundle bundle = new Bundle();
    bundle.putSerializable("query", query);
    bundle.putSerializable("extraData", extraData);
    intent.putExtra("bundleData", bundle);

    getMicroApplicationContext().getApplicationContext().startActivity(intent);
  }

  private void stopActivity(String componentId) {
    PldComponentManager.getInstance();
    PldComponent component = PldComponentManager.getComponent(componentId);
    if (component == null) {
      PaladinLogger.e(TAG, "component is not exist");
      return;
    }
    // Finishing the host runs its onDestroy, which stops the component when its config matches.
    component.getActivity().finish();
  }

  @Override
  public String getEntryClassName() {
    return null;
  }
}
