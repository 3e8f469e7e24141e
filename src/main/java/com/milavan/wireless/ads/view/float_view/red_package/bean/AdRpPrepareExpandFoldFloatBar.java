/*
 * Carries the rich-text title list for the prepare-to-expand folded bar and moves it across
 * Android Parcels, in the same shape as the bottom reward bar. Every method first looks at the
 * static $ipChange. When it is installed, the method passes a fixed key and an argument array
 * beginning with this and returns its result; otherwise it uses the one field. Writing and reading
 * the Parcel touch only that list, and CREATOR delegates to typed createBar and newBarArray
 * helpers.
 */
package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * Parcelable bean with a single list field, which may be null at any time.
 */
public class AdRpPrepareExpandFoldFloatBar implements Parcelable {

    /** 热修复分发入口，非空时方法调用转交给它处理。 */
    public static transient volatile IpChange $ipChange;

    private List<AdRpRichText> richTitle;

    /**
     * The result is the stored list itself, not a copy, so edits by the caller change this bean.
     */
    public List<AdRpRichText> getRichTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("dad2bcfa", new Object[]{this});
        }
        return richTitle;
    }

    /**
     * Stores whatever reference is given, null included.
     */
    public void setRichTitle(List<AdRpRichText> richTitle) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bc81f712", new Object[]{this, richTitle});
            return;
        }
        this.richTitle = richTitle;
    }

    /**
     * Empty instance for filling through the setter; richTitle stays null until then.
     */
    public AdRpPrepareExpandFoldFloatBar() {
    }

    /**
     * 0 means the parcelled data holds no file descriptors; a dispatched result is narrowed with
     * intValue.
     */
    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
                return;
            }
            // Writes the element count and then each AdRpRichText; null becomes a count of -1.
            dest.writeTypedList(this.richTitle);
    }

    public AdRpPrepareExpandFoldFloatBar(Parcel in) {
        // A count of -1 yields null here; otherwise a new ArrayList is filled through
        // AdRpRichText.CREATOR.
        this.richTitle = in.createTypedArrayList(AdRpRichText.CREATOR);
    }

    /**
     * Looked up by the framework under the name CREATOR; its own $ipChange is separate from the
     * outer one.
     */
    public static final Creator<AdRpPrepareExpandFoldFloatBar> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("c057b5b", new Object[]{this, source});
            }
            return createBar(source);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return newBarArray(size);
        }

        public AdRpPrepareExpandFoldFloatBar createBar(Parcel source) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (AdRpPrepareExpandFoldFloatBar) change.ipc$dispatch("16fc30ff", new Object[]{this, source});
            }
            return new AdRpPrepareExpandFoldFloatBar(source);
        }

        public AdRpPrepareExpandFoldFloatBar[] newBarArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (AdRpPrepareExpandFoldFloatBar[]) change.ipc$dispatch("c48aef97",
                        new Object[]{this, new Integer(size)});
            }
            // A negative size makes this allocation throw NegativeArraySizeException.
            return new AdRpPrepareExpandFoldFloatBar[size];
        }
    };
}
