// Stand-in for the maker's diagnosis report (com.taobao.tao.diagnose.info): the network part.
package com.taobao.tao.diagnose.info;

public class NetworkInfo {
    public String ip;
    public String accessType;
    public String carrier;
    public String networkSpeed;
}
