/*
 * Holds an optional platform back/forward list in a public field; clone returns whatever copyList
 * gives, which is null here unless a subclass overrides copyList.
 */
package com.uc.webview.export;

import com.uc.webview.export.annotations.Api;

@Api
public class WebBackForwardList {
   public android.webkit.WebBackForwardList wrappedList = null;

   @Override
   protected Object clone() {
      return this.copyList();
   }

   protected synchronized WebBackForwardList copyList() {
      return null;
   }
}
