/*
 * Constants of the csp protocol, version 1.0: the request_type codes that ProcotolBuilder writes,
 * plus the response and command type codes. The numbers overlap across the three groups, so frames
 * are told apart by their key, not by the number.
 */
package com.milavan.wireless.cdss.core;

public interface ProtocolSchema {

    public static final String PROTOCOL = "csp";
    public static final String PROTOCOL_VERSION = "1.0";

    public static final  int REQUEST_TYPE_init = 1;
    public static final  int REQUEST_TYPE_sync = 2;
    public static final  int REQUEST_TYPE_sync_sequence = 3;

    public static final  int REQUEST_TYPE_request = 4;

    public static final int REQUEST_TYPE_request_bulk = 5;

    public static final  int RESPONSE_TYPE_sequence = 1;
    public static final  int RESPONSE_TYPE_data = 2;

    public static final  int COMMAND_TYPE_update = 1;
    public static final  int COMMAND_TYPE_reinit = 2;


}
