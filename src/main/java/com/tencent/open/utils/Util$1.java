/*
 * A thread that sends one report: run passes the stored context, a fixed report address, "GET" and
 * the stored bundle to HttpUtils.a. An exception only ends the thread after its message goes to
 * f.e. It runs apart from the caller only if started with start().
 */
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.pnf.dex2jar2;
import com.tencent.open.a.f;

final class Util$1 extends Thread {
    final Context context;
    final Bundle bundle;

    Util$1(Context context, Bundle bundle) {
        super();
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        try {
            HttpUtils.a(context, "http://cgi.qplus.com/report/report", "GET", bundle);
            return;
        } catch(Exception e) {
            f.e("openSDK_LOG.Util", "reportBernoulli has exception: " + e.getMessage());
            return;
        }
    }
}
