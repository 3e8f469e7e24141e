// Stand-in for the login SDK's thread helper (com.taobao.login4android.thread).
package com.taobao.login4android.thread;

import android.os.Looper;

public class LoginThreadHelper {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
