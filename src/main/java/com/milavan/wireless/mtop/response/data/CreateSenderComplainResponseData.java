/*
 * Result of creating a sender complaint: one success flag, false by default.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateSenderComplainResponseData implements IMTOPDataObject {
    public boolean success;
}
