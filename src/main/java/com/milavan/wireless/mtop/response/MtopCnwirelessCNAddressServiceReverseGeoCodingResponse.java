/*
 * Typed response wrapper carrying a CNAddressInfo payload through MtopResponse's type parameter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.CNAddressInfo;

public class MtopCnwirelessCNAddressServiceReverseGeoCodingResponse extends  MtopResponse<CNAddressInfo> {
}
