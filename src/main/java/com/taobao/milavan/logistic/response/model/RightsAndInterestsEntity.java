/*
 * Describes a rights-and-interests card: a title, a description, a business code, an optional
 * button and an optional image. The button and the image are nested static classes. Each of the
 * three classes has its own matched writeToParcel and Parcel constructor. The outer stream is
 * title, desc, button, image, bizCode, and writeParcelable embeds each inner object's own layout
 * inside it. The outer class, each nested class and each CREATOR read separate $ipChange hooks, so
 * setting one hook redirects only that class's methods.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RightsAndInterestsEntity implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * bizCode is declared first but written last. The parcel layout comes only from writeToParcel
     * and the Parcel constructor.
     */
    public String bizCode;
    public ButtonInfo button;
    public String desc;
    public ImageInfo image;
    public String title;
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Returns 0 unless the hook returns a Number.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // These writes define the layout that the Parcel constructor reads back. Reordering
            // one side without the other puts values in the wrong fields; for example, swapping
            // the first two writes would turn title into desc.
            dest.writeString(this.title);
            dest.writeString(this.desc);
            // A null button or image is written as a null marker and read back as null, so both
            // stay optional across the parcel.
            dest.writeParcelable(this.button, flags);
            dest.writeParcelable(this.image, flags);
            dest.writeString(this.bizCode);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    public RightsAndInterestsEntity() {
    }

    /**
     * Reads title, desc, button, image and bizCode in the writer's order.
     */
    public RightsAndInterestsEntity(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        // Each nested type's own class loader lets readParcelable find that type's CREATOR.
        this.button = in.readParcelable(ButtonInfo.class.getClassLoader());
        this.image = in.readParcelable(ImageInfo.class.getClassLoader());
        this.bizCode = in.readString();
    }

    /**
     * The creator for the outer card. createFromParcel and newArray forward to the typed helpers
     * unless this creator's own hook is set.
     */
    public static final Parcelable.Creator<RightsAndInterestsEntity> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return createRightsAndInterestsFromParcel(source);
            }
            return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return newRightsAndInterestsArray(size);
            }
            return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }

        public RightsAndInterestsEntity createRightsAndInterestsFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new RightsAndInterestsEntity(in);
            }
            // The hook's result is cast to the entity type, so any other type it returns throws
            // ClassCastException.
            return (RightsAndInterestsEntity) ipChange.ipc$dispatch("faeaefba", new Object[]{this, in});
        }

        public RightsAndInterestsEntity[] newRightsAndInterestsArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The elements start as null.
                return new RightsAndInterestsEntity[size];
            }
            return (RightsAndInterestsEntity[]) ipChange.ipc$dispatch("288e2cc3", new Object[]{this, new Integer(size)});
        }
    };

    /**
     * The card's button: a type string, a title and a target link, all parcelled as plain strings.
     */
    public static class ButtonInfo implements Parcelable, IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        public String targetUrl;
        public String title;
        public String type;
        @Override
        public int describeContents() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The layout is type, title, targetUrl, and the ButtonInfo(Parcel) constructor
                // must read it in the same order. A null string round-trips as null.
                dest.writeString(this.type);
                dest.writeString(this.title);
                dest.writeString(this.targetUrl);
                return;
            }
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        }

        public ButtonInfo() {
        }

        /**
         * Mirrors the three writes in writeToParcel, one string each.
         */
        public ButtonInfo(Parcel in) {
            this.type = in.readString();
            this.title = in.readString();
            this.targetUrl = in.readString();
        }

        /**
         * Rebuilds a ButtonInfo when the outer entity's readParcelable reaches the button slot,
         * and has a hook of its own.
         */
        public static final Parcelable.Creator<ButtonInfo> CREATOR = new Parcelable.Creator() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object createFromParcel(Parcel source) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return createButtonInfoFromParcel(source);
                }
                return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }

            @Override
            public Object[] newArray(int size) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return newButtonInfoArray(size);
                }
                return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }

            public ButtonInfo createButtonInfoFromParcel(Parcel in) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return new ButtonInfo(in);
                }
                return (ButtonInfo) ipChange.ipc$dispatch("eb0edcd9", new Object[]{this, in});
            }

            public ButtonInfo[] newButtonInfoArray(int size) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // The elements start as null.
                    return new ButtonInfo[size];
                }
                return (ButtonInfo[]) ipChange.ipc$dispatch("856d238e", new Object[]{this, new Integer(size)});
            }
        };
    }

    /**
     * The card's image: an icon link plus integer width and height. The two ints default to 0 when
     * they are never set.
     */
    public static class ImageInfo implements Parcelable, IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        public String iconUrl;
        public int height;
        public int width;
        @Override
        public int describeContents() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // width is written before height and read back in the same order. Swapping only
                // one side would transpose the size, so a 120 by 40 image would come back as 40 by
                // 120.
                dest.writeInt(this.width);
                dest.writeInt(this.height);
                dest.writeString(this.iconUrl);
                return;
            }
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        }

        public ImageInfo() {
        }

        /**
         * Two raw ints come first, then the string, matching the writer exactly.
         */
        public ImageInfo(Parcel in) {
            this.width = in.readInt();
            this.height = in.readInt();
            this.iconUrl = in.readString();
        }

        /**
         * Rebuilds an ImageInfo for the outer entity's image slot. It checks its own hook before
         * building anything.
         */
        public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object createFromParcel(Parcel source) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return createImageInfoFromParcel(source);
                }
                return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }

            @Override
            public Object[] newArray(int size) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return newImageInfoArray(size);
                }
                return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }

            public ImageInfo createImageInfoFromParcel(Parcel in) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return new ImageInfo(in);
                }
                return (ImageInfo) ipChange.ipc$dispatch("df405df3", new Object[]{this, in});
            }

            public ImageInfo[] newImageInfoArray(int size) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // The elements start as null.
                    return new ImageInfo[size];
                }
                return (ImageInfo[]) ipChange.ipc$dispatch("36e23580", new Object[]{this, new Integer(size)});
            }
        };
    }
}
