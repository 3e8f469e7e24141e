/* Stand-in for the mini-app V8 worker's host proxy type: the delegate the engine is started with and the worker scripts it runs. */
package com.alibaba.triver.triver_worker.v8worker;

import com.alipay.mobile.jsengine.Delegate;

public interface V8Proxy {

    Delegate generateDelegate();

    byte[] getV8JS();

    byte[] getMultiWorkerJS();
}
