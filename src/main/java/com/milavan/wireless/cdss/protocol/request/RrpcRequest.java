package com.milavan.wireless.cdss.protocol.request;

import com.milavan.wireless.cdss.data.request.RequestContent;

/**
 * A call the server makes to the app; answered with an RrpcResponse carrying its request_id.
 */
public class RrpcRequest extends BaseRequest<RequestContent<RrpcRequestParameter>> {
}
