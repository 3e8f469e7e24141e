package com.taobao.cainiao.service;

import android.content.Context;
import android.os.Bundle;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by RouterImpl; registered by name with the service managers.
 */
public interface RouterService extends CommonService {
    void navigation(Context context, String url);
    void navigation(Context context, String url, Bundle extra, int requestCode);
    void navigation(Context context, String url, Bundle extra);
}
