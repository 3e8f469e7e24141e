package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A store ad on the map: the store's name, logo, page and position, and the tracking arguments its report sends.
 */
public class AdsCodingEntity implements IMTOPDataObject {
    public String storeName;
    public String storeLogoUrl;
    public String storeUrl;
    public AdCodingPosition storePosition;
    public String utLdArgs;
}
