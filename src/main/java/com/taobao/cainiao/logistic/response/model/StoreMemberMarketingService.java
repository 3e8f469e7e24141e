package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The store membership offer of a package: whether it is shown.
 */
public class StoreMemberMarketingService implements IMTOPDataObject {
    public boolean display;
}
