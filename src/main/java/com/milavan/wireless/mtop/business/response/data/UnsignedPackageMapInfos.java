package com.milavan.wireless.mtop.business.response.data;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of the queryUnSignedPackageMapRoad answer: the user's unsigned packages.
 */
public class UnsignedPackageMapInfos implements IMTOPDataObject {
    public ArrayList<UnsignedPackageMapInfo> result;
}
