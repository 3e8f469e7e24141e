// Stand-in for the maker's diagnosis report (com.taobao.tao.diagnose.info): the device part.
package com.taobao.tao.diagnose.info;

public class DeviceInfo {
    public String availableMemory;
    public String brand;
    public String country;
    public String cpu;
    public String deviceId;
    public String displayOs;
    public String imei;
    public String imsi;
    public Boolean isRoot;
    public String language;
    public String model;
    public String os;
    public String osVersion;
    public String platform;
    public String resolution;
    public String rom;
    public String sdAvailableSize;
    public String sdTotalSize;
    public String totalMemory;
    public String utdid;
}
