/*
 * Typed response whose data is a BindingUserMobileResponseData holding a single boolean result.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.BindingUserMobileResponseData;

public class MtopCnwirelessCNUserBindingServiceBindingUserMobileResponse extends MtopResponse<BindingUserMobileResponseData> {
}
