package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of the queryUnSignedPackageMapRoad answer.
 */
public class UnsignedPackageMapInfos implements IMTOPDataObject {
}
