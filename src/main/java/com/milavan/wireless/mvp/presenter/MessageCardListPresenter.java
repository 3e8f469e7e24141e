/*
 * Loads and deletes the signed-in user's stored box messages for one conversation, and opens the
 * card-list screen. Queries and deletions run as tasks posted to Coordinator. They use the local
 * DAO fetched once in the constructor and report back through the view set by
 * setMessageCardListView, which must be set before any posted task runs. Results are delivered
 * from inside the posted task, not from the caller's thread.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.dao.BoxMessageDTODao;
import com.milavan.wireless.mvp.activities.MessageCardListActivity;
import com.milavan.wireless.mvp.activities.data.MessageCardItem;
import com.milavan.wireless.mvp.model.impl.mtop.MessageBoxAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IMessageCardListView;
import com.milavan.wireless.task.Coordinator;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.List;

public class MessageCardListPresenter extends BasePresenter{

    private static final String TAG = MessageCardListPresenter.class.getSimpleName();
    /**
     * Caps a query at the 50 newest messages by create time, so older messages in a long
     * conversation are never returned.
     */
    private static final int MAX_BOX_MESSAGE_SHOW = 50;
    BoxMessageDTODao boxMessageDTODao;
    IMessageCardListView mMyMessageView;
    MessageBoxAPI messageBoxAPI = MessageBoxAPI.getInstance();

    public MessageCardListPresenter() {
        boxMessageDTODao = MilavanApplication.getInstance().getDaoSession().getBoxMessageDTODao();
    }

    public void setMessageCardListView(IMessageCardListView mMyMessageView) {
        this.mMyMessageView = mMyMessageView;
    }

    /**
     * The conversation id travels in a Bundle under the activity's own key, so the screen opened
     * by the URI can read it back.
     */
    public void jump(Context context,String conversationId){
        Bundle bundle = new Bundle();
        bundle.putString(MessageCardListActivity.CONVERSATION_ID_KEY, conversationId);
        Nav.from(context).withExtras(bundle).toUri("guoguo://go/messagecardlist");
    }

    public void queryMessage(final String conversationId){
        // The user id is read on the calling thread before posting, so the query filters by
        // whoever was signed in when queryMessage was called.
        final String userId = RuntimeUtils.getInstance().getUserId();
        Coordinator.postTask(new Coordinator.TaggedRunnable("queryMessage") {
            @Override
            public void run() {
                // Both user id and conversation id must match, newest first; a conversation with
                // no rows still reaches onQuerySuccess, with an empty list.
                List boxMessageDTOS = boxMessageDTODao.queryBuilder().where(BoxMessageDTODao.Properties.UserId.eq(userId), BoxMessageDTODao.Properties.ConversationId.eq(conversationId)).orderDesc(BoxMessageDTODao.Properties.CreateTime).limit(MAX_BOX_MESSAGE_SHOW).build().list();
                mMyMessageView.onQuerySuccess(boxMessageDTOS);
            }
        });
    }

    public void deleteMsg(final MessageCardItem item){
        RuntimeUtils.getInstance().getUserId();
        Coordinator.postTask(new Coordinator.TaggedRunnable("deleteMsg") {
            @Override
            public void run() {
                // The local row is removed first, then the server delete is sent with the same
                // message id; onDeleteSuccess is called once both calls have returned.
                boxMessageDTODao.delete(item.getMessageDTO());
                messageBoxAPI.deleteMsgById(item.getMessageDTO().getId());
                mMyMessageView.onDeleteSuccess(item);
            }
        });
    }
}
