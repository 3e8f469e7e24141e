/*
 * Opens the share window for the logistic detail page. One ShareContent is built from the entity's
 * title, description and url and reused for every channel. Each listed service type becomes a
 * ShareType entry in the window map and an item in the display list.
 */
package com.taobao.cainiao.service.impl;

import android.app.Activity;
import android.content.Context;

import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.share.ShareSupport;
import com.taobao.cainiao.logistic.ui.view.entity.ShareEntity;
import com.taobao.cainiao.service.ShareService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流详情页分享
 */

public class ShareImpl implements ShareService {

    @Override
    public void share(Context context, ShareEntity shareEntity) {

        // A null entity or a context that is not an Activity returns before any content is built,
        // because the window needs an Activity.
        if (shareEntity == null) {
            return;
        }

        if (!(context instanceof Activity)) {
            return;
        }

        ShareContent content = ShareContentHelper.genShareContent(shareEntity.title,shareEntity.description,shareEntity.url,null,null,1);
        // The map holds one content per share type. The display list keeps the order of
        // shareServiceTypeList, and a repeated type appears in it more than once.
        Map<ShareType, ShareContent> shareWindowMap = new HashMap<>();
        List<ShareItem> displayList = new ArrayList<>();
        // A null type list leaves both collections empty; the window is still requested.
        if (shareEntity.shareServiceTypeList != null) {
            for (ShareServiceType serviceType : shareEntity.shareServiceTypeList) {
                switch (serviceType) {
                    case QQ:
                        shareWindowMap.put(ShareType.Share2QQ, content);
                        displayList.add(new ShareItem(ShareType.Share2QQ));
                        break;
                    case WxFriend:
                        shareWindowMap.put(ShareType.Share2Weixin, content);
                        displayList.add(new ShareItem(ShareType.Share2Weixin));
                        break;
                    case SMS:
                        shareWindowMap.put(ShareType.Share2SMS, content);
                        displayList.add(new ShareItem(ShareType.Share2SMS));
                        break;
                    case COPY:
                        shareWindowMap.put(ShareType.Share2Copy, content);
                        displayList.add(new ShareItem(ShareType.Share2Copy));
                        break;
                    // Types other than these four are left out of both the map and the display
                    // list.
                    default:
                        break;
                }
            }
        }
        Activity activity = (Activity)context;
        // No window is shown for an Activity that is already finishing.
        if (!activity.isFinishing()) {
            ShareSupport.getInstance().showShareWindow(activity,shareWindowMap,displayList,"","","");
        }
    }
}
