package com.milavan.wireless.replacetake.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The ad slot that turns on the bind-relation dialog after a pickup-help share.
 */
public class PushBindRelationDialogEntity extends BaseAdsBean implements Parcelable {

    public static final Parcelable.Creator<PushBindRelationDialogEntity> CREATOR = new Parcelable.Creator<PushBindRelationDialogEntity>() {
        @Override
        public PushBindRelationDialogEntity createFromParcel(Parcel parcel) {
            return new PushBindRelationDialogEntity(parcel);
        }

        @Override
        public PushBindRelationDialogEntity[] newArray(int size) {
            return new PushBindRelationDialogEntity[size];
        }
    };

    public PushBindRelationDialogEntity() {
    }

    public PushBindRelationDialogEntity(Parcel parcel) {
        super(parcel);
    }
}
