package com.milavan.wireless.cdss.protocol.request;

import com.milavan.wireless.cdss.data.request.RequestContent;

/**
 * Request type 7: the app calling the server through the sync channel.
 */
public class RpcRequest extends BaseRequest<RequestContent<RpcRequestParameter>> {
}
