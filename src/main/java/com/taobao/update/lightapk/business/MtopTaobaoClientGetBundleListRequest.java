package com.taobao.update.lightapk.business;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the gateway for the bundle list of a group and app version.
 */
public class MtopTaobaoClientGetBundleListRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.client.getBundleList";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    private String group;

    private String mainVersion;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(String mainVersion) {
        this.mainVersion = mainVersion;
    }
}
