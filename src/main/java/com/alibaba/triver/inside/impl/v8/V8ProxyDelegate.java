package com.alibaba.triver.inside.impl.v8;

import com.alibaba.triver.triver_worker.v8worker.TriverJSEngineDelegate;

/**
 * The engine delegate that TriverV8Proxy hands out: the worker's own TriverJSEngineDelegate.
 */
public class V8ProxyDelegate extends TriverJSEngineDelegate {
}
