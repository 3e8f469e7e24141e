package com.taobao.milavan.service;

import android.content.Context;
import com.taobao.milavan.logistic.ui.view.entity.ShareModel;

/**
 * Implemented by ShareServiceImpl; registered by name with the service managers.
 */
public interface ShareService {
    /** The channels a page can be shared to. */
    enum ShareServiceType {
        QQ, WxFriend, SMS, COPY
    }

    void share(Context activityContext, ShareModel shareModel);
}
