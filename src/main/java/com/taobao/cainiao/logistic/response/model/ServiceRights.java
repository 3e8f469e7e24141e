package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The service rights of the user for a package: the online service entry (text, icon, page), the rights icon, and whether he is a member (isguoguoVIP "1") or it was consigned through the app (ggConsign "1").
 */
public class ServiceRights implements IMTOPDataObject {
    public String onlineServiceText;
    public String onlineServiceIconUrl;
    public String onlineServiceUrl;
    public String iconUrl;
    public String isguoguoVIP;
    public String ggConsign;
}
