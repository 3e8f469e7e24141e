/*
 * Carries a request outcome plus a length, a show flag and a station id, all fixed at construction
 * as public fields.
 */
package com.milavan.wireless.eventbus.event;

public class GetShowDialogInfoEvent extends BaseEvent{

    public long length;
    public boolean show;
    public long stationId;

    public GetShowDialogInfoEvent(boolean isSuccess, long length, boolean show, long stationId) {
        super(isSuccess);
        this.length = length;
        this.show = show;
        this.stationId = stationId;
    }
}
