/*
 * Schema configuration for one topic: a version, its list of DBInfo table definitions, a success
 * flag and a storage type. It can be passed as a Parcel or serialized. isNeedSyncData decides from
 * the success flag and the table list whether data should be synced.
 */
package com.milavan.wireless.cdss.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SchemaConfigDO implements Parcelable, Serializable {

    private String topic;

    private String version;

    private List<DBInfo> dbInfoList;

    private boolean success;

    private int storeType;

    // 存在数据库中
    public static int DB_STORE = 1;
    // 选择不存数据库
    public static int NO_STORE = 2;

    public SchemaConfigDO() {
    }

    /**
     * Field order must match writeToParcel exactly: topic, version, tables, success, storeType.
     */
    protected SchemaConfigDO(Parcel in) {
        topic = in.readString();
        version = in.readString();
        // Each DBInfo is rebuilt by DBInfo.CREATOR, which reads its own columns and sub-tables
        // before the next entry.
        dbInfoList = in.createTypedArrayList(DBInfo.CREATOR);
        // success is stored as one byte; any nonzero value reads as true.
        success = in.readByte() != 0;
        storeType = in.readInt();
    }

    public static final Parcelable.Creator<SchemaConfigDO> CREATOR = new Parcelable.Creator<SchemaConfigDO>() {
        public SchemaConfigDO createFromParcel(Parcel in) {
            return new SchemaConfigDO(in);
        }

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

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<DBInfo> getDbInfoList() {
        return dbInfoList;
    }

    public void setDbInfoList(List<DBInfo> dbInfoList) {
        this.dbInfoList = dbInfoList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    /**
     * 是否需要同步数据
     */
    public boolean isNeedSyncData() {
        // An empty but non-null dbInfoList still returns true. success false or a null list
        // returns false.
        return success && dbInfoList != null;
    }
}
