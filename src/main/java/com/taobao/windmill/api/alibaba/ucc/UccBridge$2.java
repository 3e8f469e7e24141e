/*
 * Holds an enclosing UccBridge and a BridgeCallback, both fixed at construction; it declares no
 * methods.
 */
package com.taobao.windmill.api.alibaba.ucc;

import unnamed.BridgeCallback;

class UccBridge$2 {
    final UccBridge this$0;
    final BridgeCallback val$context;

    UccBridge$2(UccBridge this$0, BridgeCallback bridgeCallback) {
        this.this$0 = this$0;
        val$context = bridgeCallback;
    }
}
