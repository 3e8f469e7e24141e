/*
 * Holds result as a boxed Long, which stays null unless a value is set.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData implements IMTOPDataObject{
    public Long result;
}
