package com.taobao.acds.provider.aidl;

/**
 * The answer to a read: the data as JSON text, the degrade bits of the read (1 sync service, 2
 * channel) and where it came from (0 local store, 1 server, 2 local data merged with a diff).
 */
public class ACDSReaderResponse {
    public String responseString;
    public int degrade;
    public int source;

    public ACDSReaderResponse() {
    }

    public ACDSReaderResponse(String responseString, int degrade, int source) {
        this.responseString = responseString;
        this.degrade = degrade;
        this.source = source;
    }
}
