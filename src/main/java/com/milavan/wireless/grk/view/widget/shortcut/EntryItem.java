/*
 * Holds the four text fields that make up one shortcut entry: name, icon URL, link URL and
 * corner-badge URL. It writes them to and reads them from a Parcel in a fixed order. Equality and
 * hashing both use all four fields, so GrkEntryLayout can tell whether a freshly converted list
 * matches the one already shown.
 */
package com.milavan.wireless.grk.view.widget.shortcut;

import android.os.Parcel;
import android.os.Parcelable;

public class EntryItem implements Parcelable {
    public String name;     // 名称
    public String iconUrl;  // icon地址
    public String linkUrl;  // 链接地址
    public String tipUrl;  // 角标地址

    public EntryItem() {

    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing either order alone
     * would put values into the wrong fields.
     */
    protected EntryItem(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
        linkUrl = in.readString();
        tipUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(linkUrl);
        dest.writeString(tipUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EntryItem> CREATOR = new Creator<EntryItem>() {
        @Override
        public EntryItem createFromParcel(Parcel in) {
            return new EntryItem(in);
        }

        @Override
        public EntryItem[] newArray(int size) {
            return new EntryItem[size];
        }
    };

    /**
     * Combines the four field hashes with the usual 31-multiplier scheme, treating a null field as
     * 0, so it agrees with equals on field-equal items.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((iconUrl == null) ? 0 : iconUrl.hashCode());
        result = prime * result + ((linkUrl == null) ? 0 : linkUrl.hashCode());
        result = prime * result + ((tipUrl == null) ? 0 : tipUrl.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EntryItem that = (EntryItem) obj;
        // Compares the toString text, which contains all four fields, so two distinct EntryItem
        // objects with the same name, iconUrl, linkUrl and tipUrl are equal.
        return toString().equals(that.toString());
    }

    @Override
    public String toString() {
        return "name=" + name + "\niconUrl=" + iconUrl
                + "\nlinkUrl=" + linkUrl + "\ntipUrl=" + tipUrl;
    }

}
