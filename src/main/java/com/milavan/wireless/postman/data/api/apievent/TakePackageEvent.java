/*
 * Holds one PostmanTakePackageInfoEntity. It does not extend BaseEvent, so it has no success flag.
 * The accessor names keep the field's m prefix, so callers use getmPostmanTakePackageInfoEntity
 * and setmPostmanTakePackageInfoEntity.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.postman.data.api.entity.PostmanTakePackageInfoEntity;

public class TakePackageEvent {

    private PostmanTakePackageInfoEntity mPostmanTakePackageInfoEntity;

    public TakePackageEvent(PostmanTakePackageInfoEntity postmanTakePackageInfoEntity) {
        this.mPostmanTakePackageInfoEntity = postmanTakePackageInfoEntity;
    }

    public PostmanTakePackageInfoEntity getmPostmanTakePackageInfoEntity() {
        return mPostmanTakePackageInfoEntity;
    }

    public void setmPostmanTakePackageInfoEntity(PostmanTakePackageInfoEntity mPostmanTakePackageInfoEntity) {
        this.mPostmanTakePackageInfoEntity = mPostmanTakePackageInfoEntity;
    }
}
