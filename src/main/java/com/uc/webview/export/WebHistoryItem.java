/*
 * Holds a platform history item in a public field; clone returns whatever copyItem gives, which is
 * null here unless overridden.
 */
package com.uc.webview.export;

import com.uc.webview.export.annotations.Api;

@Api
public class WebHistoryItem {
   public android.webkit.WebHistoryItem wrappedItem = null;

   @Override
   protected Object clone() {
      return this.copyItem();
   }

   protected synchronized WebHistoryItem copyItem() {
      return null;
   }
}
