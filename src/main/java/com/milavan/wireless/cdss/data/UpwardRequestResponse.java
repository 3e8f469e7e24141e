/*
 * Reply holding one topic and a list of per-row results; the list starts empty.
 */
package com.milavan.wireless.cdss.data;

import java.util.ArrayList;
import java.util.List;

public class UpwardRequestResponse extends Response {
    public String topic;

    private List<UpwardRequestResponseDataRow> dataRows = new ArrayList<UpwardRequestResponseDataRow>();

    /**
     * Returns the live list, so callers fill it by adding to it directly.
     */
    public List<UpwardRequestResponseDataRow> getDataRows() {
        return dataRows;
    }

    @Override
    public String toString() {
        return "UpwardRequestResponse{" +
            "topic='" + topic + '\'' +
            ", dataRows=" + dataRows +
            '}';
    }
}
