// Stand-in for the QQ open SDK (a share and sign-in service): its HTTP helper. No QQ server is
// reached from here: a request is kept (url, method, parameters) and answered with no body.
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class HttpUtils {
    private static final List<Object[]> REQUESTS = new ArrayList<Object[]>();

    public static String a(Context context, String url, String method, Bundle params) {
        synchronized (REQUESTS) {
            REQUESTS.add(new Object[]{url, method, params == null ? null : new Bundle(params)});
        }
        return null;
    }
}
