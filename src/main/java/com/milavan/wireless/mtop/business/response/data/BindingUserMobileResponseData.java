/*
 * Carries a single boolean result, which stays false until assigned.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BindingUserMobileResponseData implements IMTOPDataObject {
    public boolean result;
}
