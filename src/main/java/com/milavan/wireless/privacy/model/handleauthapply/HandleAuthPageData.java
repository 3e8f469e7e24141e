/*
 * Groups the four panel objects that make up one page and writes them to a Parcel as a unit.
 * writeToParcel writes topPanel, actionPanel, middlePanel and packagePanel with writeParcelable.
 * The Parcel constructor reads them in that same order, each with its own class's loader. The
 * order in which the fields are declared does not matter. Each panel is written and read through
 * its own writeToParcel and CREATOR, so the action panel also brings its button list and each
 * button's request data. When $ipChange holds an IpChange, every method here defers to
 * ipc$dispatch.
 */
package com.milavan.wireless.privacy.model.handleauthapply;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class HandleAuthPageData implements Parcelable {
    public static transient volatile IpChange $ipChange;
    public HandleAuthActionPanelDto actionPanel;
    public HandleAuthMidPanelDto middlePanel;
    /**
     * Any of the four panels may be null after reading, because a null written by writeParcelable
     * reads back as null.
     */
    public HandleAuthPkgPanelDto packagePanel;
    public HandleAuthTopPanelDto topPanel;


    public HandleAuthPageData() {

    }

    public HandleAuthPageData(Parcel in) {
        // The loader resolves the class name stored ahead of each panel so the matching CREATOR
        // can be found. Reading must follow the exact write order top, action, middle, package.
        this.topPanel = in.readParcelable(HandleAuthTopPanelDto.class.getClassLoader());
        this.actionPanel = in.readParcelable(HandleAuthActionPanelDto.class.getClassLoader());
        this.middlePanel = in.readParcelable(HandleAuthMidPanelDto.class.getClassLoader());
        this.packagePanel = in.readParcelable(HandleAuthPkgPanelDto.class.getClassLoader());
    }

    public static final Creator<HandleAuthPageData> CREATOR = new Creator<HandleAuthPageData>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public HandleAuthPageData createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthPageData) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return readFromParcel(in);
        }

        @Override
        public HandleAuthPageData[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthPageData[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createArray(size);
        }

        public HandleAuthPageData readFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthPageData) ipChange.ipc$dispatch("c5e02084", new Object[]{this, in});
            }
            // This is reached from createFromParcel. It expects the parcel to be positioned at the
            // stored topPanel entry.
            return new HandleAuthPageData(in);
        }

        public HandleAuthPageData[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthPageData[]) ipChange.ipc$dispatch("eee5678b", new Object[]{this, new Integer(size)});
            }
            return new HandleAuthPageData[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        // No panel carries file descriptors, so the result is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Each call stores the panel's class name before its content. The same flags are passed
        // unchanged to every panel's writeToParcel.
        dest.writeParcelable(this.topPanel, flags);
        dest.writeParcelable(this.actionPanel, flags);
        dest.writeParcelable(this.middlePanel, flags);
        dest.writeParcelable(this.packagePanel, flags);
    }
}
