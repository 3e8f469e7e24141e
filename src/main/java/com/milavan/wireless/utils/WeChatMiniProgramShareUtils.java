package com.milavan.wireless.utils;

import android.app.Activity;

import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.share.ShareSupport;

import java.util.HashMap;

/**
 * Shares a WeChat mini program card: its title, the page path inside the mini program, the web
 * page shown to WeChat versions without mini programs, and the card image by URL. The card is
 * built as the share hybrid builds a "wxminiapp" share (content type 6), and sent to WeChat.
 */
public class WeChatMiniProgramShareUtils {

    private static final int SHARE_TYPE_MINI_PROGRAM = 6;
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /**
     * The card image, by URL.
     */
    public static class ShareImageUrlData {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Nothing is shared without an activity.
     */
    public static void startShareMiniProgram(Activity activity, String title, String webpageUrl, String path, ShareImageUrlData imageUrlData) {
        if (activity == null) {
            return;
        }
        ShareContent content = new ShareContent();
        content.shareType = SHARE_TYPE_MINI_PROGRAM;
        content.title = title;
        content.content = path;
        content.url = webpageUrl;
        content.imageUrl = imageUrlData != null ? imageUrlData.getImageUrl() : null;
        content.extraInfo = new HashMap<String, Object>();
        content.extraInfo.put("miniId", MINI_PROGRAM_ID);
        // Debug builds open the mini program's preview version, release builds the released one.
        content.extraInfo.put("miniprogramType", AppUtils.isDebugMode ? 2 : 0);
        ShareSupport.getInstance().share(activity, ShareType.Share2Weixin, content, new IShareCallback() {
            @Override
            public void onPrepare(ShareType shareType, ShareContent shareContent) {
            }

            @Override
            public void onSuccess(ShareType shareType, ShareContent shareContent) {
            }

            @Override
            public void onFailure(ShareType shareType, ShareContent shareContent, ShareException e) {
            }
        });
    }
}
