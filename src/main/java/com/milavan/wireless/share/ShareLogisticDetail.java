/*
 * Builds a share of one parcel's logistics details from a multi-line summary (carrier, mail number
 * and latest status), a tracking link made from the mail number, and a fixed promotional message.
 * Three payloads are spread over the seven slots of a share set and shared over a fixed list of
 * six routes. shareCallBack forwards activity results to the injected share business.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.LogisticDetailShareDTO;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.StringUtil;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.data.ShareData;
import com.ut.share.data.ShareData.MessageType;

import java.util.ArrayList;

public class ShareLogisticDetail {
    private static final String PAGE_SHARE_LOGISTICDETAIL = "Page_ShareLogisticDetail";

    private IShareBusiness mShareBusiness;

    public ShareLogisticDetail() {
        mShareBusiness = InjectContainer.getIShareBusiness();
    }

    public void shareLogisticDetail(Activity context, LogisticDetailShareDTO data) {
        String que_qq_title = context.getString(R.string.share_ld_title);
        String que_wx_title = context.getString(R.string.share_title_weixin);
        String cpName = data.getCpName();
        String mailNo = data.getMailNo();
        String lastLogisticContent = data.getLogisticDetail();
        String lastLogisticTime = data.getLogisticTime();
        // The mail number is appended to a fixed page address, and the copy and text payloads both
        // use this link.
        String svnMailNo = "http://wap.parcel-app.example/wuliuDetail.htm?mailNo="
            + mailNo;

        StringBuilder que_qq_description_build = new StringBuilder();
        que_qq_description_build.append(cpName == null ? ""
            : cpName).append(" ");
        if (!TextUtils.isEmpty(mailNo)) {
            que_qq_description_build.append(mailNo).append("\n");
        }
        if (!StringUtil.isBlank(lastLogisticTime)) {
            que_qq_description_build.append("【" + lastLogisticTime
                + "】 ");
        }
        if (StringUtil.isNotBlank(lastLogisticContent)) {
            que_qq_description_build.append(lastLogisticContent + " ");
        }
        que_qq_description_build.append(context
            .getString(R.string.share_ld_more));

        StringBuilder que_more = new StringBuilder();
        que_more.append(context.getString(R.string.share_title_weixin));
        // Each missing field prints a fixed placeholder instead of null, so the summary always has
        // all three labelled lines after the title, followed by the closing prompt.
        que_more.append("\n快递公司：").append(cpName == null ? "未知"
            : cpName);
        que_more.append("\n快递单号：").append(mailNo == null ? "未知"
            : mailNo);
        que_more.append("\n物流信息：").append(
            lastLogisticContent == null ? "未知"
                : lastLogisticContent);
        que_more.append("\n查看全部物流跟踪纪录，请戳这里>>");
        String que_more_string = que_more.toString();

        // Used for copy and SMS; its body is the summary without the link appended, and the link
        // is passed separately.
        ShareData copy_data = ShareAPIHelper.genShareData(
            PAGE_SHARE_LOGISTICDETAIL, que_qq_title,
            que_more.toString(), svnMailNo, mShareBusiness.genImagePath(context), null);
        // Fixed message and fixed link that ignore the parcel; used for the QZone, Wxp and Sina
        // slots, with the image path in the last argument.
        ShareData pic_data = ShareAPIHelper.genShareData(
            PAGE_SHARE_LOGISTICDETAIL, que_wx_title,
            "我正在使用＃包裹助手－快递神器＃快递跟踪快、准、狠！",
            "http://www.parcel-app.example/mobileApp.htm?spm=0.0.0.0.VYT0yr", null,
            mShareBusiness.genImagePath(context));
        // The summary with the tracking link appended to the text itself, marked as plain text;
        // used for the QQ and Wx slots.
        ShareData text_data = ShareAPIHelper.genShareData(
            PAGE_SHARE_LOGISTICDETAIL, que_wx_title,
            que_more_string + svnMailNo, svnMailNo, null, mShareBusiness.genImagePath(context));
        text_data.setType(MessageType.TEXT);
        ShareDateSet dataSet = new ShareDateSet();
        dataSet.setCopeData(copy_data);
        dataSet.setSmsData(copy_data);
        dataSet.setQqData(text_data);
        dataSet.setQqZoneData(pic_data);
        dataSet.setWxData(text_data);
        dataSet.setWxpData(pic_data);
        dataSet.setSinaData(pic_data);

        // Route names as the share business expects them; the list keeps the order in which they
        // are added.
        ArrayList<String> shareRouter = new ArrayList<String>();
        shareRouter.add("WeChatFriend");
        shareRouter.add("SMS");
        shareRouter.add("Copy");
        shareRouter.add("Sina");
        shareRouter.add("QQ");
        shareRouter.add("QZONE");
        mShareBusiness.share(context, dataSet, shareRouter);
    }

    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        mShareBusiness.shareCallBack(requestCode, resultCode, data);
    }
}
