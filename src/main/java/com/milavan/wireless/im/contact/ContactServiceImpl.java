package com.milavan.wireless.im.contact;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.load.ContactLoader;

/**
 * The engine's contact service. The only user it knows is the signed-in one.
 */
public class ContactServiceImpl implements ContactService {

    @Override
    public ContactLoader createContactLoader() {
        return new ContactLoader() {
            @Override
            public Contact queryById(Long userId) {
                Contact current = IMServiceEngine.getInstance().currentContact();
                if (userId == null || current == null) {
                    return null;
                }
                return userId.equals(current.getUserId()) || userId.equals(current.getCnUserId()) ? current : null;
            }
        };
    }
}
