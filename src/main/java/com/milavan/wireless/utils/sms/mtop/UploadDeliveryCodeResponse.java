/*
 * Response type passed to sendRequest for the delivery code upload; its body is typed as
 * UploadOuterPlaformCookieResponseData.
 */
package com.milavan.wireless.utils.sms.mtop;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.mtop.response.data.UploadOuterPlaformCookieResponseData;

public class UploadDeliveryCodeResponse extends MtopResponse<UploadOuterPlaformCookieResponseData> {
}
