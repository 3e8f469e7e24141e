/*
 * Parcelable cache settings: a level (default 2) plus memory, disk and network cache flags (all
 * true by default), written as one int and three bytes and read back in that same order.
 */
package com.taobao.nbcache;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar0;

public class ConfigObject implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<ConfigObject> CREATOR = new Creator<ConfigObject>() {
        public ConfigObject createFromParcel(Parcel in) {
            return new ConfigObject(in);
        }

        public ConfigObject[] newArray(int size) {
            return new ConfigObject[size];
        }
    };

    /**
     * 支持的缓存层级
     */
    public int level = 2;
    /**
     * 支持内存态缓存
     */
    public boolean memoryCache = true;
    /**
     * 支持磁盘态缓存
     */
    public boolean diskCache = true;
    /**
     * 支持服务器态缓存
     */
    public boolean networkCache = true;

    public ConfigObject() {

    }

    public ConfigObject(Parcel in) {
        // Reads must follow writeToParcel's order exactly, or values land in the wrong fields.
        this.level = in.readInt();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        this.memoryCache = in.readByte() != 0;
        this.diskCache = in.readByte() != 0;
        this.networkCache = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        dest.writeInt(this.level);
        dest.writeByte(this.memoryCache ? (byte) 1 : (byte) 0);
        dest.writeByte(this.diskCache ? (byte) 1 : (byte) 0);
        dest.writeByte(this.networkCache ? (byte) 1 : (byte) 0);
    }
}
