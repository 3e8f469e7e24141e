/*
 * Event carrying a list of logistics messages; success defaults to true and the list to null.
 */
package com.milavan.wireless.eventbus.event.acds;

import com.milavan.wireless.acds.business.datamodel.MCLogisticsMessageInfo;

import java.util.List;

public class QueryLogisticsMessagesEvent extends BaseACDSEvent {

	public boolean success = true;

	public List<MCLogisticsMessageInfo> mcLogisticsMessageInfos;

}
