/*
 * Describes one user card in the privacy settings list: authorization status, avatar, nickname,
 * phone, uid and whether it is disabled. Six fields are serialised in a fixed order shared by the
 * Parcel constructor and writeToParcel, while oldStatus stays local to the object.
 */
package com.milavan.wireless.privacy.model.settingpkgprivacy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息卡片数据
 */
public class PrivacyCardItem extends BasePrivacyPkgListDto implements Parcelable {

    public int authStatus;
    public String avatarUrl;
    public boolean disabled;
    public String nickname;
    public String receiverTel;
    public String uid;

    /**
     * Excluded from parceling, so a card rebuilt from a Parcel always has 0 here.
     */
    public int oldStatus;//不写入 Parcel

    public PrivacyCardItem() {
    }

    protected PrivacyCardItem(Parcel in) {
        authStatus = in.readInt();
        avatarUrl = in.readString();
        // The disabled flag travels as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        disabled = in.readByte() != 0;
        nickname = in.readString();
        receiverTel = in.readString();
        uid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(authStatus);
        dest.writeString(avatarUrl);
        dest.writeByte(disabled ? (byte) 1 : (byte) 0);
        dest.writeString(nickname);
        dest.writeString(receiverTel);
        dest.writeString(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PrivacyCardItem> CREATOR =
            new Parcelable.Creator<PrivacyCardItem>() {
                public PrivacyCardItem createFromParcel(Parcel source) {
                    return new PrivacyCardItem(source);
                }

                public PrivacyCardItem[] newArray(int size) {
                    return new PrivacyCardItem[size];
                }
            };
}
