/* Stand-in for the UC core's extension client: the app's hooks into UC-only web view events; no UC
 * core runs here, so none fire. */
package com.uc.webview.export.extension;

public class UCClient {
}
