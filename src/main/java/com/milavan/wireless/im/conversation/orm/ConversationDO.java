package com.milavan.wireless.im.conversation.orm;

import com.milavan.wireless.im.conversation.Conversation;

/**
 * A conversation as a row of the IM database: the records the database module gives back for
 * ConversationDO are read as conversations.
 */
public class ConversationDO extends Conversation {
}
