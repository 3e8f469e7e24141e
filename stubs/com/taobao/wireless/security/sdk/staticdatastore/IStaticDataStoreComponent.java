// Stand-in for the security SDK's static data store (the maker's; no registry serves it): the
// app's secrets kept in the security image. This host has no image, so it holds only what a run or
// test puts in with SecurityGuardManager.putExtraData.
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {

    String getExtraData(String key);
}
