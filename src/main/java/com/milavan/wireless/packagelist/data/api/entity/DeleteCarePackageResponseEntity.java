/*
 * Carries the boolean outcome of a delete call, which is false unless set.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeleteCarePackageResponseEntity implements IMTOPDataObject {
    public boolean result;
}
