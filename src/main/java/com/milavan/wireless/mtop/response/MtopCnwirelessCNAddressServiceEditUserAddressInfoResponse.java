/*
 * Typed response whose payload is UserAddressDO, the same payload type the add-address response
 * uses.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.UserAddressDO;

public class MtopCnwirelessCNAddressServiceEditUserAddressInfoResponse extends  MtopResponse<UserAddressDO> {
}
