// Stand-in for the maker's backend gateway SDK (com.taobao.tao.remotebusiness): told the outcome of a
// RemoteBusiness call: the parsed answer object on success, else the failed answer.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteListener extends MtopListener {

    void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext);

    void onError(int requestType, MtopResponse response, Object requestContext);
}
