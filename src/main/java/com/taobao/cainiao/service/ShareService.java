package com.taobao.cainiao.service;

import android.content.Context;
import com.taobao.cainiao.logistic.ui.view.entity.ShareEntity;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by ShareImpl; registered by name with the service managers.
 */
public interface ShareService extends CommonService {
    /** The channels a page can be shared to. */
    enum ShareServiceType {
        QQ, WxFriend, SMS, COPY
    }

    void share(Context context, ShareEntity shareEntity);
}
