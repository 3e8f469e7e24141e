// Stand-in for the security SDK's device-risk body component (the maker's; no registry serves it):
// the encrypted device data sent with some requests. There is no security image here, so it has
// none to give.
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {

    boolean initSecurityBody(String appKey);

    String getSecurityBodyDataEx(String data, String appKey, int flag);
}
