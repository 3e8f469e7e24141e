package com.milavan.wireless.cdss.protocol.response;

/**
 * A header-only message with a commandType (1: sync by sequence, 2: re-initialize topics).
 */
public class Command extends BaseData {
    public int commandType;

    @Override
    public String toString() {
        return "Command{protocol='" + protocol + "', version='" + version + "', commandType=" + commandType + '}';
    }
}
