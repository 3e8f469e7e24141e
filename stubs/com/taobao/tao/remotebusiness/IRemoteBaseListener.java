// Stand-in for the maker's backend gateway SDK (com.taobao.tao.remotebusiness): a RemoteBusiness
// listener that hears the SDK's and gateway's own failures (network, session, FAIL_SYS_...) apart.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {

    void onSystemError(int requestType, MtopResponse response, Object requestContext);
}
