/*
 * Shows a share window for a ShareModel, offering only the channels listed in its
 * shareServiceTypes. One ShareContent, built from the model's title, description and URL, is
 * reused for every channel. Nothing happens when the model is null or the context is not an
 * Activity, and the window is skipped if the Activity is finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.share.ShareSupport;
import com.taobao.milavan.logistic.ui.view.entity.ShareModel;
import com.taobao.milavan.service.ShareService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareServiceImpl implements ShareService {
    @Override
    public void share(Context activityContext, ShareModel shareModel) {
        if (null == shareModel || !(activityContext instanceof Activity)) {
            return;
        }
        ShareContent content = ShareContentHelper.genShareContent(
                shareModel.title, shareModel.description, shareModel.url,
                null, null, 1);
        // The map holds the content for each channel and the list sets the order the channels
        // appear in. A channel listed twice is added twice to the list but only once to the map.
        Map<ShareType, ShareContent> shareChannelMap = new HashMap<>();
        List<ShareItem> shareItems = new ArrayList<>();
        // A null channel list still shows the window, just with no channels.
        if (shareModel.shareServiceTypes != null) {
            for (ShareServiceType channel : shareModel.shareServiceTypes) {
                switch (channel) {
                    case COPY:
                        shareChannelMap.put(ShareType.Share2Copy, content);
                        shareItems.add(new ShareItem(ShareType.Share2Copy));
                        break;
                    case SMS:
                        shareChannelMap.put(ShareType.Share2SMS, content);
                        shareItems.add(new ShareItem(ShareType.Share2SMS));
                        break;
                    case QQ:
                        shareChannelMap.put(ShareType.Share2QQ, content);
                        shareItems.add(new ShareItem(ShareType.Share2QQ));
                        break;
                    case WxFriend:
                        shareChannelMap.put(ShareType.Share2Weixin, content);
                        shareItems.add(new ShareItem(ShareType.Share2Weixin));
                        break;
                    // Channel types without a case here are dropped.
                    default:
                        break;
                }
            }
        }
        if (!((Activity) activityContext).isFinishing()) {
            ShareSupport.getInstance().showShareWindow((Activity) activityContext, shareChannelMap, shareItems, "", "", "");
        }
    }
}
