/*
 * Header tag for a package group that can travel both through a Parcel and through Java
 * serialization. Every overridden method first checks a static $ipChange field. If it holds an
 * IpChange, the call is handed to ipc$dispatch with a signature string and boxed arguments.
 * Otherwise the local body runs.
 */
package com.milavan.wireless.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageGroupHeaderTag implements Parcelable, Serializable, IMTOPDataObject {
    /**
     * Null by default, so the instanceof checks fail and the local code runs. Because the field is
     * static, setting it affects all instances at once.
     */
    public static transient volatile IpChange $ipChange;
    public static final Parcelable.Creator<PackageGroupHeaderTag> CREATOR;
    public String type;
    public String title;
    public String subtitle;
    public Map<String, String> feature;

    public PackageGroupHeaderTag() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. feature is neither written nor
     * read, so it comes back null after a Parcel round trip.
     */
    public PackageGroupHeaderTag(Parcel in) {
        type = in.readString();
        title = in.readString();
        subtitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
        } else {
            dest.writeString(this.type);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
        }
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // 0 tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    static {
        // createFromParcel delegates to t, which calls the Parcel constructor. newArray delegates
        // to aU, which allocates an array of the requested length. Each of the four methods checks
        // the creator's own $ipChange.
        CREATOR = new Parcelable.Creator<PackageGroupHeaderTag>() {
            // This field is separate from the outer class's field, so setting one does not
            // redirect the other's methods.
            public static transient volatile IpChange $ipChange;

            public PackageGroupHeaderTag[] aU(int i) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return new PackageGroupHeaderTag[i];
                }
                return (PackageGroupHeaderTag[]) ipChange.ipc$dispatch("aU.(I)[Lcom/milavan/wireless/common/bean/PackageGroupHeaderTag;", new Object[]{this, new Integer(i)});
            }

            public PackageGroupHeaderTag t(Parcel parcel) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return new PackageGroupHeaderTag(parcel);
                }
                return (PackageGroupHeaderTag) ipChange.ipc$dispatch("t.(Landroid/os/Parcel;)Lcom/milavan/wireless/common/bean/PackageGroupHeaderTag;", new Object[]{this, parcel});
            }

            @Override
            public PackageGroupHeaderTag createFromParcel(Parcel parcel) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return t(parcel);
                }
                return (PackageGroupHeaderTag) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
            }

            @Override
            public PackageGroupHeaderTag[] newArray(int i) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return aU(i);
                }
                return (PackageGroupHeaderTag[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
            }
        };
    }
}
