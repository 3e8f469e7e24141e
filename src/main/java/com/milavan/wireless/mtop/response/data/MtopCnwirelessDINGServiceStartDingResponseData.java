/*
 * Empty response payload type that declares no fields.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessDINGServiceStartDingResponseData implements IMTOPDataObject {

}
