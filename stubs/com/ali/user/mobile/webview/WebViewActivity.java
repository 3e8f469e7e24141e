// Stand-in for the account SDK's web page screen (com.ali.user.mobile.webview): the sign-in
// service's help and verification pages. There is no sign-in service here, so nothing opens it;
// as a type it lets the SDK's bridge plug-ins tell whether they run inside it.
package com.ali.user.mobile.webview;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
