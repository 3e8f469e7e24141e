/*
 * Holds one primitive boolean result, which reads false unless set.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IsIntrustRegisteredResponseData implements IMTOPDataObject {

    public boolean result;

}
