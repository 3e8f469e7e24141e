/*
 * Turns a push message into a jump intent, then either opens the target page directly or posts a
 * notification. handleAgooMessage first drops the message when the top page declines
 * notifications. It then takes a link from link_url or builds one by type from other fields,
 * rewrites it through a redirect template, and fills the inherited intent. Entrust messages start
 * the activity at once; others are wrapped in a PendingIntent aimed at
 * NotificationClickTransitActivity and shown through NotificationUtil. Messages lacking a
 * description or a link are reported as errors.
 */
package com.milavan.wireless.components.agoo.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.base.PageInfo;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.router.biz.GuoGuoDefaultRedirectUrl;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.agoo.AgooIntentUtil;
import com.milavan.wireless.components.agoo.base.BaseExecutor;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.NotificationUtil;
import com.taobao.orange.OrangeConfig;

import java.io.IOException;
import java.util.Random;

public class NewAgooExecutor extends BaseExecutor {


    public static transient volatile IpChange $ipChange;

    /**
     * FROM and ENTRUST are the extra key and value put on the jump intent for entrust messages.
     */
    public static final String FROM = "from";

    public static final String ENTRUST = "entrust";

    public NewAgooExecutor(Context cContext) {
        // mContext is inherited; it must be an Activity for entrust messages to open a page.
        mContext = cContext;
    }

    private final static String LINK_URL = "link_url";
    private final static String descriptionKey = "description";
    private final static String imgUrlKey = "gg_img_url";

    public void handleAgooMessage(JSONObject parameters, int mType) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1379dfbc", new Object[]{this, parameters, new Integer(mType)});
            return;
        }

        // Only the last page on the stack is checked; with no live page, the message always goes
        // on.
        PageInfo pageInfo = PageStackManager.getInstance().getLastPageInfo();
        if (pageInfo != null && pageInfo.activityWeakReference != null && pageInfo.activityWeakReference.get() != null) {
            Activity activity = pageInfo.activityWeakReference.get();
            if (activity instanceof BaseActivity) {
                if (!((BaseActivity) activity).needShowNotification()) {
                    return;
                }
            }
            if (activity instanceof BaseFragmentActivity) {
                if (!((BaseFragmentActivity) activity).needShowNotification()) {
                    return;
                }
            }
        }


        // Calls the base execute directly, since this class overrides execute with an empty body.
        super.execute(parameters);

        String content = parameters.getString(descriptionKey);
        String linkurl = parameters.getString(LINK_URL);
        final String imgUrl = parameters.getString(imgUrlKey);

        if (mType == 1
                && TextUtils.isEmpty(linkurl)) {

            String mailNo = parameters.getString("mailNo");
            String tpCode = parameters.getString("tpCode");
            String orderCode = parameters.getString("orderCode");

            StringBuilder params = new StringBuilder("");
            if (!TextUtils.isEmpty(mailNo)) {
                params.append("mail_number");
                params.append("=");
                params.append(mailNo);
            }

            if (!TextUtils.isEmpty(tpCode)) {
                // The separator is added only when an earlier pair was already written.
                if (!TextUtils.isEmpty(params.toString())
                        ) {
                    params.append("&");
                }
                params.append("company_code");
                params.append("=");
                params.append(tpCode);
            }

            if (!TextUtils.isEmpty(orderCode)) {
                if (!TextUtils.isEmpty(params.toString())
                        ) {
                    params.append("&");
                }
                params.append("order_code");
                params.append("=");
                params.append(orderCode);
                params.append("&querySourceId=68719476737");
            }

            linkurl = "guoguo://go/logistic?" + params.toString();
        } else if (6 == mType && TextUtils.isEmpty(linkurl)) {
            // Type 6 falls back to the linkurl key when link_url is empty.
            linkurl = parameters.getString("linkurl");
        } else if (8 == mType && TextUtils.isEmpty(linkurl)) {//揽件推送
            String orderId = parameters.getString("orderId");
            linkurl = "guoguo://go/postman_take_order?orderId=" + orderId;
        }

        // Both a description and a link are required; otherwise the whole JSON is reported as an
        // IOException and nothing is shown.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(linkurl)) {

            String redirectKey = AgooIntentUtil.getInstance().getRedirectKey(linkurl);
            // The remote redirect config wins; the built-in default table is consulted only when
            // it has no entry for this key.
            String queryKeys = OrangeConfig.getInstance().getConfig("redirect", redirectKey, "");
            if (TextUtils.isEmpty(queryKeys)) {
                queryKeys = GuoGuoDefaultRedirectUrl.getDefaultRedirectUrl(redirectKey);
            }
            // When a template exists, the link becomes the result of copyQueryParams applied to
            // the template and the original link.
            if (!TextUtils.isEmpty(queryKeys)) {//填充字段
                Uri dirctUrl = Uri.parse(queryKeys);
                Uri linkUrl = Uri.parse(linkurl);

                linkurl = AgooIntentUtil.getInstance().copyQueryParams(dirctUrl, linkUrl).toString();
            }

            String strAgoo_source = parameters.getString("agoo_source");
            AgooIntentUtil.getInstance().fillJumpIntent(intent, linkurl, strAgoo_source);
            MiniNavUtils.source = "UrlScheme";
            if ("agoo_source_entrust".equals(strAgoo_source)) {
                MilavanLog.i("agoo_tag", "receive entrust dialog and now jump to target actvity");
                // Without an Activity context, the method returns before finish().
                if(!(mContext instanceof Activity)) {
                    MilavanLog.w("agoo_tag", "context not instance actvity");
                    return;
                }
                intent.putExtra(FROM, ENTRUST);
                intent.setData(Uri.parse("guoguo://go/home_page"));
                mContext.startActivity(intent);
            } else {
                intent.putExtra("AliAgooMsgID", parameters.getString("id"));
                intent.putExtra("nbMsgId", parameters.getString("nbMsgId"));
                Intent intentClick = new Intent();
                intentClick.setClass(mContext, NotificationClickTransitActivity.class);
                intentClick.putExtra("target_intent_params", intent);
                // The request code mixes the current time, truncated to int, with a random 0–9999.
                // Successive notifications thus likely get distinct PendingIntents instead of
                // overwriting each other's extras under FLAG_UPDATE_CURRENT.
                final PendingIntent pend = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis()
                        + new Random().nextInt(10000), intentClick, PendingIntent.FLAG_UPDATE_CURRENT);

                String title = parameters.getString("title");
                if (TextUtils.isEmpty(title)) {
                    String agooName = "包裹助手";
                    title = agooName;
                }

                // The message id doubles as the notification id.
                String notifyId=parameters.getString("id");
                NotificationUtil.getInstance().notify(title, content, imgUrl, pend, notifyId, parameters);
            }
            // Runs after both the entrust start and the notification.
            finish();
        } else {
            IOException ioException=new IOException(parameters.toJSONString());
            ExceptionReporter.report(MilavanApplication.getInstance(),"DORADO_ERROR",ioException);
        }
    }


    /**
     * Does nothing past the dispatch check, so calling execute on this class never reaches
     * BaseExecutor's version.
     */
    @Override
    public void execute(JSONObject parameters) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("17a0a0f4", new Object[]{this, parameters});
            return;
        }

    }


}
