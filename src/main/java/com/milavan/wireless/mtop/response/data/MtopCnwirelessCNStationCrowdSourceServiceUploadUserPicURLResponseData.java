/*
 * Response payload holding a single boolean result, which stays false unless set.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData implements IMTOPDataObject {
    public boolean result;
}
