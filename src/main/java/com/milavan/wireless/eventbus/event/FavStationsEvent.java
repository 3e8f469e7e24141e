/*
 * Carries a list of stations with an event type string that tags the request the list answers;
 * each is*Event method compares that string, ignoring case, against one fixed tag.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.pnf.dex2jar0;

import java.util.List;

/**
 * 收藏的站点通知
 */
public class FavStationsEvent extends BaseEvent {
	
	private String eventType;
	private List<StationStationDTO> stations;
	
	/**
	 * eventType is not checked for null; a null type makes every is*Event method return false,
	 * because equalsIgnoreCase on a string literal returns false for null.
	 */
	public FavStationsEvent(String eventType, boolean isSuccess) {
		super(isSuccess);		
		this.eventType=eventType;
	}

	public List<StationStationDTO> getStations() {
		return stations;
	}

	public void setStations(List<StationStationDTO> stations) {
		this.stations = stations;
	}
	
	/**
	 * The tags checked by these methods are all distinct, so one eventType matches at most one of
	 * them; matching ignores case, so "FAV" also counts as fav.
	 */
	public boolean isFavEvent(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return "fav".equalsIgnoreCase(eventType);
	}
	
	public boolean isSendHistoryEvent(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return "sendhistory".equalsIgnoreCase(eventType);
	}
	
	public boolean isSelectEvent(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return "sendselect".equalsIgnoreCase(eventType);
	}
	
	public boolean isSendSearchEvent(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return "sendsearch".equalsIgnoreCase(eventType);
	}
	
	public boolean isSendNearbyEvent(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return "sendnearby".equalsIgnoreCase(eventType);
	}
	
	public boolean isSendHomeNearbyEvent(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return "sendhomenearby".equalsIgnoreCase(eventType);
	}
	
	public boolean isDetailEvent(){
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return "detail".equalsIgnoreCase(eventType);
	}
}
