// Stand-in for the multi-process cache SDK's entry type: what a read of one key and category
// gives back through the cache service's binder.
package com.taobao.cache;

import android.os.Parcel;
import android.os.Parcelable;

public class ChocolateCache {

    public static class CacheObject implements Parcelable {
        public byte[] data;
        public byte[] otherData;

        public CacheObject(byte[] data, byte[] otherData) {
            this.data = data;
            this.otherData = otherData;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeByteArray(data);
            out.writeByteArray(otherData);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CacheObject> CREATOR = new Creator<CacheObject>() {
            @Override
            public CacheObject createFromParcel(Parcel in) {
                return new CacheObject(in.createByteArray(), in.createByteArray());
            }

            @Override
            public CacheObject[] newArray(int size) {
                return new CacheObject[size];
            }
        };
    }
}
