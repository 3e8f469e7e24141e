/* Stand-in for the mini-app kernel (a host program): its scheme jumps: the kernel has no scheme handler, so a scheme is opened as an Android view
 * intent when something on the device takes it. */
package com.alipay.mobile.nebulaappproxy.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alipay.mobile.quinox.utils.ContextHolder;

public class H5AppProxyUtil {

    /** A scheme jump with no starting page. */
    public static boolean goToSchemeService(Uri uri) {
        return goToSchemeService(null, uri, null);
    }

    public static boolean goToSchemeService(Node node, Uri uri) {
        return goToSchemeService(node, uri, null);
    }

    public static boolean goToSchemeService(Node node, Uri uri, Bundle params) {
        Context context = ContextHolder.getContext();
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params != null) {
            intent.putExtras(params);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
