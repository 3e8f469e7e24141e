/*
 * Gives the endpoints that coverage data and performance data are uploaded to, plus extra
 * key-value info for the server. DEFAULT returns two fixed URLs. It also builds a new empty map on
 * every getExtendInfo call, so one caller's additions never show up for another caller.
 */
package test.tinyapp.alipay.com.testlib.core;

import java.util.HashMap;
import java.util.Map;

public interface UploadUrlProvider {

    UploadUrlProvider DEFAULT = new UploadUrlProvider() {
        @Override
        public String getCoverageDataUploadUrl() {
            return "https://upload.example/h5/uploadReportCoverage.json";
        }

        @Override
        public String getPerformanceDataUploadUrl() {
            return "https://upload.example/h5/uploadReport.json";
        }

        @Override
        public Map<String, String> getExtendInfo() {
            return new HashMap<>(0);
        }
    };

    /**
     * 获取Coverage数据上报地址
     *
     * @return String
     */
    String getCoverageDataUploadUrl();

    /**
     * 获取Performance数据上报地址
     *
     * @return String
     */
    String getPerformanceDataUploadUrl();

    /**
     * 获取其他需要上传给服务端的信息
     *
     * @return Map
     */
    Map<String, String> getExtendInfo();
}
