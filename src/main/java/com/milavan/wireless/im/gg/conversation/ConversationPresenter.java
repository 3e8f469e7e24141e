/*
 * Bridges the WX hybrid API to the conversation view. It creates the API from the given context,
 * reads the most recent WX message and unread count, and turns them into a single fixed
 * Conversation entry that it passes to the view. registerWXListener installs a broadcast receiver
 * that refetches on new-message broadcasts, and unRegisterWXListener removes it. setView must be
 * called before either fetch path runs, since both call mView.
 */
package com.milavan.wireless.im.gg.conversation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationType;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.wangxin.WangXinManager;
import com.milavan.wireless.wangxin.rn.HybridWangXinApi;
import com.milavan.wireless.wangxin.rn.WXMessageModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ConversationPresenter extends BasePresenter {

    private Context mContext = null;
    private IConversationContract mView;
    private HybridWangXinApi wangXinApi = null;
    /**
     * The CUSTOM type makes ConversationActivity route this entry's link through parseParams and
     * the Router.
     */
    public static final String WX_CONVERSATION_TYPE = ConversationType.CUSTOM.getText();
    public static final String WX_CONVERSATION_ID = "wangxin";

    public ConversationPresenter(Context context){
        super();

        mContext = context;
        wangXinApi = WangXinManager.getInstance().createHybridApi(mContext);
    }

    public void setView(IConversationContract view){
        mView = view;
    }

    /**
     * Returns without touching the view when there is no recent message. Only the message's
     * presence and the unread count shape the result.
     */
    public void fetchRecentWXMessage(){
        WXMessageModel.HybridMessage hybridMessage = wangXinApi.getRecentMessage();
        if(hybridMessage == null){
            return;
        }

        Conversation conversation = toConversation(hybridMessage, wangXinApi.getUnReadCount());
        mView.onWXConversation(conversation);
    }

    public void registerWXListener(){
        this.wangXinApi.registerWXListener(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                Bundle bundle = intent.getExtras();
                // Broadcasts missing either extras or an action are dropped before anything is
                // read from them.
                if(bundle == null || TextUtils.isEmpty(action)){
                    return;
                }

                if(action.equals("com.milavan.wireless.wx.MESSAGE_NEW")){
                    //有新的旺信Message发来
                    Serializable wxMessage = bundle.getSerializable("NewMessage");
                    if(wxMessage == null){
                        return;
                    }

                    // The payload is only checked to convert into at least one hybrid message. The
                    // list itself is discarded, and the latest message is read again through
                    // fetchRecentWXMessage.
                    List<WXMessageModel.HybridMessage> hybridMessageList = wangXinApi.getHybridMessages(wxMessage);
                    if(hybridMessageList != null && hybridMessageList.size() > 0){
                        fetchRecentWXMessage();
                    }
                }
            }
        });
    }

    public void unRegisterWXListener(){
        this.wangXinApi.unRegisterWXListener();
    }

    /**
     * Every call builds the same title, icon, summary and link, and only the unread count varies.
     * The creation, modification and show times are all set to the moment of the call.
     */
    private Conversation toConversation(WXMessageModel.HybridMessage hybridMessage, int unReadCount){
        Conversation conversationItem = new Conversation();
        conversationItem.setConversationId(WX_CONVERSATION_ID);
        conversationItem.setConversationType(WX_CONVERSATION_TYPE);
        conversationItem.setGmtCreate(new Date());
        conversationItem.setGmtModified(new Date());
        conversationItem.setTitle("商家消息");
        conversationItem.setSessionIcon("https://images.example/merchant-message-icon.png");
        conversationItem.setIsTop(false);
        conversationItem.setSummary("您有新的商家留言了");
        conversationItem.setLink("guoguo://go/wxconversationlist");
        conversationItem.setUnReadCount(unReadCount);

        Date date = new Date();
        conversationItem.setShowTime(date);

        return conversationItem;
    }
}
