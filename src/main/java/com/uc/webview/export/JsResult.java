/*
 * Empty annotated interface that JsPromptResult extends and that WebChromeClient's JS dialog hooks
 * accept.
 */
package com.uc.webview.export;

import com.uc.webview.export.annotations.Api;

@Api
public interface JsResult {

}
