package com.milavan.wireless.cdss.protocol.response;

/**
 * Response type 5: the app answering a server-initiated call.
 */
public class RrpcResponse extends BaseData<RrpcResponseContent> {
}
