/*
 * mtop reply for deleting a virtual package; it holds only the result flag.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeleteVirtualPackageResponseEntity implements IMTOPDataObject{

    public boolean result;

}
