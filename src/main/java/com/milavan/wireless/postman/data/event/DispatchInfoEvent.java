/*
 * Mutable holder for a PostmanDispatchInfoEntity. Unlike most events here, it does not extend
 * BaseEvent, so it carries no success flag, and setDispatchInfoEntity can replace the entity after
 * construction.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.postman.data.api.entity.PostmanDispatchInfoEntity;

public class DispatchInfoEvent {
    private PostmanDispatchInfoEntity mDispatchInfoEntity;

    public DispatchInfoEvent(PostmanDispatchInfoEntity dispatchInfoEntity) {
        this.mDispatchInfoEntity = dispatchInfoEntity;
    }

    public PostmanDispatchInfoEntity getDispatchInfoEntity() {
        return mDispatchInfoEntity;
    }

    public void setDispatchInfoEntity(PostmanDispatchInfoEntity mDispatchInfoEntity) {
        this.mDispatchInfoEntity = mDispatchInfoEntity;
    }
}
