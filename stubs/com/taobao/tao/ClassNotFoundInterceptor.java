// Stand-in for the host framework's interceptor of classes not found in a bundle: keeps that the app went to background.
package com.taobao.tao;

public class ClassNotFoundInterceptor {

    private static volatile boolean paused;

    public static void onPause() {
        paused = true;
    }
}
