package com.taobao.cainiao.service;

import android.content.Context;
import com.taobao.cainiao.logistic.ui.view.entity.ShareEntity;

/**
 * Implemented by ShareImpl; registered by name with the service managers.
 */
public interface ShareService {
    void share(Context context, ShareEntity shareEntity);
}
