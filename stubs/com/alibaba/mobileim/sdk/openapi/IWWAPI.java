// Stand-in for the IM open API interface (com.alibaba.mobileim): what WWAPIImpl offers its callers.
package com.alibaba.mobileim.sdk.openapi;

public interface IWWAPI {
    interface ErroCode {
    }

    boolean checkAppSignature();

    boolean isAppVersionSupported();

    int sendReq(BaseReq req);
}
