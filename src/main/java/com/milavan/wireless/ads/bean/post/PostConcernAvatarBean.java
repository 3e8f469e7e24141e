/*
 * Carries one string, followRelationType, from a server response and lets Android parcel it. The
 * Parcel constructor reads the single string that writeToParcel writes. CREATOR builds instances
 * through newBean and arrays through newBeanArray. When $ipChange is set, each method forwards its
 * arguments to ipc$dispatch and returns that result instead.
 */
package com.milavan.wireless.ads.bean.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PostConcernAvatarBean implements Parcelable, IMTOPDataObject {
    /**
     * While this stays null, every method below runs its own body.
     */
    public static transient volatile IpChange $ipChange = null;

    public String followRelationType;

    public PostConcernAvatarBean() {
    }

    /**
     * A followRelationType written as null reads back as null, not as an empty string.
     */
    public PostConcernAvatarBean(Parcel in) {
        followRelationType = in.readString();
    }

    /**
     * createFromParcel defers to newBean, which calls the Parcel constructor above. newArray
     * defers in the same way to newBeanArray, which allocates an array of the requested size.
     */
    public static final Creator<PostConcernAvatarBean> CREATOR =
            new Creator<PostConcernAvatarBean>() {
                public static transient volatile IpChange $ipChange = null;

                @Override
                public PostConcernAvatarBean createFromParcel(Parcel in) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (PostConcernAvatarBean) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in}) : newBean(in);
                }

                @Override
                public PostConcernAvatarBean[] newArray(int size) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (PostConcernAvatarBean[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : newBeanArray(size);
                }

                public PostConcernAvatarBean newBean(Parcel in) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (PostConcernAvatarBean) ipChange.ipc$dispatch("91232d0", new Object[]{this, in}) : new PostConcernAvatarBean(in);
                }

                public PostConcernAvatarBean[] newBeanArray(int size) {
                    IpChange ipChange = $ipChange;
                    return (ipChange != null && ipChange instanceof IpChange) ? (PostConcernAvatarBean[]) ipChange.ipc$dispatch("9453fd5a", new Object[]{this, new Integer(size)}) : new PostConcernAvatarBean[size];
                }
            };

    /**
     * Returns 0 because the only field is a string, not a file descriptor.
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange) ? ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // This is the single value the Parcel constructor expects. A second field would need a
        // write here and a read in the same order there.
        dest.writeString(followRelationType);
    }
}
