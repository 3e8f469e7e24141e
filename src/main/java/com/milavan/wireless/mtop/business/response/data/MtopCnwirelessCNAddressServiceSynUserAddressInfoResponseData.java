/*
 * Carries a single success flag, which stays false unless it is set.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceSynUserAddressInfoResponseData implements IMTOPDataObject{

    public boolean success;//操作是否成功
}
