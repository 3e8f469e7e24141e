package com.taobao.milavan.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Opens a route (with extras, or for a result) and sets an activity's finish transition;
 * implemented by RouterServiceImpl and found by its interface name in the service registry.
 */
public interface RouterService extends CommonService {
    void navigation(Context context, String path);

    void navigation(Context context, String path, Bundle extras);

    void navigation(Context context, String path, Bundle extras, int requestCode);

    void setFinishTransition(Activity activity);
}
