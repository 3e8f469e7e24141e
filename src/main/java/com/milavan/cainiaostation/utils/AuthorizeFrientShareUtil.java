/*
 * Reads the title, text, link and image URL from a ShareContentDTO and builds ShareContent objects
 * that carry the launcher icon as their logo. It then maps share channels to those objects, lists
 * four channels, and passes both to ShareSupport's share window. A localized window title is
 * passed as the event action, along with a fixed page name.
 */
package com.milavan.cainiaostation.utils;

import android.app.Activity;

import com.milavan.cainiaostation.net.domain.ShareContentDTO;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.share.ShareSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorizeFrientShareUtil {
    /**
     * Page name passed as the last argument to showShareWindow.
     */
    private static final String PAGE_SHARE_AUTHORIZE = "Page_AuthorizeFriendShare";

    public void share2AuthorizedFriend(Activity activity, ShareContentDTO shareContentDTO) {
        final String shareTitle = shareContentDTO.getTitle();
        final String shareText = shareContentDTO.getText();
        final String shareLink = shareContentDTO.getLink();
        final String shareImageUrl = shareContentDTO.getImageUrl();
        // The SMS content carries only the text and logo, with title, link and the fourth field
        // left empty.
        ShareContent shareSMSContent = ShareContentHelper.genShareContent("", shareText,
                "", "", ShareContentHelper.genLogoImagePath(activity, R.drawable.ic_launcher));

        ShareContent shareWeixinContent = ShareContentHelper.genShareContent("", shareText,
                "", "", ShareContentHelper.genLogoImagePath(activity, R.drawable.ic_launcher));
        // Unlike the other two, this content also gets the DTO title and link.
        ShareContent shareQQContent = ShareContentHelper.genShareContent(shareTitle, shareText, shareLink, "",
                ShareContentHelper.genLogoImagePath(activity, R.drawable.ic_launcher));

        shareQQContent.shareType = 1;
        shareWeixinContent.shareType = 1;

        // Keys pick which content each channel shares; SMS and Copy share one object.
        Map<ShareType, ShareContent> shareContentMap = new HashMap<>();
        shareContentMap.put(ShareType.Share2SMS, shareSMSContent);
        shareContentMap.put(ShareType.Share2Weixin, shareWeixinContent);
        shareContentMap.put(ShareType.Share2QQ, shareWeixinContent);
        shareContentMap.put(ShareType.Share2Copy, shareSMSContent);

        // Channel items passed with the map: Weixin, QQ, SMS, then Copy.
        List<ShareItem> shareItemList = new ArrayList<>();
        shareItemList.add(new ShareItem(ShareType.Share2Weixin));
        shareItemList.add(new ShareItem(ShareType.Share2QQ));
        shareItemList.add(new ShareItem(ShareType.Share2SMS));
        shareItemList.add(new ShareItem(ShareType.Share2Copy));

        // The action comes from a string resource and the label stays empty.
        String shareEventAction = activity.getString(R.string.st_authorize_frieng_shareWindow_title);
        String shareEventLabel = "";
        ShareSupport.getInstance().showShareWindow(activity, shareContentMap, shareItemList, shareEventAction,
                shareEventLabel, PAGE_SHARE_AUTHORIZE);
    }
}
