/* Stand-in for FlutterBoost (the Flutter container host): the app's router that opens a native
 * page when a Flutter page asks for one. */
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                       Map<String, Object> exts);
}
