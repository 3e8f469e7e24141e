package com.milavan.wireless.cdss.protocol.response;

import java.io.Serializable;

/**
 * The app's answer to a server-initiated call (rrpc).
 */
public class RrpcResponseContent implements Serializable {
    public String error_code;
    public String error_msg;
    public String user_id;
    public String device_id;
    public String data;
    public boolean is_success;
}
