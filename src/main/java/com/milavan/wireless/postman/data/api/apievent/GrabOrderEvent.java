/*
 * Holds one PostmanGrabOrderInfoEntity. It does not extend BaseEvent, so it has no success flag.
 * The accessor names keep the field's m prefix, so callers use getmPostmanGrabOrderInfoEntity and
 * setmPostmanGrabOrderInfoEntity.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.postman.data.api.entity.PostmanGrabOrderInfoEntity;

/**
 * 抢单事件
 */

public class GrabOrderEvent {

    private PostmanGrabOrderInfoEntity mPostmanGrabOrderInfoEntity;

    public GrabOrderEvent(PostmanGrabOrderInfoEntity postmanGrabOrderInfoEntity) {
        this.mPostmanGrabOrderInfoEntity = postmanGrabOrderInfoEntity;
    }

    public PostmanGrabOrderInfoEntity getmPostmanGrabOrderInfoEntity() {
        return mPostmanGrabOrderInfoEntity;
    }

    public void setmPostmanGrabOrderInfoEntity(PostmanGrabOrderInfoEntity mPostmanGrabOrderInfoEntity) {
        this.mPostmanGrabOrderInfoEntity = mPostmanGrabOrderInfoEntity;
    }
}
