package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.friend.group.query.by.qrcode.url.cn: the group that an invite QR code names.
 */
public class MtopMilavanFriendGroupQueryByQrcodeUrlCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.friend.group.query.by.qrcode.url.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String groupQrCodeUrl = null;

    public String getGroupQrCodeUrl() {
        return groupQrCodeUrl;
    }

    public void setGroupQrCodeUrl(String groupQrCodeUrl) {
        this.groupQrCodeUrl = groupQrCodeUrl;
    }
}
