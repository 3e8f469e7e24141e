/*
 * Operations the bound service's binder offers: IMManager casts the IBinder to this type to set
 * the user and to list, watch, read and delete conversations.
 */
package com.milavan.wireless.im;

import com.milavan.wireless.im.rn.RNConversation;
import com.milavan.wireless.im.rn.RNOnConversationChangeListener;

import java.util.List;

public interface IMInitManagerInterface {
    void init(String userId);

    void notifyUserChanged(String userId);

    List<RNConversation> getConversationList(int index, int size);

    void registerConversationChange(RNOnConversationChangeListener changeListener);

    void unregisterConversationChange(RNOnConversationChangeListener changeListener);

    void readConversation(String conversationId);

    void deleteConversation(String conversationId);
}
