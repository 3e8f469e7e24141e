/*
 * Drives the message center screens. The query methods ask the injected message-center API for
 * data, and the matching onEvent handlers pass the returned lists to whichever view was attached
 * through the setters. Refresh events simply send the queries again. jump turns a tapped message
 * into navigation: a web page, a logistics detail page, the logistics list fragment or a fixed
 * in-app page, chosen from the message's linkType and msgType. isNewMessage and
 * markMessageReadedIfCan read and clear the unread flags that MessageCenterUtils keeps for each
 * message type.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.acds.buniness.api.IMessageCenterApi;
import com.milavan.wireless.acds.business.datamodel.MCLogisticsMessageInfo;
import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.milavan.wireless.eventbus.event.LogisticsMessageRefreshEvent;
import com.milavan.wireless.eventbus.event.MyMessageRefreshEvent;
import com.milavan.wireless.eventbus.event.acds.QueryLogisticsMessagesEvent;
import com.milavan.wireless.eventbus.event.acds.QueryMyMessagesEvent;
import com.milavan.wireless.mvp.activities.fragments.LogisticsMessageListFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILogisticsMessageListView;
import com.milavan.wireless.mvp.view.IMyMessageView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.MessageCenterUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.windvane.WVNavhelper;

import java.util.List;

public class MessagePresenter extends BasePresenter {

    private static final String TAG = MessagePresenter.class.getSimpleName();

    /**
     * Fetched once in the constructor and reused for every query. Query results do not come back
     * as return values but through the onEvent handlers below.
     */
    private IMessageCenterApi mMessageCenterApi;
    /**
     * Both views start null and are set only through the setters. The query handlers skip a null
     * view, but deleteMessage calls this one without a check.
     */
    private IMyMessageView mMyMessageView;
    private ILogisticsMessageListView mLogisticsMessageListView;

    public MessagePresenter(){
        mMessageCenterApi = InjectContainer.getIMessageCenterApi();
    }

    /**
     * Returns nothing. The list reaches mMyMessageView later through
     * onEvent(QueryMyMessagesEvent).
     */
    public void queryMyMessages() {
        mMessageCenterApi.queryMyMessages();
    }

    public void queryLogisticsMessages() {
        mMessageCenterApi.queryLogisticsMessages();
    }

    /**
     * Removes the stored entry keyed by msgID, then notifies the view at once. It needs a non-null
     * message and a view already set with setMyMessageView.
     */
    public void deleteMessage(MCMessageInfo mcMessageInfo) {
        SharedPreUtils.getInstance(MilavanApplication.getInstance())
                .deleteMessage(mcMessageInfo.msgID);
        mMyMessageView.onDeleteSuccess();
    }

    /**
     * Returns quietly when the context or the message is null. A linkType of "url" opens linkInfo
     * as a web page, "none" picks a native target from msgType, and any other linkType looks at
     * the prefix of linkInfo. Cases that match none of these do nothing.
     */
    public void jump(Context context,MCMessageInfo mMessageInfo){

        if(context == null){
            return;
        }

        if(mMessageInfo == null){
            return ;
        }

        if("url".equals(mMessageInfo.linkType)){
            jump2H5(context,mMessageInfo.linkInfo);
        }else if("none".equals(mMessageInfo.linkType)){
            // A logistics message opens its own detail page only when it is an
            // MCLogisticsMessageInfo carrying mail number and company fields. A plain
            // MCMessageInfo of the same type opens the logistics list instead.
            if("ld".equals(mMessageInfo.msgType)){
                if(mMessageInfo instanceof MCLogisticsMessageInfo){
                    jump2LogisticsDetail(context, (MCLogisticsMessageInfo) mMessageInfo);
                } else {
                    jump2LogisticsMessageList(context);
                }
            }else if("coupon".equals(mMessageInfo.msgType)){
                Bundle args = new Bundle();
                args.putInt("mode", 2);
                Nav.from(context).withExtras(args).toUri("http://milavan.com/my_coupons");
            }else if("CROWD_SOURCE".equals(mMessageInfo.msgType)){
                Nav.from(context).toUri("http://milavan.com/station/crowdSourceHome");
            }
        }else{
            // A null or empty linkInfo, or one with an unrecognised prefix, leads to no
            // navigation.
            if(!TextUtils.isEmpty(mMessageInfo.linkInfo)){
                if(mMessageInfo.linkInfo.startsWith("http://") || mMessageInfo.linkInfo.startsWith("https://")){
                    jump2H5(context,mMessageInfo.linkInfo);
                } else if(mMessageInfo.linkInfo.startsWith("guoguo://go/logistic")){
                    // Reads the tracking keys from the query string. For a link ending in
                    // ?mailNo=123&cpCode=X, mail_number is "123", company_code is "X" and
                    // order_code is null, because getQueryParameter returns null for a missing
                    // key.
                    Uri uri = Uri.parse(mMessageInfo.linkInfo);
                    Bundle args = new Bundle();
                    args.putString("mail_number", uri.getQueryParameter("mailNo"));
                    args.putString("company_code", uri.getQueryParameter("cpCode"));
                    args.putString("order_code", uri.getQueryParameter("orderCode"));
                    Nav.from(context).withExtras(args).toUri("http://milavan.com/logistic_detail");
                }
            }
        }
    };

    /**
     * A null message counts as not new. Otherwise the answer is the flag MessageCenterUtils keeps
     * for the type, so all messages of one type give the same result.
     */
    public boolean isNewMessage(MCMessageInfo messageInfo) {
        boolean ret;
        if (messageInfo != null) {
            ret = MessageCenterUtils.newMessage(messageInfo.msgType);
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Handles seven msgType values. For each, it clears the unread flag and returns true only if
     * the flag was set, so a second call for the same type returns false. Null messages and any
     * other type return false and touch no flag.
     */
    public boolean markMessageReadedIfCan(MCMessageInfo messageInfo) {
        if (messageInfo != null) {
            if ("ld".equals(
                    messageInfo.msgType)) {
                if (MessageCenterUtils.newMessage("ld")) {
                    MessageCenterUtils.markNewMessage(
                            "ld", false);
                    return true;
                }
            } else if ("feedback".equals(messageInfo.msgType)) {
                if (MessageCenterUtils.newMessage("feedback")) {
                    MessageCenterUtils.markNewMessage("feedback", false);
                    return true;
                }
            } else if ("integal".equals(messageInfo.msgType)) {
                if (MessageCenterUtils.newMessage("integal")) {
                    MessageCenterUtils.markNewMessage("integal", false);
                    return true;
                }
            } else if ("coupon".equals(messageInfo.msgType)) {
                if (MessageCenterUtils.newMessage("coupon")) {
                    MessageCenterUtils.markNewMessage("coupon", false);
                    return true;
                }
            } else if ("lbs".equals(messageInfo.msgType)) {
                if (MessageCenterUtils.newMessage("lbs")) {
                    MessageCenterUtils.markNewMessage("lbs", false);
                    return true;
                }
            } else if ("CROWD_SOURCE".equals(messageInfo.msgType)) {
                if (MessageCenterUtils.newMessage("CROWD_SOURCE")) {
                    // Marked as read and reported as changed to the caller
                    MessageCenterUtils.markNewMessage("CROWD_SOURCE", false);
                    return true;
                }
            }  else if ("ding".equals(messageInfo.msgType)) {
                if (MessageCenterUtils.newMessage("ding")) {
                    MessageCenterUtils.markNewMessage("ding", false);
                    return true;
                }
            }
        }
        return false;
    }

    public void setMyMessageView(IMyMessageView myMessageView) {
        this.mMyMessageView = myMessageView;
    }

    public void setLogisticsMessageListView(ILogisticsMessageListView logisticsMessageListView) {
        this.mLogisticsMessageListView = logisticsMessageListView;
    }

    /**
     * Forwards the queried list unchanged, null included. With no view attached the result is
     * dropped.
     */
    public void onEvent(QueryMyMessagesEvent event) {
        List<MCMessageInfo> mcMessageInfos = event.mcMessageInfos;
        if (mMyMessageView != null) {
            mMyMessageView.onQuerySuccess(mcMessageInfos);
        }
    }

    public void onEvent(QueryLogisticsMessagesEvent event) {
        List<MCLogisticsMessageInfo> mcLogisticsMessageInfos = event.mcLogisticsMessageInfos;
        if (mLogisticsMessageListView != null) {
            mLogisticsMessageListView.onQuerySuccess(mcLogisticsMessageInfos);
        }
    }

    public void onEvent(final MyMessageRefreshEvent event) {
        queryMyMessages();
    }

    public void onEvent(final LogisticsMessageRefreshEvent event) {
        queryLogisticsMessages();
    }

    private void jump2H5(Context context,String linkinfo){
        WVNavhelper.gotoWVWebView(context, linkinfo);
    }


    /**
     * Adds the list fragment through the activity's support fragment manager. Any context that is
     * not a FragmentActivity, such as an application context, makes this a no-op.
     */
    private void jump2LogisticsMessageList(Context context) {
        if(context instanceof FragmentActivity) {
            LogisticsMessageListFragment fragment = new LogisticsMessageListFragment();
            CNFragmentController.addFragment(
                    ((FragmentActivity) context).getSupportFragmentManager(),
                    fragment, LogisticsMessageListFragment.TAG);
        }
    }

    /**
     * order_code is added only when isTaoPackage holds and the order code is non-blank. Other
     * packages open the detail page keyed by mail number and company alone.
     */
    private void jump2LogisticsDetail(Context context, MCLogisticsMessageInfo item){
        Bundle args = new Bundle();
        args.putInt("ld_type", 2);
        args.putBoolean("not_show_opt_btn", true);
        args.putString("mail_number", item.mailNo);
        args.putString("company_name", item.cpName);
        args.putString("company_code", item.cpCode);
        if (item.isTaoPackage() && StringUtil.isNotBlank(item.orderCode)) {
            args.putString("order_code", item.orderCode);
        }
        Nav.from(context).withExtras(args).toUri("http://milavan.com/logistic_detail");
    }

}
