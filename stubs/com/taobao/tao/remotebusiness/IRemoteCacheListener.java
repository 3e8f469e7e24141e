// Stand-in for the maker's backend gateway SDK (com.taobao.tao.remotebusiness): told of an answer from
// the SDK's cache (the stand-in keeps no cache, so it is never called).
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;

public interface IRemoteCacheListener extends MtopListener {

    void onCached(MtopCacheEvent event, BaseOutDo pojo, Object requestContext);
}
