/*
 * Response payload whose only field is a nullable Long result.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData implements IMTOPDataObject{

    public Long result;
}
