package com.milavan.wireless.im.contact.load;

import com.milavan.wireless.im.contact.Contact;

/**
 * Looks up what is known about a user.
 */
public interface ContactLoader {

    /**
     * The user's contact, or null when nothing is known about the user.
     */
    Contact queryById(Long userId);
}
