package com.milavan.wireless.im.contact;

import com.milavan.wireless.im.contact.load.ContactLoader;

/**
 * The engine's contact service; the channel's receiver controller hands it what the channel
 * delivers about users.
 */
public interface ContactService {

    ContactLoader createContactLoader();
}
