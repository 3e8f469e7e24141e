package com.taobao.cainiao.service;

import android.content.Context;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by RuntimeServiceImpl; registered by name with the service managers.
 */
public interface RuntimeService extends CommonService {
    boolean isLogin();
    String getUserId();
    void notLoginWhenResume(Context context);
}
