package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.friend.group.query.by.password.cn: the group that an invite password names.
 */
public class MtopMilavanFriendGroupQueryByPasswordCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.friend.group.query.by.password.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String groupPassword = null;

    public String getGroupPassword() {
        return groupPassword;
    }

    public void setGroupPassword(String groupPassword) {
        this.groupPassword = groupPassword;
    }
}
