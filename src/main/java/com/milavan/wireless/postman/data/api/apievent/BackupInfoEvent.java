/*
 * Wraps one PostmanBackupInfoEntity in a plain holder. Unlike the BaseEvent subclasses, it carries
 * no success flag. The setter lets a receiver replace the held entity after construction.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.postman.data.api.entity.PostmanBackupInfoEntity;

public class BackupInfoEvent {

    private PostmanBackupInfoEntity mPostmanBackupInfoEntity;

    public BackupInfoEvent(PostmanBackupInfoEntity postmanBackupInfoEntity) {
        this.mPostmanBackupInfoEntity = postmanBackupInfoEntity;
    }

    public PostmanBackupInfoEntity getPostmanBackupInfoEntity() {
        return mPostmanBackupInfoEntity;
    }

    public void setPostmanBackupInfoEntity(PostmanBackupInfoEntity postmanBackupInfoEntity) {
        this.mPostmanBackupInfoEntity = postmanBackupInfoEntity;
    }
}
