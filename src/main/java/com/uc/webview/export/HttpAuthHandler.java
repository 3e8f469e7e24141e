/*
 * Android Handler subclass that exposes a platform HttpAuthHandler in a public field; cancel
 * forwards to it.
 */
package com.uc.webview.export;

import android.os.Handler;

import com.uc.webview.export.annotations.Api;

@Api
public class HttpAuthHandler extends Handler {
   public android.webkit.HttpAuthHandler webViewHandler = null;

   public void cancel() {
      // The field starts null, so this throws NullPointerException unless it was assigned.
      this.webViewHandler.cancel();
   }
}
