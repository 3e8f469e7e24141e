/*
 * Weex module exposing one script-callable method, which only writes a debug log entry.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import android.util.Log;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNWXRenderModule extends WXModule {

  @WXModuleAnno
  public void performClick() {
    Log.d("Render", "Render");
  }
}
