/*
 * Carries a single success flag, which stays false until assigned.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateSenderComplainResponseData implements IMTOPDataObject {
    public boolean success;
}
