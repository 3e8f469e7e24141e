package com.taobao.acds.provider.aidl;

/**
 * The answer to a write: the server's result as JSON text and the degrade bits of the write.
 */
public class ACDSWriterResponse {
    public String responseString;
    public int degrade;

    public ACDSWriterResponse() {
    }

    public ACDSWriterResponse(String responseString, int degrade) {
        this.responseString = responseString;
        this.degrade = degrade;
    }
}
