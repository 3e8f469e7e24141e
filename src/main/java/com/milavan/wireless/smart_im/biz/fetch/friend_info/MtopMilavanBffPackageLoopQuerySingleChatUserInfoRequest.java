package com.milavan.wireless.smart_im.biz.fetch.friend_info;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.bff.package.loop.query.single.chat.user.info: who the other side of a single chat is.
 */
public class MtopMilavanBffPackageLoopQuerySingleChatUserInfoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.bff.package.loop.query.single.chat.user.info";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String relateIMPaaSAppUid = null;

    public String getRelateIMPaaSAppUid() {
        return relateIMPaaSAppUid;
    }

    public void setRelateIMPaaSAppUid(String relateIMPaaSAppUid) {
        this.relateIMPaaSAppUid = relateIMPaaSAppUid;
    }
}
