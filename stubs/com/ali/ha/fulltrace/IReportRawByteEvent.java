// Stand-in for the maker's full-trace SDK: an event that it records as raw bytes (type, time, body).
package com.ali.ha.fulltrace;

public interface IReportRawByteEvent {

    short getType();

    long getTime();

    byte[] getBody();
}
