// Stand-in for the maker's backend gateway SDK (mtopsdk): one gateway request (API name, version,
// data as a JSON text and the flags that the request object gave).
package mtopsdk.mtop.domain;

import java.util.Map;

import mtopsdk.common.util.StringUtils;

public class MtopRequest implements IMTOPDataObject {

    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;
    public Map<String, String> dataParams;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public Map<String, String> getDataParams() {
        return dataParams;
    }

    public void setDataParams(Map<String, String> dataParams) {
        this.dataParams = dataParams;
    }

    /** apiName$version in lower case: the key that names this API in caches and configs. */
    public String getKey() {
        return StringUtils.concatStr2LowerCase(apiName, version);
    }

    public boolean isLegalRequest() {
        return StringUtils.isNotBlank(apiName) && StringUtils.isNotBlank(version) && data != null;
    }

    @Override
    public String toString() {
        return "MtopRequest [apiName=" + apiName + ", version=" + version + ", data=" + data
                + ", needEcode=" + needEcode + ", needSession=" + needSession + "]";
    }
}
