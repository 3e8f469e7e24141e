/*
 * Extends the empty JsResult with one confirm method that takes a result string.
 */
package com.uc.webview.export;

import com.uc.webview.export.annotations.Api;

@Api
public interface JsPromptResult extends JsResult {

   void confirm(String result);
}
