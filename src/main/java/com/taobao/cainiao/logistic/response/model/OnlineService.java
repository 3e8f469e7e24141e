package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The online customer service of a package: its page, and the page to open first when there is one.
 */
public class OnlineService implements IMTOPDataObject {
    public String onlineServiceUrl;
    public String onlineServicePreUrl;
}
