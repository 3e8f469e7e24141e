/* Stand-in for the mini-app kit's extension point (a host program's hook the app registers): the
 * life of a started mini app, told with its id, page URL and start parameters. */
package com.alibaba.triver.point;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface TriverLifecyclePoint extends Extension {
    void onStartApp(Context context, Uri uri, Bundle bundle);

    void onCreate();

    void onResume(String appId, String url, Bundle bundle);

    void onPause(String appId, String url, Bundle bundle);

    void onDestroy(String appId, String url, Bundle bundle);

    void onMoveBackground(String appId, String url, Bundle bundle);

    void onMoveForeground(String appId, String url, Bundle bundle);
}
