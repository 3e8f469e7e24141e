/*
 * Carries a location-to-division lookup result; intersectDivision is filled only on success, from
 * the response data.
 */
package com.milavan.wireless.postman.data.api.apievent;

import unnamed.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.IntersectDivisionEntity;

public class IntersectDivisionEvent extends BaseEvent {
    public IntersectDivisionEvent(boolean success) {
        super(success);
    }

    public IntersectDivisionEntity intersectDivision;
}
