/*
 * Event carrying a list of message infos; success defaults true, list null until assigned.
 */
package com.milavan.wireless.eventbus.event.acds;

import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;

import java.util.List;

public class QueryMyMessagesEvent extends BaseACDSEvent {

	public boolean success = true;

	public List<MCMessageInfo> mcMessageInfos;

}
