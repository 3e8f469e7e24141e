// Stand-in for the IM SDK (com.alibaba.mobileim): a customer-service partner to chat with, with the
// parameters handed to the service (which order or refund the chat is about).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.HashMap;
import java.util.Map;

public class EServiceContact implements IYWContact {
    private final String userId;
    private final Map<String, String> eserviceParam = new HashMap<String, String>();

    public EServiceContact(String userId) {
        this.userId = userId;
    }

    public void setEserviceParam(Map<String, String> param) {
        eserviceParam.clear();
        if (param != null) {
            eserviceParam.putAll(param);
        }
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getAvatarPath() {
        return null;
    }

    @Override
    public String getShowName() {
        return userId;
    }
}
