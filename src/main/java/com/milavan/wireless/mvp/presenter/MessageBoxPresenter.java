/*
 * Backs the message box screen: it lists, marks read and deletes the current user's conversations
 * in the local database, opens a conversation's card list, and loads banner items from remote
 * config. Database work runs as tagged tasks posted to Coordinator, and the view callbacks are
 * made from inside those tasks. The view must be set with setMyMessageView before any of these
 * calls.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.bean.BoxMsgConversationDTO;
import com.milavan.wireless.dao.BoxMessageDTODao;
import com.milavan.wireless.dao.BoxMsgConversationDTODao;
import com.milavan.wireless.mvp.activities.MessageCardListActivity;
import com.milavan.wireless.mvp.model.impl.mtop.MessageBoxAPI;
import com.milavan.wireless.mvp.model.orange.MessageCenterBannerItem;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IMessageBoxView;
import com.milavan.wireless.task.Coordinator;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxPresenter extends BasePresenter {
    private static final String TAG = MessageBoxPresenter.class.getSimpleName();

    IMessageBoxView mMyMessageView;
    BoxMsgConversationDTODao boxMsgConversationDao;
    BoxMessageDTODao boxMessageDTODao;
    MessageBoxAPI messageBoxAPI;

    public MessageBoxPresenter() {
        boxMsgConversationDao = MilavanApplication.getInstance().getDaoSession().getBoxMsgConversationDTODao();
        boxMessageDTODao = MilavanApplication.getInstance().getDaoSession().getBoxMessageDTODao();
        messageBoxAPI = MessageBoxAPI.getInstance();
    }

    public void setMyMessageView(IMessageBoxView view) {
        mMyMessageView = view;
    }


    /**
     * The conversation id and title are passed as extras so that the card list screen can open
     * that conversation.
     */
    public void jump(Context context, BoxMsgConversationDTO conversationDTO) {
        Bundle bundle = new Bundle();
        bundle.putString(MessageCardListActivity.CONVERSATION_ID_KEY, conversationDTO.getConversationId());
        bundle.putString(MessageCardListActivity.CONVERSATION_NAME_KEY, conversationDTO.getTitle());
        String boxUri = "guoguo://go/messagecardlist";
        Nav.from(context).withExtras(bundle).toUri(boxUri);
    }


    public void queryConversaton() {
        // The user id is read on the calling thread before the task is posted; the query then
        // lists only that user's conversations, newest last message first.
        final String userId = RuntimeUtils.getInstance().getUserId();
        Coordinator.postTask(new Coordinator.TaggedRunnable("queryMessageBoxConversation") {
            @Override
            public void run() {
                List<BoxMsgConversationDTO> conversationDTO =
                        boxMsgConversationDao.queryBuilder().where(BoxMsgConversationDTODao.Properties.UserId.eq(userId)).orderDesc(BoxMsgConversationDTODao.Properties.LastMsgTime).build().list();
                mMyMessageView.onQuerySuccess(conversationDTO);
            }
        });
    }


    public void markConversationReaded(final BoxMsgConversationDTO conversationDTO) {
        Coordinator.postTask(new Coordinator.TaggedRunnable("markConversationReaded") {
            @Override
            public void run() {
                // The passed object itself is set to zero unread and written back, so the caller's
                // copy shows zero as well.
                conversationDTO.setUnReadCount(0);
                boxMsgConversationDao.update(conversationDTO);
            }
        });
    }


    public void deleteConversation(final BoxMsgConversationDTO conversationDTO) {
        Coordinator.postTask(new Coordinator.TaggedRunnable("deleteConversation") {
            @Override
            public void run() {
                // The conversation row is deleted first, then all its messages by conversation id
                // without detaching cached entities, then the messages of its biz type through the
                // API, and only after that is the view told.
                boxMsgConversationDao.delete(conversationDTO);
                boxMessageDTODao.queryBuilder().where(BoxMessageDTODao.Properties.ConversationId.eq(conversationDTO.getConversationId())).buildDelete().executeDeleteWithoutDetachingEntities();
                messageBoxAPI.deleteMsgByType(conversationDTO.getBizType());
                mMyMessageView.onDeleteSuccess();
            }
        });
    }

    public void getMessageBannerConfig() {
        String startUpBannerConfig = OrangeConfig.a().a("home", "home_message_center_banner_360", "{\"format\":\"json_v1\",\"version\":1,\"url\":\"http://wuliu.taobao.com/user/output_address.do?range=all\"}");
        List<MessageCenterBannerItem> startUpFactoryList = null;
        String needJson;
        // The config text is narrowed by ChooseNeedJsonUtils, and it is parsed only when both
        // steps give non-empty text; otherwise the view gets null instead of an empty list.
        if (!TextUtils.isEmpty(startUpBannerConfig)) {
            needJson = ChooseNeedJsonUtils.getInstance().getNeedJson(startUpBannerConfig);
            if (!TextUtils.isEmpty(needJson)) {
                startUpFactoryList = parseStartUpBannerConfigJson(needJson);
            }
        }

        mMyMessageView.setMessageBanner(startUpFactoryList);

    }

    /**
     * Converts each element of a JSON array into a MessageCenterBannerItem. Any exception is
     * logged and the items converted before it are returned, so the result is never null but may
     * be partial or empty.
     */
    private List<MessageCenterBannerItem> parseStartUpBannerConfigJson(String jsonStr) {
        List<MessageCenterBannerItem> resultList = new ArrayList<MessageCenterBannerItem>();
        try {
            JSONArray jsonObjArray = JSON.parseArray(jsonStr);
            int arraySize = jsonObjArray.size();
            for (int i = 0; i < arraySize; i++) {
                JSONObject jsonObj = jsonObjArray.getJSONObject(i);
                MessageCenterBannerItem item = JSON.toJavaObject(jsonObj, MessageCenterBannerItem.class);
                resultList.add(item);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return resultList;
    }

}
