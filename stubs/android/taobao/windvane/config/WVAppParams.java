/* Stand-in for the app parameters handed to WindVane at init: kept as given. */
package android.taobao.windvane.config;

public class WVAppParams {

    public String appKey;
    public String ttid;
    public String appTag;
    public String appVersion;
    public String imei;
    public String imsi;
    public String[] ucsdkappkeySec;
    public boolean openUCDebug;
    public boolean open4GDownload;
    public boolean open5GDownload;
}
