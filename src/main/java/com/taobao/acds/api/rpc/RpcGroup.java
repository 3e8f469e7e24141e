/*
 * Runtime-visible type annotation giving the RPC group, which ServiceFactory requires on an
 * interface.
 */
package com.taobao.acds.api.rpc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RpcGroup {
    String group();
}
