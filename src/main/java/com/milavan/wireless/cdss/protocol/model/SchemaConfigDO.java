/*
 * Holds a topic's schema configuration: its version, a list of table descriptions, a success flag
 * and a store type. It moves between processes as a Parcelable or through Java serialization, with
 * the Parcel constructor reading fields in writeToParcel's order. isNeedSyncData reports true only
 * when the flag is set and a table list is present.
 */
package com.milavan.wireless.cdss.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SchemaConfigDO implements Parcelable, Serializable {

    /**
     * Store-type codes for storeType; a freshly built instance holds 0, which is none of them.
     */
    public static int STORE_TYPE_NOT_INIT = -1;
    public static int DB_STORE = 1;
    public static int NO_STORE = 2;

    public String topic;
    public String version;
    public List<DBInfoDO> dbInfoList;
    public boolean success;
    public int storeType;

    protected SchemaConfigDO(Parcel in) {
        topic = in.readString();
        version = in.readString();
        // Each entry is rebuilt through DBInfoDO.CREATOR, which in turn rebuilds its columns and
        // sub-tables.
        dbInfoList = in.createTypedArrayList(DBInfoDO.CREATOR);
        success = in.readByte() != 0;
        storeType = in.readInt();
    }

    public SchemaConfigDO() {

    }

    public static final Creator<SchemaConfigDO> CREATOR = new Creator<SchemaConfigDO>() {
        @Override
        public SchemaConfigDO createFromParcel(Parcel in) {
            return new SchemaConfigDO(in);
        }

        @Override
        public SchemaConfigDO[] newArray(int size) {
            return new SchemaConfigDO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic);
        dest.writeString(version);
        dest.writeTypedList(dbInfoList);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(storeType);
    }

    public String getTopic() {
        return topic;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<DBInfoDO> getDbInfoList() {
        return dbInfoList;
    }

    public void setDbInfoList(List<DBInfoDO> dbInfoList) {
        this.dbInfoList = dbInfoList;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    /**
     * An empty but non-null dbInfoList still gives true; a null list gives false even when success
     * is set.
     */
    public boolean isNeedSyncData() {
        return success && dbInfoList != null;
    }
}
