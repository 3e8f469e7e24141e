package com.milavan.wireless.im.message.creator;

import com.milavan.wireless.im.contact.Contact;

/**
 * Gives the creator of a message for a chat (its session id and the contact it goes to); lets a
 * screen send messages of its own kinds.
 */
public interface MessageCreatorFactory {

    MessageCreator fetch(long sessionId, Contact receiver);
}
