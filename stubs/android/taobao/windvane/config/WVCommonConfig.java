/* Stand-in for WindVane's common config: keeps the switches the app sets (no config server). */
package android.taobao.windvane.config;

public class WVCommonConfig {

    public static final WVCommonConfig commonConfig = new WVCommonConfig();

    public boolean needZipDegrade;
    public int webMultiPolicy;
    public int gpuMultiPolicy;
}
