/*
 * Builds ShareContent for sharing a WeChat mini program page, and checks whether WeChat is
 * installed. buildShareContent fills in the title, the URL, a page path that carries the token,
 * the hasPackage flag and an optional channel, a miniId entry in extraInfo, and a bitmap decoded
 * from a local drawable. createTokenShareContent is the shortcut with hasPackage true and no
 * channel.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.graphics.BitmapFactory;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;

public class ReplaceTakeShareUtil {

    public static final String defaultShareTitle = "快来Get这个酷炫技能，学校包裹互相代取，超方便！";

    public static void attachShareImage(ShareContent shareContent) {
        //补充Bitmap形式的图片，使用本地图片
        shareContent.imageBitmap = BitmapFactory
                .decodeResource(MilavanApplication.getInstance().getResources(), R.drawable.wechat_miniapp_face);
    }

    public static ShareContent createTokenShareContent(String token) {
        return buildShareContent(token, true, null);
    }

    public static ShareContent buildShareContent(String token, boolean hasPackage, String channel) {
        ShareContent shareContent = new ShareContent();
        shareContent.shareType = 6;
        shareContent.title = defaultShareTitle;
        //放置微信小程序APPId
        shareContent.url = "https://share.example/mcn/ggpromo/applet.html?appId=";
        // For example, token abc, hasPackage false and channel x give
        // pages/index/index?token=abc&hasPackage=false&channel=x; with a null channel the path
        // ends after hasPackage.
        shareContent.content = "pages/index/index?token=" + token + "&hasPackage=" + hasPackage;
        if (null != channel) {
            shareContent.content += "&channel=" + channel;
        }
        shareContent.extraInfo = new HashMap<String, String>();
        //设置小程序username
        shareContent.extraInfo.put("miniId", "gh_placeholder");
        // The image is decoded from resources anew on each call.
        attachShareImage(shareContent);
        return shareContent;
    }


    /**
     * Returns false when WeChat is missing, and shows a toast only when toast is true.
     */
    public static boolean checkWeixinInstalled(boolean toast) {
        if (!AppUtils
                .isWeixinAvilible(MilavanApplication.getInstance().getApplicationContext())) {
            if (toast) {
                ToastUtil.show(MilavanApplication.getInstance().getApplicationContext(),
                        "你的手机没有微信，请先安装微信");
            }
            return false;
        }
        return true;
    }


}
