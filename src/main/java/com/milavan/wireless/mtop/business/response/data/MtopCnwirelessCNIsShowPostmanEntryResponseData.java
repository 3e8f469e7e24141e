/*
 * Carries one boolean result, false by default when never set.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNIsShowPostmanEntryResponseData implements IMTOPDataObject {
    public boolean result;
}
