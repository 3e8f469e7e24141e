/*
 * Carries one protocol exchange record (time, direction, sequence id, command id and protocol
 * name) between Android components through Parcelable, and renders it as one readable line. The
 * Parcel constructor reads fields in the same order writeToParcel writes them: time, send flag as
 * an int, seqId, cmdId, then name.
 */
package com.alibaba.wxlibst.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ProtocolRecord;

public class IMProtocolRecord extends ProtocolRecord implements Parcelable {

    private int cmdId;

    private String protocolName;

    /**
     * Stamps the record with the current wall-clock time in milliseconds.
     */
    public IMProtocolRecord() {
        setTime(System.currentTimeMillis());
    }

    /**
     * Must mirror writeToParcel field for field; reordering one side alone shifts every later
     * value onto the wrong field.
     */
    public IMProtocolRecord(Parcel in) {
        setTime(in.readLong());
        // The flag travels as 1 or 0, and any value other than 1 reads back as false.
        setSend((in.readInt() == 1));
        setSeqId(in.readLong());
        setCmdId(in.readInt());
        setProtocolName(in.readString());
    }

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getTime());
        dest.writeInt((isSend() ? 1 : 0));
        dest.writeLong(getSeqId());
        dest.writeInt(getCmdId());
        dest.writeString(getProtocolName());
    }

    public static final Creator<IMProtocolRecord> CREATOR = new Creator<IMProtocolRecord>() {

        @Override
        public IMProtocolRecord createFromParcel(Parcel source) {
            return new IMProtocolRecord(source);
        }

        @Override
        public IMProtocolRecord[] newArray(int size) {
            // A negative size is clamped to zero instead of throwing NegativeArraySizeException.
            return new IMProtocolRecord[Math.max(size, 0)];
        }

    };

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IMProtocolRecord{");
        sb.append(dateFormat.format(getTime()));
        // Both labels are 9 characters, ", Send   " padded with spaces to match ", Receive", so
        // the fields after them line up in logs.
        sb.append((isSend()?", Send   ":", Receive"));
        sb.append(", cmdId=").append(cmdId);
        sb.append(", protocolName='").append(protocolName).append('\'');
        sb.append(", seqId=").append(getSeqId());
        sb.append('}');
        return sb.toString();
    }
}
