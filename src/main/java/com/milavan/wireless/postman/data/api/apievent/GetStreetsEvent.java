/*
 * Carries the street list from a division-child query; streets stays null when no child list
 * arrived.
 */
package com.milavan.wireless.postman.data.api.apievent;

import unnamed.BaseEvent;
import com.milavan.wireless.mtop.datamodel.AreaItem;

import java.util.List;

public class GetStreetsEvent extends BaseEvent{
    public List<AreaItem> streets;

    public GetStreetsEvent(boolean success) {
        super(success);
    }
}
