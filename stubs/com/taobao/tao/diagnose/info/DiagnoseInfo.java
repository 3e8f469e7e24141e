// Stand-in for the maker's diagnosis report (com.taobao.tao.diagnose.info): the whole report, sent
// as JSON.
package com.taobao.tao.diagnose.info;

public class DiagnoseInfo {
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;
    public NetworkInfo networkInfo;
    public NativeFeedBackInfo nativeFeedBackInfo;
    public String bizInfo;
}
