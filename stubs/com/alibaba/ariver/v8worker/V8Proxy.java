/* Stand-in for the mini-app V8 worker's host proxy type: where the web view core library is; the host
 * sets one through RVProxy (none here: no V8 engine). */
package com.alibaba.ariver.v8worker;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface V8Proxy extends Proxiable {
    String getWebViewCoreSoPath();
}
