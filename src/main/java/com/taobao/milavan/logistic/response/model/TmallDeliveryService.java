package com.taobao.milavan.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The delivery service of a shop order: its icon, text and the page that explains it.
 */
public class TmallDeliveryService implements IMTOPDataObject {
    public String serviceIcon;
    public String serviceDesc;
    public String serviceInfoUrl;
}
