// Stand-in for the maker's number-auth SDK: the device and app the config request
// describes.
package com.mobile.auth.gatewayauth.model;

public class TerminalInfo {
    private String osVersion;
    private String deviceName;
    private String deviceBrand;
    private String packageName;
    private String appVersion;
    private String sign;
    private String vendorKey;
    private String sdkVersion;
    private String operatorCode;
    private String networkType;

    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String v) { osVersion = v; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String v) { deviceName = v; }
    public String getDeviceBrand() { return deviceBrand; }
    public void setDeviceBrand(String v) { deviceBrand = v; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String v) { packageName = v; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String v) { appVersion = v; }
    public String getSign() { return sign; }
    public void setSign(String v) { sign = v; }
    public String getVendorKey() { return vendorKey; }
    public void setVendorKey(String v) { vendorKey = v; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String v) { sdkVersion = v; }
    public String getOperatorCode() { return operatorCode; }
    public void setOperatorCode(String v) { operatorCode = v; }
    public String getNetworkType() { return networkType; }
    public void setNetworkType(String v) { networkType = v; }
}
