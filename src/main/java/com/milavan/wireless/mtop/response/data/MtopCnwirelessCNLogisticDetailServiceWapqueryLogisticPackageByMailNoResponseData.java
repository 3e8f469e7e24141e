/*
 * Payload type for the package-by-mail-number query; it declares no fields.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceWapqueryLogisticPackageByMailNoResponseData implements IMTOPDataObject {
}
