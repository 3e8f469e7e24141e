/*
 * Runs message-center queries against the "guoguoMessage" store, each filtered by message type and
 * the current user id. The logistics query is a single TQueryArray with success and fail
 * listeners. The personal query is handed to Coordinator as a task that shares one
 * MessageQueryState and one result list. markQueryMessageResultTag sets one ready flag per message
 * type, and returnMyMessagesIfCan waits until all five flags are set. It then merges cached box
 * messages and marketing messages, removes deleted ones, sorts the list and posts it to the main
 * thread.
 */
package com.milavan.wireless.acds.buniness.api.impl;

import android.os.Handler;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.acds.buniness.api.IMessageCenterApi;
import com.milavan.wireless.acds.business.datamodel.MCLogisticsMessageInfo;
import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.milavan.wireless.cdss.message.submsg.BoxMessageHander;
import com.milavan.wireless.task.Coordinator;
import com.milavan.wireless.utils.MessageCenterUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.acache.ACache;
import com.taobao.tql.TFilter;
import com.taobao.tql.TQueryArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogisticsQueryFailListener;
import unnamed.LogisticsQuerySuccessListener;
import unnamed.MyMessagesFailListener;
import unnamed.MyMessagesPostTask;
import unnamed.MyMessagesQueryTask;
import unnamed.MyMessagesSuccessListener;
import unnamed.LogisticsMessagesPostTask;

public class MessageCenterApi extends BaseACDSApi implements IMessageCenterApi {

    public static final String TAG = MessageCenterApi.class.getSimpleName();


    /**
     * Bound to the application's main looper, so every post through it runs on the main thread.
     */
    private Handler mMainHandler;


    private static MessageCenterApi mInstance;
    /**
     * Synchronized lazy creation means concurrent first calls build only one instance, and so only
     * one EventBus registration through the BaseACDSApi constructor.
     */
    public static synchronized MessageCenterApi getInstance(){
        if(mInstance == null){
            mInstance = new MessageCenterApi();
        }
        return mInstance;
    }


    private MessageCenterApi(){
        mMainHandler = new Handler(MilavanApplication.getInstance().getMainLooper());
    }

    @Override
    public void queryLogisticsMessages() {
        // The same list goes to both the success and the fail listener, so either path works on
        // one shared result.
        ArrayList<MCLogisticsMessageInfo> notifyList = new ArrayList<MCLogisticsMessageInfo>();

        TQueryArray array = new TQueryArray("guoguoMessage").put("msgType").put("msgSubType").put("msgTitle").put("msgContent")
                .put("gmtCreate").put("msgLinkType").put("msgLinkInfo").put("msgBizId").put("msgBizTime").put("msgPicUrl").put("msgFeature");

        // The combined filter requires msgType equal to "ld" and userID equal to the current user.
        TFilter f = new TFilter("msgType");
        f.equal("ld");
        TFilter filterUser = new TFilter("userID");
        filterUser.equal(RuntimeUtils.getInstance().getUserId());
        f.and(filterUser);

        array.filter(f);
        array.onSuccessListener(new LogisticsQuerySuccessListener(this,notifyList));
        array.onFailListener(new LogisticsQueryFailListener(this, notifyList));
        array.execute();
    }

    @Override
    public void queryMyMessages() {
        ArrayList<MCMessageInfo> notifyList = new ArrayList<MCMessageInfo>();
        // The state is created fresh on each call, so ready flags left over from an earlier query
        // can never complete this one.
        MessageQueryState mqs = new MessageQueryState();
        Coordinator.postTask(
                new MyMessagesQueryTask(
                this,
                "queryMyNewestMessage",
                mqs, notifyList
        ));
    }

    /**
     * Queries a single message type for the current user. The success and fail listeners both
     * receive this type, the shared list and the shared state.
     */
    public final void queryMyNewestMessage(String msgType, MessageQueryState mqs, List<MCMessageInfo> notifyList){

        Log.e(TAG, "User ID : " + RuntimeUtils.getInstance().getUserId());

        TQueryArray array = new TQueryArray("guoguoMessage").put("msgID").put("msgType").put("msgTitle").put("msgContent")
                .put("gmtCreate").put("msgLinkType").put("msgLinkInfo");

        TFilter f = new TFilter("msgType");
        f.equal(msgType);

        TFilter filterUser = new TFilter("userID");
        filterUser.equal(RuntimeUtils.getInstance().getUserId());
        f.and(filterUser);

        array.filter(f);
        array.onSuccessListener(new MyMessagesSuccessListener(this, msgType, notifyList, mqs));
        array.onFailListener(new MyMessagesFailListener(this, mqs, msgType, notifyList));
        array.execute();
    }


