/*
 * Holds a public list of PackageListCornor entries; it is null until assigned.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MarketActivityMap implements IMTOPDataObject{

    public List<PackageListCornor> packagelistcorner;
}
