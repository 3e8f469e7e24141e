package com.milavan.wireless.cdss.protocol.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to an upload: one row result per uploaded row, in the order sent.
 */
public class UpwardRequestResponse extends Response {
    public String topic;
    private final List<UpwardRequestResponseDataRow> dataRows = new ArrayList<UpwardRequestResponseDataRow>();

    public List<UpwardRequestResponseDataRow> getDataRows() {
        return dataRows;
    }

    @Override
    public String toString() {
        return "UpwardRequestResponse{topic='" + topic + "', dataRows=" + dataRows + '}';
    }
}
