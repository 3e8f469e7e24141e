/*
 * Binds MtopResponse to FormatAddressResponseData as the payload type of this response.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.FormatAddressResponseData;

public class MtopCnwirelessCNAddressServiceFormatAddressResponse extends MtopResponse<FormatAddressResponseData> {
}
