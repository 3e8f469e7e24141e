/*
 * Wraps a PostmanBackupInfoEntity, the same payload type as BackupInfoEvent, in a separate class.
 * Receivers can therefore tell the two cases apart by type. It has no success flag, and its setter
 * replaces the entity.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.postman.data.api.entity.PostmanBackupInfoEntity;

public class NoPostmanEvent {

    private PostmanBackupInfoEntity mPostmanBackupInfoEntity;

    public NoPostmanEvent(PostmanBackupInfoEntity postmanBackupInfoEntity) {
        this.mPostmanBackupInfoEntity = postmanBackupInfoEntity;
    }

    public PostmanBackupInfoEntity getPostmanBackupInfoEntity() {
        return mPostmanBackupInfoEntity;
    }

    public void setPostmanBackupInfoEntity(PostmanBackupInfoEntity mPostmanBackupInfoEntity) {
        this.mPostmanBackupInfoEntity = mPostmanBackupInfoEntity;
    }
}
