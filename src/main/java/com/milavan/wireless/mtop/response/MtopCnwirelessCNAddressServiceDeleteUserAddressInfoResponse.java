/*
 * Fixes MtopResponse's payload type to
 * MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponseData, so callers get that data type
 * without casting.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponseData;

public class MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponse extends MtopResponse<MtopCnwirelessCNAddressServiceDeleteUserAddressInfoResponseData> {
}
