/*
 * Has no fields, so this data object carries nothing beyond the interface it implements.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponseData implements IMTOPDataObject {
}
