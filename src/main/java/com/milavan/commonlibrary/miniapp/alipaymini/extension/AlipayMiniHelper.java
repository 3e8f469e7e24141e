package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;

/**
 * The invite to pick parcels up for each other: a mini program card whose page binds the friend
 * with the inviter's token. It is offered only when Alipay is on the phone.
 */
public class AlipayMiniHelper {

    private static final String INVITE_PATH = "subPages/friendBind/index";
    private static final String INVITE_TITLE = "加我为亲友，一起互助取件吧";
    private static final String INVITE_URL = "https://page.share.example/mcn/ggpromo/applet.html?appId=";

    /**
     * With showToast the user is told when Alipay is missing.
     */
    public static boolean checkAlipayAvailable(boolean showToast) {
        Context context = MilavanApplication.getInstance();
        boolean available = AppUtils.isAlipayAvilible(context);
        if (!available && showToast) {
            ToastUtil.show(context, "请先安装支付宝");
        }
        return available;
    }

    /**
     * The card for an invite token; null without a token. hasChoose says whether parcels were
     * chosen for the friend, channelId where the invite started.
     */
    public static ShareContent buildInviteShareContent(String token, boolean hasChoose, String channelId) {
        if (token == null || token.length() == 0) {
            return null;
        }
        ShareContent content = new ShareContent();
        content.shareType = 6;
        content.title = INVITE_TITLE;
        content.url = INVITE_URL;
        content.content = INVITE_PATH + "?userToken=" + token + "&hasChoose=" + hasChoose + "&channel=" + channelId;
        content.extraInfo = new HashMap<>();
        content.extraInfo.put("miniId", "YOUR_MINI_PROGRAM_ID");
        content.extraInfo.put("miniprogramType", AppUtils.isDebugMode ? 2 : 0);
        return content;
    }
}
