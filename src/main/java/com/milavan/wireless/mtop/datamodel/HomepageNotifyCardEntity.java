/*
 * Holds one homepage notification card's text, image and link fields plus a priority, and can be
 * passed between Android components through a Parcel.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageNotifyCardEntity  implements Parcelable,IMTOPDataObject {

    public String id;
    public String category;
    public String imgUrl;
    public String link;
    public String subtitle;
    public String title;
    public int priority;



    /**
     * Leaves every field null or 0 until it is set.
     */
    public HomepageNotifyCardEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both together.
     */
    protected HomepageNotifyCardEntity(Parcel in) {
        this.id = in.readString();
        this.category = in.readString();
        this.imgUrl = in.readString();
        this.link = in.readString();
        this.subtitle = in.readString();
        this.title = in.readString();
        this.priority = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.category);
        dest.writeString(this.imgUrl);
        dest.writeString(this.link);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
        dest.writeInt(this.priority);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * builds an empty typed array.
     */
    public static final Parcelable.Creator<HomepageNotifyCardEntity> CREATOR = new Parcelable.Creator<HomepageNotifyCardEntity>() {
        @Override
        public HomepageNotifyCardEntity createFromParcel(Parcel source) {
            return new HomepageNotifyCardEntity(source);
        }

        @Override
        public HomepageNotifyCardEntity[] newArray(int size) {
            return new HomepageNotifyCardEntity[size];
        }
    };
}
