package com.taobao.cainiao.service;

import android.content.Context;

/**
 * Implemented by RuntimeServiceImpl; registered by name with the service managers.
 */
public interface RuntimeService {
    boolean isLogin();
    String getUserId();
    void notLoginWhenResume(Context context);
}
