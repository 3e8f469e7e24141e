/*
 * Declares the contract for a CPM ad component: initialising it with a config and pids, requesting
 * ad updates with optional all-ads and scene arguments, registering update listeners, rendering
 * and updating views, reading the current config and ads, and dispatching ad events. It carries no
 * behaviour of its own.
 */
package com.taobao.alimama.cpm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public interface IAlimamaCpmAd {

  void init(@Nullable AnimTypeMaps config, @NonNull String[] pids);

  void updateAdvertises(@NonNull String[] pids);

  void updateAdvertises(@NonNull String[] pids, boolean requireAllAds, String scene);

  boolean isAdvertisesUpdating();

  void scheduleForceUpdate(@NonNull String scene);

  void setAdUpdateListener(@Nullable AlimamaCpmAdUpdateListener listener);

  void setMixedUpdateListener(@Nullable AlimamaMixedCpmUpdateListener listener);

  void renderCpmView(List<JSONObject> jsonObs, boolean removeOuterView);

  void updateContainerView(
      List<View> ob,
      int index,
      int magic,
      Map<String, String> properties,
      String scene);

  AnimTypeMaps getConfig();

  Map<String, CpmAdvertise> getAdvertises();

  void dispatchAdEvents(String eventName, String[] modelId, Map<String, String> extra);

  /**
   * Interface fields are implicitly public static final, so these keys are constants shared by
   * every implementer.
   */
  String KEY_CS = "cs";
  String KEY_ACS = "acs";
  String KEY_HS = "hs";
  String KEY_PR = "pr";
  String KEY_WA = "wa";
  String KEY_FU = "fu";
  String KEY_SFU = "sfu";
  String KEY_MU = "mu";
}
