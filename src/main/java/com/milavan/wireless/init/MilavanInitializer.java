/*
 * Lazily created singleton; every AppInitializer call is forwarded to MilavanApplication.
 */
package com.milavan.wireless.init;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;

public class MilavanInitializer implements AppInitializer {

  private static MilavanInitializer instance;

  private MilavanInitializer(Context context) {
    // TODO: 如果有些依赖context的东西
  }

  /**
   * Synchronized so only one instance is ever created. The context is consulted only on the first
   * call, and a null context falls back to the application.
   */
  public synchronized static MilavanInitializer getInstance(Context context) {
    if (instance == null) {
      Context c = context != null ? context : MilavanApplication.getInstance();
      instance = new MilavanInitializer(c);
    }
    return instance;
  }

  @Override
  public void init() {
    //todo 可以把CainiaoApplication里的一些初始化方法往这移动
  }

  @Override
  public void saveEnv(Stage stage) {
    MilavanApplication.getInstance().saveEnv(stage);
  }

  @Override
  public Stage getStage() {
    return Stage.get(MilavanApplication.getInstance().getStage().getValue());
  }

  @Override
  public boolean isDebugMode() {
    return MilavanApplication.getInstance().isDebugMode();
  }
}
