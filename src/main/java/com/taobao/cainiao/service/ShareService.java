package com.taobao.cainiao.service;

import android.content.Context;
import com.taobao.cainiao.logistic.ui.view.entity.ShareEntity;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by ShareImpl; registered by name with the service managers.
 */
public interface ShareService extends CommonService {
    void share(Context context, ShareEntity shareEntity);
}
