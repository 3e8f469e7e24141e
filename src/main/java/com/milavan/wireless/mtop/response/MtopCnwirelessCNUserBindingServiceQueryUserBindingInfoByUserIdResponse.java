/*
 * Typed response whose data is the CNUserBindingModel list of bound mobiles.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.CNUserBindingModel;

public class MtopCnwirelessCNUserBindingServiceQueryUserBindingInfoByUserIdResponse extends MtopResponse<CNUserBindingModel> {
}
