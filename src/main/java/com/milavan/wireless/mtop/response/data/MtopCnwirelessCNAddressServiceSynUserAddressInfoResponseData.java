/*
 * Address sync reply: one success flag, false by default.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData implements IMTOPDataObject {
    public boolean success;
}
