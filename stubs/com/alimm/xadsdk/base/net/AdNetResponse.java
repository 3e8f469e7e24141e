// Stand-in for the ad SDK's (com.alimm.xadsdk) network layer: the host's adapter does the HTTP call; this is its answer, kept as given.
package com.alimm.xadsdk.base.net;

public class AdNetResponse {
    private final int responseCode;
    private final String responseMessage;
    private final int httpStatus;
    private final byte[] bytes;
    private boolean callSucceed;

    public AdNetResponse(int responseCode, String responseMessage, int httpStatus, byte[] bytes) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.httpStatus = httpStatus;
        this.bytes = bytes;
    }

    public void setCallSucceed(boolean callSucceed) {
        this.callSucceed = callSucceed;
    }

}
