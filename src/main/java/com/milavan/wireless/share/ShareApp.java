/*
 * Shares the app itself: shareApp reads titles and texts from string resources, builds two
 * ShareData payloads, assigns them to the channel slots of a ShareDateSet and hands the set, with
 * a list of channel codes, to the injected IShareBusiness. The activity's later result must be
 * passed through shareCallBack so the same business object can finish the share.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Intent;

import com.milavan.wireless.R;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.data.ShareData;

import java.util.ArrayList;

public class ShareApp {
    private static final String PAGE_SHARE_APP = "Page_ShareApp";
    private static final String SHARE_APP = "ShareApp";
    private IShareBusiness mShareBusiness;

    public ShareApp() {
        this.mShareBusiness = null;
        // The share business comes from InjectContainer, so every method here delegates to
        // whatever implementation was registered there.
        this.mShareBusiness = InjectContainer.getIShareBusiness();
    }

    public void shareApp(Activity ctx) {
        MilavanStatistics.ctrlClick(SHARE_APP);
        String title = ctx.getString(R.string.share_app_title);
        String app_title_weixin = ctx.getString(R.string.share_title_weixin);
        StringBuilder text = new StringBuilder(ctx.getString(R.string.share_app_more));
        StringBuilder text_weixin = new StringBuilder(ctx.getString(R.string.share_app_more_weixin));
        // The first payload, used for Copy and SMS, passes the generated image path as the fifth
        // argument; the second, used for the other channels, passes it as the sixth and leaves the
        // fifth null.
        ShareData shareDate1 = ShareAPIHelper.genShareData(PAGE_SHARE_APP, title, text.toString(), "http://app.example", this.mShareBusiness.genImagePath(ctx), null);
        ShareData shareDate2 = ShareAPIHelper.genShareData(PAGE_SHARE_APP, app_title_weixin, text_weixin.toString(), "http://app.example", null, this.mShareBusiness.genImagePath(ctx));
        ShareDateSet info = new ShareDateSet();
        info.setCopeData(shareDate1);
        info.setSmsData(shareDate1);
        info.setQqData(shareDate2);
        info.setQqZoneData(shareDate2);
        info.setWxData(shareDate2);
        info.setWxpData(shareDate2);
        info.setSinaData(shareDate2);
        ArrayList<String> shareCodeList = new ArrayList<>();
        shareCodeList.add("WeChatFriend");
        shareCodeList.add("WeChatTimeLine");
        shareCodeList.add("SMS");
        shareCodeList.add("Copy");
        this.mShareBusiness.share(ctx, info, shareCodeList);
    }

    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        this.mShareBusiness.shareCallBack(requestCode, resultCode, data);
    }
}
