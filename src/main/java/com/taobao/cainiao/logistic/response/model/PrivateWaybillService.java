package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The private waybill of a package (number hidden on the label): its icon and the page that explains it.
 */
public class PrivateWaybillService implements IMTOPDataObject {
    public String privateWaybillIcon;
    public String privateWaybillUrl;
}
