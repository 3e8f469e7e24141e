/*
 * Describes a slot for an ads request, carried through Android Parcels: an id, a pid string, a
 * position, a width and height equal to the device screen in pixels, and the accepted image MIME
 * types. The default constructor fills fixed values and reads the screen size from
 * ServiceLocator.instance, which must be ready first. The Parcel constructor reads back, in the
 * same order, what writeToParcel writes, including the String array. Each non-constructor method
 * defers to the static $ipChange hook when one is set.
 */
package com.milavan.wireless.homepage.rpc.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;

public class mmImp implements Parcelable {
    public static transient volatile IpChange $ipChange;
    public static final Parcelable.Creator<mmImp> CREATOR;
    public int height;
    public int imp_id;
    public String[] mimes;
    public String pid;
    public int pos;
    public int width;

    static {
        // createFromParcel reaches the Parcel constructor through createImp, and newArray goes
        // through newImpArray.
        CREATOR = new Parcelable.Creator() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object createFromParcel(Parcel source) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? createImp(source) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }

            @Override
            public Object[] newArray(int size) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? newImpArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }

            public mmImp createImp(Parcel in) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? new mmImp(in) : (mmImp) ipChange.ipc$dispatch("83db2cf3", new Object[]{this, in});
            }

            public mmImp[] newImpArray(int size) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? new mmImp[size] : (mmImp[]) ipChange.ipc$dispatch("7c7e1c96", new Object[]{this, new Integer(size)});
            }
        };
    }

    public mmImp() {
        this.imp_id = 0;
        this.pos = 0;
        // pid is a fixed string, not a number, and is written with writeString.
        this.pid = "12";
        // The size comes from the same device source as mmDevice's screen_width and screen_height,
        // so both report the full screen.
        this.width = ServiceLocator.instance.getDevice2().getWidthPixel();
        this.height = ServiceLocator.instance.getDevice2().getHeightPixel();
        // A new array is allocated for every instance, so changing one instance's mimes does not
        // affect another.
        this.mimes = new String[]{"image/png", "image/webp", "image/jpeg"};
    }

    public mmImp(Parcel in) {
        this.imp_id = in.readInt();
        this.pid = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.pos = in.readInt();
        // createStringArray pairs with writeStringArray and returns null when null was written.
        this.mimes = in.createStringArray();
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // This order must match the Parcel constructor: imp_id, pid, width, height, pos, then
        // mimes.
        dest.writeInt(this.imp_id);
        dest.writeString(this.pid);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.pos);
        dest.writeStringArray(this.mimes);
    }
}
