package com.milavan.wireless.cdss.protocol.response;

import java.io.Serializable;

/**
 * The server's result for one uploaded row.
 */
public class UpwardRequestResponseDataRow implements Serializable {
    public String localId;
    public String uuid;
    public boolean isSuccess;
    public int errorCode;
    public String errorMsg;

    @Override
    public String toString() {
        return "UpwardRequestResponseDataRow{localId='" + localId + "', uuid='" + uuid + "', isSuccess=" + isSuccess
                + ", errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
