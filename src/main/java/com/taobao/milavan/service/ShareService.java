package com.taobao.milavan.service;

import android.content.Context;
import com.taobao.milavan.logistic.ui.view.entity.ShareModel;

/**
 * Implemented by ShareServiceImpl; registered by name with the service managers.
 */
public interface ShareService {
    void share(Context activityContext, ShareModel shareModel);
}
