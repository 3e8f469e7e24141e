/*
 * Response holder with a load flag and a file URL string.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IfLoadTakeNumberResponseData implements IMTOPDataObject{
    public boolean ifLoad;
    public String  setFileURL;
}
