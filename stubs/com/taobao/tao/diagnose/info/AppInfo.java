// Stand-in for the maker's diagnosis report (com.taobao.tao.diagnose.info): the app part.
package com.taobao.tao.diagnose.info;

public class AppInfo {
    public String appBuildVersion;
    public String appKey;
    public String appVersion;
    public String channel;
    public String packageTag;
    public String processMemory;
    public String processName;
    public String userNick;
}
