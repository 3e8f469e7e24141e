package com.milavan.wireless.smart_im.biz.fetch.addr_author;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.friend.group.station.auth.page.save.cn: the stations (or all packages) a chat card's authorization page saves.
 */
public class MtopMilavanFriendGroupStationAuthPageSaveCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.friend.group.station.auth.page.save.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String cid = null;
    private String messageId = null;
    private String stationIdList = null;
    private Boolean allPackageVisible = null;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getStationIdList() {
        return stationIdList;
    }

    public void setStationIdList(String stationIdList) {
        this.stationIdList = stationIdList;
    }

    public Boolean getAllPackageVisible() {
        return allPackageVisible;
    }

    public void setAllPackageVisible(Boolean allPackageVisible) {
        this.allPackageVisible = allPackageVisible;
    }
}
