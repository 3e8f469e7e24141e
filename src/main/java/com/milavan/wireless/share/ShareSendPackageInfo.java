/*
 * Shares one sender order. Two descriptions are formatted from the order's carrier, mail number
 * and transit list, one with and one without the event time. The copy payload fills the copy and
 * SMS slots, the other payload fills the five social slots, and the set is shared over four fixed
 * routes. shareCallBack forwards activity results to the injected share business.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Intent;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailTransitData;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.domain.LogisticTransitUtil;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.data.ShareData;

import java.util.ArrayList;
import java.util.List;

public class ShareSendPackageInfo {

    private IShareBusiness mShareBusiness;
	private static final String PAGE_SHARE_SENDRECORD = "Page_ShareSendRecord";

    public ShareSendPackageInfo() {
        mShareBusiness = InjectContainer.getIShareBusiness();
    }

    public void shareSendPackageInfo(Activity activity,
            TBStationSenderOrderModel data) {

        String someTitle = activity.getString(R.string.share_send_detail);
        String wxTitle = activity.getString(R.string.share_title_weixin);
        // The two calls differ only in the flag, which blanks the time in the second text.
        String content = formatSendOrderDescription(activity, data, false);
        String wxContent = formatSendOrderDescription(activity, data, true);

        ShareData copy_data = ShareAPIHelper.genShareData(
                PAGE_SHARE_SENDRECORD, someTitle, content,
                "http://courier.example", mShareBusiness.genImagePath(activity), null);
        // Puts the image path in the last argument and leaves the fourth null, unlike the copy
        // payload.
        ShareData pic_data = ShareAPIHelper.genShareData(
                PAGE_SHARE_SENDRECORD, wxTitle, wxContent,
                "http://courier.example", null,
                mShareBusiness.genImagePath(activity));

        ShareDateSet dataSet = new ShareDateSet();
        dataSet.setCopeData(copy_data);
        dataSet.setSmsData(copy_data);
        dataSet.setQqData(pic_data);
        dataSet.setQqZoneData(pic_data);
        dataSet.setWxData(pic_data);
        dataSet.setWxpData(pic_data);
        dataSet.setSinaData(pic_data);

        ArrayList<String> shareRouter = new ArrayList<String>();
        shareRouter.add("WeChatFriend");
        shareRouter.add("WeChatTimeLine");
        shareRouter.add("SMS");
        shareRouter.add("Copy");
        mShareBusiness.share(activity, dataSet, shareRouter);
    }

    /**
     * Picks one of two string-resource formats. When transit data exist it uses the transit format
     * with carrier, mail number, time and description; otherwise it uses the empty format with
     * carrier and mail number only.
     */
    private String formatSendOrderDescription(Activity activity,
                                              TBStationSenderOrderModel model, boolean isWeiXin) {
        String transitStr = "";
        try {
            List<LogisticDetailTransitData> trasList = LogisticTransitUtil.transTransitItem(model.getTransitList());
            if (trasList != null && trasList.size() > 0) {
                // Takes the last entry of the converted list; with three entries that is index 2.
                LogisticDetailTransitData trans = trasList.get(trasList.size() - 1);
                TBSenderOrderInfoItem.OrderBaseInfo base = model
                        .getOrderInfoItem().getBaseInfo();
                // When isWeiXin is set, an empty string takes the place of the time, so the format
                // still gets the same number of arguments.
                transitStr = String.format(
                        activity.getString(R.string.share_send_detail_formattransit),
                        base.getCpName(), base.getMailNo(),
                        isWeiXin ? "" : trans.getData().time,
                                trans.getData().standerdDesc);
            } else {
                TBSenderOrderInfoItem.OrderBaseInfo base = model
                        .getOrderInfoItem().getBaseInfo();
                transitStr = String.format(
                        activity.getString(R.string.share_send_detail_formatempty),
                        base.getCpName(), base.getMailNo());
            }
        } catch (Exception e) {
            // Any exception in the lookups, such as missing order info, falls back to the empty
            // format with both fields blank, so some share text is always returned.
            transitStr = String.format(
                    activity.getString(R.string.share_send_detail_formatempty),
                    "", "");
        }
        return transitStr;
    }

    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        mShareBusiness.shareCallBack(requestCode, resultCode, data);
    }
}
