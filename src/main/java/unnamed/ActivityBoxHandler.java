/*
 * Turns a marketing push payload into a box message for the "activity" conversation and, when the
 * payload carries a url, either opens that url directly or posts a system notification. After that
 * the message goes to BoxMessageHandler and is saved, the new-message red dot is set on the main
 * thread, and the inherited finish() may raise the unread count. The tracking bundle from the base
 * class travels with the navigation or notification.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.cdss.message.CDSSMessage;
import com.milavan.wireless.components.cdss.message.MessageTypeEnum;
import com.milavan.wireless.cdss.message.submsg.BoxHeaderInfo;
import com.milavan.wireless.components.cdss.message.submsg.BoxMessage;
import com.milavan.wireless.components.cdss.message.submsg.BoxMessageHandler;
import com.milavan.wireless.components.cdss.message.submsg.BoxTemplateInfo;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;

import java.util.Date;

public class ActivityBoxHandler extends AgooMessageBase {
    /**
     * mContext must be set here before initFromPayload, which reads a string resource from it when
     * the payload has no title.
     */
    public ActivityBoxHandler(Context context) {
        mContext = context;
    }

    @Override
    public void initFromPayload(JSONObject jsonObject) {
        // Must run first: it creates trackBundle, which the url's query values are added to below.
        super.initFromPayload(jsonObject);
        final CDSSMessage cdssMessage = new CDSSMessage();
        cdssMessage.setSendId("agoo");
        cdssMessage.setSendTime(new Date().getTime());
        cdssMessage.setMsgType(MessageTypeEnum.MESSAGE_TYPE_BOX_MSG.getType());
        cdssMessage.setMsgId(new Date().getTime());
        BoxMessage boxMessage = new BoxMessage();
        BoxHeaderInfo boxHeaderInfo = new BoxHeaderInfo();
        boxHeaderInfo.setAction(jsonObject.getString("url"));
        boxHeaderInfo.setSummary(jsonObject.getString("text"));
        boxHeaderInfo.setBizType("activity");
        boxHeaderInfo.setConversationId("activity");
        boxHeaderInfo.setIcon("https://gw.alicdn.com/tps/TB1_w22MXXXXXaaXXXXXXXXXXXX-150-150.png");
        // A missing or empty "title" falls back to a string resource, so the header title is
        // either the payload value or that resource text.
        String title = TextUtils.isEmpty(jsonObject.getString("title")) ? mContext
            .getString(R.string.message_marketing) : jsonObject.getString("title");
        boxHeaderInfo.setTitle(title);
        BoxTemplateInfo boxTemplateInfo = new BoxTemplateInfo();
        boxMessage.setHeader(boxHeaderInfo);
        boxMessage.setTmp(boxTemplateInfo);
        // Round-trips the bean through JSON text so the message data is held as a generic
        // JSONObject.
        cdssMessage.setData(JSON.parseObject(JSONObject.toJSONString(boxMessage)));
        // Without a url nothing below runs: no navigation, no notification, no storage, no red dot
        // and no unread count.
        if (!TextUtils.isEmpty(boxHeaderInfo.getAction())) {
            String alertTitle = TextUtils.isEmpty(boxHeaderInfo.getTitle()) ? "包裹助手" : boxHeaderInfo
                    .getTitle();
            String alertDesc = TextUtils.isEmpty(boxHeaderInfo.getSummary()) ? alertTitle : boxHeaderInfo
                    .getSummary();
            // 添加业务埋点需要的数据
            Uri uri = Uri.parse(boxHeaderInfo.getAction());
            // Absent query parameters are stored as null; for example, a url without cpCode leaves
            // company_code null.
            trackBundle.putString("mail_number", uri.getQueryParameter("mailNo"));
            trackBundle.putString("company_code", uri.getQueryParameter("cpCode"));
            trackBundle.putString("order_code", uri.getQueryParameter("orderCode"));
            if ("agoo_source_entrust".equals(jsonObject.getString("agoo_source"))) {
                AppLogger.i("agoo_tag", "receive entrust dialog and now jump to target actvity");
                // Router navigation here needs an Activity context; otherwise the method returns
                // before the message is handled, saved or counted.
                if (!(mContext instanceof Activity)) {
                    AppLogger.w("agoo_tag", "context not instance actvity");
                    return;
                }
                Router.from(mContext).withExtras(trackBundle).toUri(boxHeaderInfo.getAction());
            } else {
                AgooIntentUtil.getInstance().showNotification(alertTitle, alertDesc, boxHeaderInfo.getAction(), trackBundle);
            }
            BoxMessageHandler boxMessageHandler = new BoxMessageHandler();
            boxMessageHandler.handler(cdssMessage);
            boxMessageHandler.saveMessageStorage(cdssMessage);
            new Handler(mContext.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MessageBoxRedDotUtil.markNewMessage(true);
                }
            });
            finish();
        }
    }
}
