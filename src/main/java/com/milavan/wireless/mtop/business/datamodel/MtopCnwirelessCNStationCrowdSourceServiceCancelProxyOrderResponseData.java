/*
 * Result holder for cancelling a proxy order: a status int and cancel-success and picked flags.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData implements IMTOPDataObject {
	public int status;
	public boolean cancelSuccess;
	public boolean isPicked;
}
