/*
 * Event holding a list of express items. Success starts true, so a failure shows only if the
 * poster sets it false.
 */
package com.milavan.wireless.eventbus.event.acds;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

public class ACDSQueryPackageEvent extends BaseACDSEvent {

	public boolean success = true;

	public List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> mcPackages;

}
