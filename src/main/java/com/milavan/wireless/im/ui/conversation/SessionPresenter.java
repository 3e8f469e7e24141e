package com.milavan.wireless.im.ui.conversation;

import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.ConversationServiceImpl;
import com.milavan.wireless.im.support.Supplier;

import java.util.List;

/**
 * Loads the conversations of the signed-in user from the IM conversation service for the list, and
 * passes the list's deletes and pins on to it. While the IM engine is not running (the supplier
 * gives null) every call does nothing.
 */
public class SessionPresenter implements SessionContract.Presenter {
    private final SessionContract.View view;
    private final Supplier<ConversationService> serviceSupplier;
    /** How many conversations the last full load asked for; a setting change reloads as many. */
    private int loadedSize;

    public SessionPresenter(SessionContract.View view, Supplier<ConversationService> serviceSupplier) {
        this.view = view;
        this.serviceSupplier = serviceSupplier;
    }

    @Override
    public void loadSession(int size) {
        ConversationService service = serviceSupplier.get();
        if (service == null) {
            return;
        }
        loadedSize = size;
        List<Conversation> list = service.createLoader().querySession(0, size);
        if (list != null) {
            view.updateSession(list);
        }
    }

    @Override
    public void loadMoreSession(int offset, int size) {
        ConversationService service = serviceSupplier.get();
        if (service == null) {
            return;
        }
        List<Conversation> list = service.createLoader().querySession(offset, size);
        if (list != null && !list.isEmpty()) {
            view.appendSession(list);
        }
    }

    @Override
    public void topConversation(Conversation conversation, boolean top) {
        ConversationService service = serviceSupplier.get();
        if (service instanceof ConversationServiceImpl) {
            conversation.setIsTop(top);
            ((ConversationServiceImpl) service).save(conversation);
        }
    }

    @Override
    public void delete(Conversation conversation) {
        ConversationService service = serviceSupplier.get();
        if (service != null && conversation != null) {
            service.removeConversation(conversation.getConversationId());
        }
    }

    @Override
    public void changeConversationSetting(String conversationId) {
        if (loadedSize > 0) {
            loadSession(loadedSize);
        }
    }
}
