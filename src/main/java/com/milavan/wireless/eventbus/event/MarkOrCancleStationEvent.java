/*
 * Reports whether marking or unmarking a station succeeded, tagged with an event type string that
 * the two predicates compare without regard to letter case.
 */
package com.milavan.wireless.eventbus.event;

import com.pnf.dex2jar0;

public class MarkOrCancleStationEvent extends BaseEvent{

    /**
     * 事件类型：fav表示收藏网点
     * sendhistory表示寄件历史
     */
    private String eventType;

    /**
     * 是收藏还是取消收藏网点 true:收藏 false:取消收藏
     */
    private boolean isMarkStationEvent;

    public MarkOrCancleStationEvent(String eventType, boolean isSuccess, boolean isMarkStationEvent) {
        super(isSuccess);
        this.eventType = eventType;
        this.isMarkStationEvent = isMarkStationEvent;
    }

    public boolean isMarkStationEvent() {
        return this.isMarkStationEvent;
    }

    /**
     * Matches "fav" in any letter case, so "FAV" also counts; eventType must be non-null, or this
     * call throws.
     */
    public boolean isFavEvent(){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return eventType.equalsIgnoreCase("fav");
    }

    public boolean isSendHistoryEvent(){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return eventType.equalsIgnoreCase("sendhistory");
    }
}
