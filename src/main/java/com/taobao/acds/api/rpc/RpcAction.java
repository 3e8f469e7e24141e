/*
 * Runtime-visible method annotation naming the action; ACDSRPCCall rejects any proxied method
 * without it.
 */
package com.taobao.acds.api.rpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcAction {
    String action();
}
