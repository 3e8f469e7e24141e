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
    /** The text the app's storage keeps under the key. */
    String getStringStorage(String key);
    void saveStorage(String key, String value);
}
