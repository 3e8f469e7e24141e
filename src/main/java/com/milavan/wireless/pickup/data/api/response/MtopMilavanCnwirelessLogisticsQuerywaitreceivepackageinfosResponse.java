/*
 * Typed reply for the wait-receive package info query, carrying a WaitReceiveExtraData payload
 * through the generic MtopResponse base.
 */
package com.milavan.wireless.pickup.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.pickup.data.entity.WaitReceiveExtraData;

public class MtopMilavanCnwirelessLogisticsQuerywaitreceivepackageinfosResponse extends MtopResponse<WaitReceiveExtraData> {
}
