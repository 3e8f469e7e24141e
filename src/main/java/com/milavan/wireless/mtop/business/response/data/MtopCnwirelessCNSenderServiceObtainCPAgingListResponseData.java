package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of the sender service's obtainCPAgingList answer.
 */
public class MtopCnwirelessCNSenderServiceObtainCPAgingListResponseData implements IMTOPDataObject {
}