    /**
     * Sets the flag for one recognised type, for example "ld" sets ldReady. Any other string
     * changes nothing, so it can never complete the gate in returnMyMessagesIfCan.
     */
    public final void markQueryMessageResultTag(MessageQueryState mqs, String msgType){
        if("ld".equals(msgType)){
            mqs.ldReady = true;
        }else if("feedback".equals(msgType)){
            mqs.feedbackReady = true;
        }else if("integal".equals(msgType)){
            mqs.integralReady = true;
        }else if("coupon".equals(msgType)){
            mqs.couponReady = true;
        }else if("CROWD_SOURCE".equals(msgType)){
            mqs.crowdSourceReady = true;
        }
    }

    /**
     * Proceeds only when all five flags are true; after four types have reported, it does nothing.
     * Cached and marketing messages are added before the deletion filter and the sort, so items
     * from every source are filtered and ordered together.
     */
    public final void returnMyMessagesIfCan(MessageQueryState mqs, List<MCMessageInfo> notifyList){
        if(mqs.ldReady && mqs.feedbackReady && mqs.integralReady && mqs.couponReady && mqs.crowdSourceReady){
            queryMyNewestMessageFromCDSS(notifyList);
            mergeMarketingMessages(notifyList);
            filterDeletedMessages(notifyList);
            // Uses MCMessageInfo.compareTo, which puts the newest gmtCreate first by string
            // comparison and places empty values last.
            Collections.sort(notifyList);
            postMyMessages(notifyList);
        }
    }

    /**
     * Reads a JSON array from ACache under BOX_MESSAGE_KEY plus the user id. optString turns a
     * missing field into an empty string. Items are collected in a separate list first, so a
     * JSONException part-way through adds nothing to notifyList.
     */
    private void queryMyNewestMessageFromCDSS(List<MCMessageInfo> notifyList) {
        // get box message from acache
        try {

            JSONArray array = ACache.get(MilavanApplication.getInstance().getApplicationContext()).getAsJSONArray(
                    BoxMessageHander.BOX_MESSAGE_KEY + RuntimeUtils.getInstance().getUserId());

            List<MCMessageInfo> msgList = null;
            // A null or empty cached array leaves notifyList unchanged.
            if (array != null && array.length() > 0){
                msgList = new ArrayList<MCMessageInfo>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    MCMessageInfo msgInfo = new MCMessageInfo();
                    msgInfo.msgID = item.optString("msgId");
                    msgInfo.msgType = item.optString("msgType");
                    msgInfo.msgContent = item.optString("msgContent");
                    msgInfo.gmtCreate = item.optString("gmtCreate");
                    msgInfo.linkType = item.optString("linkType");
                    msgInfo.linkInfo = item.optString("linkInfo");
                    msgInfo.msgTitle = item.optString("msgTitle");

                    msgList.add(msgInfo);
                }

                // sort, copy to notifyList
                if (msgList != null && msgList.size() > 0){
                    Collections.sort(msgList);

                    for(MCMessageInfo msgInfo : msgList){
                        notifyList.add(msgInfo);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "queryMyNewestMessageFromCDSS json error!");
        }
    }

    private void mergeMarketingMessages(List<MCMessageInfo> notifyList) {
        List<MCMessageInfo> marketingMessages = MessageCenterUtils.getMarketingMessages();
        // A null or empty marketing list adds nothing.
        if (marketingMessages == null || marketingMessages.size() == 0){
            return;
        }
        notifyList.addAll(marketingMessages);
    }

    /**
     * Drops every message whose msgID matches any stored deleted id; a message with a null msgID
     * never matches.
     */
    private void filterDeletedMessages(List<MCMessageInfo> notifyList) {
        String[] deletedMessages = SharedPreUtils.getInstance(MilavanApplication.getInstance()).getDeletedMessages();
        if(deletedMessages != null && deletedMessages.length > 0){
            Iterator<MCMessageInfo> ite = notifyList.iterator();
            while(ite.hasNext()){
                MCMessageInfo mci = ite.next();
                for(int i=0; i<deletedMessages.length; i++){
                    if(deletedMessages[i].equals(mci.msgID)){
                        // Removing through the iterator keeps the loop valid while the list
                        // shrinks. The break stops checking further ids for an item that is
                        // already gone.
                        ite.remove();
                        break;
                    }
                }
            }
        }
    }

    private void postMyMessages(List<MCMessageInfo> notifyList) {
        mMainHandler.post(new MyMessagesPostTask(this, notifyList));
    }

    /**
     * Posts the logistics list to the main thread the same way postMyMessages does.
     */
    public final void postLogisticsMessages(List<MCLogisticsMessageInfo> notifyList){
        mMainHandler.post(new LogisticsMessagesPostTask(this, notifyList));
    }


    /**
     * Holds one completion flag per queried message type. Its package-private constructor limits
     * creation to this package.
     */
    public static final class MessageQueryState{
        public boolean ldReady = false;
        public boolean feedbackReady = false;
        public boolean integralReady = false;
        public boolean couponReady = false;
        public boolean crowdSourceReady = false;

        MessageQueryState(){
        }
    }

}
