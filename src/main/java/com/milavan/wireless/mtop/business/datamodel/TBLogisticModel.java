/*
 * Pairs a list of TBLogisticPackageItem entries with a wlb flag defaulting to false; it is not
 * Parcelable.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticModel implements IMTOPDataObject {
    public List<TBLogisticPackageItem> orderList;
    public boolean wlb = false;
}
