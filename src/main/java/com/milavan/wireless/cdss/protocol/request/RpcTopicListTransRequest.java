package com.milavan.wireless.cdss.protocol.request;

import com.milavan.wireless.cdss.data.request.RequestContent;

/**
 * A server message handing the app a list of topics, in the rpc request form.
 */
public class RpcTopicListTransRequest extends BaseRequest<RequestContent<RpcRequestParameter>> {
}
