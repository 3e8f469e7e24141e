/*
 * Turns marketing pushes into notifications that open the logistics detail screen for links with
 * the logistic deep-link prefix, or the in-app web view for any other link. handle reads
 * description, link_url and title from the app's own pushes. handleFromAgooPlatform reads url,
 * text and title from platform pushes, passes a box message built from them to BoxMessageHander,
 * and marks the message box red dot on the main thread.
 */
package com.milavan.wireless.agoo.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.TaskStackBuilder;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.agoo.IAgooMarketingHandler;
import com.milavan.wireless.components.cdss.message.CDSSMessage;
import com.milavan.wireless.cdss.message.MessageTypeEnum;
import com.milavan.wireless.cdss.message.submsg.BoxHeaderInfo;
import com.milavan.wireless.cdss.message.submsg.BoxMessage;
import com.milavan.wireless.cdss.message.submsg.BoxMessageHander;
import com.milavan.wireless.cdss.message.submsg.BoxTemplateInfo;
import com.milavan.wireless.logisticsdetail.presentation.view.activity.LogisticDetailActivity;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.windvane.activity.GuoGuoWebViewActivity;

import java.util.Date;

public class AgooMarketingHandler implements IAgooMarketingHandler {
    private static AgooMarketingHandler mInstance;

    private NotificationUtil mNotificationUtil;
    private Context mContext;
    private Handler mMainHander;

    private AgooMarketingHandler(Context context) {
        mContext = context;
        mNotificationUtil = NotificationUtil.getInstance(mContext);
        // Bound to the main looper so work posted through it runs on the main thread whichever
        // thread delivered the push.
        mMainHander = new Handler(mContext.getMainLooper());
    }

    public static AgooMarketingHandler getInstance(Context context) {
        if (null == mInstance && null != context) {
            synchronized (AgooMarketingHandler.class) {
                mInstance = new AgooMarketingHandler(context);
            }
        }
        return mInstance;
    }

    @Override
    public void handle(JSONObject message) {
        String desc = message.getString("description");
        // Both a non-empty description and a non-blank link_url are required, otherwise no
        // notification is shown.
        if (!StringUtil.isEmpty(desc)) {
            String linkUrl = message.getString("link_url");
            if (StringUtil.isNotBlank(linkUrl)) {
                Intent intent;
                // The deep link's mailNo, cpCode and orderCode query parameters become detail
                // extras, and a missing parameter gives a null extra.
                if (linkUrl.startsWith("guoguo://go/logistic")) {
                    Uri uri = Uri.parse(linkUrl);
                    intent = new Intent(mContext, LogisticDetailActivity.class);
                    intent.putExtra("mail_number", uri.getQueryParameter("mailNo"));
                    intent.putExtra("company_code", uri.getQueryParameter("cpCode"));
                    intent.putExtra("order_code", uri.getQueryParameter("orderCode"));

                } else {
                    intent = new Intent(mContext, GuoGuoWebViewActivity.class);
                    intent.putExtra(WVWebViewFragment.URL, linkUrl);
                }

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                // Both branches build the back stack from the web view activity's parents, even
                // when the target is the detail screen.
                stackBuilder.addParentStack(GuoGuoWebViewActivity.class);
                stackBuilder.addNextIntent(intent);

                // The request code is the current time truncated to an int, so successive
                // notifications usually keep separate PendingIntents; two created within the same
                // millisecond share one, and the later extras replace the earlier.
                PendingIntent pIntent = stackBuilder.getPendingIntent(
                        (int) System.currentTimeMillis(),
                        PendingIntent.FLAG_UPDATE_CURRENT);

                String title = message.getString("title");
                // A blank payload title falls back to the fixed app title.
                if (StringUtil.isBlank(title)) {
                    title = "快递助手";
                }

                mNotificationUtil.notify(title, desc, pIntent);
            }
        }
    }

    @Override
    public void handleV2(JSONObject message) {
    }

    @Override
    public void handleFromAgooPlatform(JSONObject message) {
        CDSSMessage msg = new CDSSMessage();
        msg.setSendId("agoo");
        msg.setSendTime(new Date().getTime());
        msg.setMsgType(MessageTypeEnum.MESSAGE_TYPE_BOX_MSG.getType());
        // The send time and the message id come from separate Date objects, so they can differ by
        // a millisecond.
        msg.setMsgId(new Date().getTime());


        BoxMessage boxMessage = new BoxMessage();
        BoxHeaderInfo headerInfo = new BoxHeaderInfo();
        headerInfo.setAction(message.getString("url"));
        headerInfo.setSummary(message.getString("text"));
        headerInfo.setBizType("activity");
        headerInfo.setConversationId("activity");
        headerInfo.setIcon("https://static.example/tps/marketing-icon-150-150.png");
        // The header title falls back to the marketing string resource when the payload title is
        // empty.
        headerInfo.setTitle(TextUtils.isEmpty(message.getString("title")) ? mContext.getString(R.string.message_marketing) : message.getString("title"));

        BoxTemplateInfo tempInfo = new BoxTemplateInfo();

        boxMessage.setHeader(headerInfo);
        boxMessage.setTmp(tempInfo);

        // The bean is serialized to a JSON string and parsed back to get the JSONObject that
        // setData takes.
        msg.setData(JSON.parseObject(JSONObject.toJSONString(boxMessage)));


        // With no url the method stops after building the box message, so no notification is
        // shown, nothing is handed to BoxMessageHander and the red dot stays unchanged.
        if (TextUtils.isEmpty(headerInfo.getAction())) {
            return;
        }
        Intent intent;
        if (headerInfo.getAction().startsWith("guoguo://go/logistic")) {
            Uri uri = Uri.parse(headerInfo.getAction());
            intent = new Intent(mContext, LogisticDetailActivity.class);
            intent.putExtra("mail_number", uri.getQueryParameter("mailNo"));
            intent.putExtra("company_code", uri.getQueryParameter("cpCode"));
            intent.putExtra("order_code", uri.getQueryParameter("orderCode"));

        } else {
            intent = new Intent(mContext, GuoGuoWebViewActivity.class);
            intent.putExtra(WVWebViewFragment.URL, headerInfo.getAction());
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(GuoGuoWebViewActivity.class);
        stackBuilder.addNextIntent(intent);

        PendingIntent pIntent = stackBuilder.getPendingIntent(
                (int) System.currentTimeMillis(),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The header title was already set from the payload or the resource, so this fallback
        // applies only if that resource string is empty.
        String title = TextUtils.isEmpty(headerInfo.getTitle()) ? "快递助手" : headerInfo.getTitle();
        // With no text, the body repeats the title, so a payload with only a title shows it twice.
        String desc = TextUtils.isEmpty(headerInfo.getSummary()) ? title : headerInfo.getSummary();



        mNotificationUtil.notify(title, desc, pIntent);

        // The box message is handed on only after the notification has been posted.
        new BoxMessageHander().hander(msg);
        mMainHander.post(new Runnable() {
            @Override
            public void run() {
                // 标记消息盒子有新消息
                MessageBoxRedDotUtil.markNewMessage(true);
            }
        });
    }


}
