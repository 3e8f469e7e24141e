/*
 * Per-row outcome: local and remote ids, a success flag, an error code and a message; toString
 * prints every field.
 */
package com.milavan.wireless.cdss.data;

public class UpwardRequestResponseDataRow {

    public String localId;
    public String uuid;
    public boolean isSuccess;
    public int errorCode;
    public String errorMsg;

    @Override
    public String toString() {
        return "UpwardRequestResponseDataRow{" +
            "localId=" + localId +
            ", uuid='" + uuid + '\'' +
            ", isSuccess=" + isSuccess +
            ", errorCode=" + errorCode +
            ", errorMsg='" + errorMsg + '\'' +
            '}';
    }
}
