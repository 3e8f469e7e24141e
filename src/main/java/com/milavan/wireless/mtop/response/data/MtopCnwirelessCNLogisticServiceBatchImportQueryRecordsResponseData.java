/*
 * MTOP data object with no fields, so it receives no response data.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponseData implements IMTOPDataObject{
}
