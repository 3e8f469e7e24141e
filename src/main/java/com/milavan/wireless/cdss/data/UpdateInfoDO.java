package com.milavan.wireless.cdss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * childList starts empty rather than null. toString leaves it out and prints only topic and
 * sequence.
 */
public class UpdateInfoDO implements Serializable {

    public String topic;

    public String sequence;

    public List<DataRowDO> childList = new ArrayList<DataRowDO>();
    /**
     * The whole update as the server sent it (JSON text with its childList), for the message
     * handlers that read it themselves.
     */
    public String data;

    public List<DataRowDO> getChildList() {
        return childList;
    }

    @Override
    public String toString() {
        return "UpdateInfoDO{" +
                "topic='" + topic + '\'' +
                ", sequence='" + sequence + '\'' +
                '}';
    }
}
