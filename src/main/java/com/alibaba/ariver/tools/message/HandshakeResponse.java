/*
 * Handshake reply type; all parsing is inherited from BaseResponse, so it carries exactly the same
 * fields.
 */
package com.alibaba.ariver.tools.message;

public class HandshakeResponse extends BaseResponse {
    public HandshakeResponse(String response) {
        super(response);
    }

    public static HandshakeResponse parse(String response){
        return new HandshakeResponse(response);
    }
}
