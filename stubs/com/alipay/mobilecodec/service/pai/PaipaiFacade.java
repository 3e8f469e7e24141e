/* Stand-in for the code-routing RPC facade: where a scanned code leads. */
package com.alipay.mobilecodec.service.pai;

import com.alipay.mobilecodec.service.pai.req.RouteCommandReq;
import com.alipay.mobilecodec.service.pai.res.RouteRes;

public interface PaipaiFacade {
    RouteRes route(RouteCommandReq req);
}
