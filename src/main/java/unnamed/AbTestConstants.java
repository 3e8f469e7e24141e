/*
 * Shared A/B test constants: the log tag, plus the storage object path, endpoint and bucket for
 * the configuration file.
 */
package unnamed;

public class AbTestConstants {

    public static final String LOG_TAG = "abtest_logtag";

    //配置文件的路径
    public static final String CONFIG_OSS_PATH = "abtest-config-online/DEFAULT/experiment/29";

    public static final String OSS_ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";

    public static final String OSS_BUCKET = "milavan-abtest";
}
