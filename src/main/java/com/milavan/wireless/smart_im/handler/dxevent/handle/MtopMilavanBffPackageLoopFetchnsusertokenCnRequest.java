package com.milavan.wireless.smart_im.handler.dxevent.handle;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.bff.package.loop.fetchnsusertoken.cn: the user token of an IM identity.
 */
public class MtopMilavanBffPackageLoopFetchnsusertokenCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.bff.package.loop.fetchnsusertoken.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String nsIdentityId = null;

    public String getNsIdentityId() {
        return nsIdentityId;
    }

    public void setNsIdentityId(String nsIdentityId) {
        this.nsIdentityId = nsIdentityId;
    }
}
