/*
 * Typed response wrapper whose payload is a UserAddressDO, set through MtopResponse's type
 * parameter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.UserAddressDO;

public class MtopCnwirelessCNAddressServiceAddUserAddressInfoResponse extends MtopResponse<UserAddressDO>{
}
