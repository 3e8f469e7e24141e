/* Stand-in for the mini-app (windmill) open-platform SDK's API kinds a licence names: gateway (mtop) calls. */
package com.taobao.windmill.bundle.wopc.common;

public enum ApiType {
    MTOP
}
