/*
 * Declares no fields; it only marks this response data type with IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponseData implements IMTOPDataObject{
}
