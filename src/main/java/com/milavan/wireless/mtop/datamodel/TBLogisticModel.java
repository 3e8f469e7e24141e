/*
 * Response holder for a list of package items and a wlb flag, which starts out false.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticModel implements IMTOPDataObject {
    public List<TBLogisticPackageItem> orderList;
    public boolean wlb = false;
    public TBLogisticModel() {
    }
}
