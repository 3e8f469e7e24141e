package com.milavan.wireless.packagelist.data.api.response;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The payload of the public-welfare package query; nothing reads its fields yet.
 */
public class MtopNbmarketcenterPublicwelfareServiceQuerygongyipackageResponseData implements IMTOPDataObject {
}
