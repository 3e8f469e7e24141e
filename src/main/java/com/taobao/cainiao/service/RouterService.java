package com.taobao.cainiao.service;

import android.content.Context;
import android.os.Bundle;

/**
 * Implemented by RouterImpl; registered by name with the service managers.
 */
public interface RouterService {
    void navigation(Context context, String url);
    void navigation(Context context, String url, Bundle extra, int requestCode);
    void navigation(Context context, String url, Bundle extra);
}
