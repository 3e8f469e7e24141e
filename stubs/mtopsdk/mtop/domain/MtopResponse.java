// Stand-in for the maker's backend gateway SDK (mtopsdk): the answer of one gateway call. The answer
// body (bytedata) is the gateway's JSON envelope {"api":..,"v":..,"ret":["CODE::message"],"data":{..}};
// retCode and retMsg come from ret[0]. The SDK's own failures carry its error codes (ANDROID_SYS_...,
// FAIL_SYS_...) and no body.
package mtopsdk.mtop.domain;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.util.MtopStatistics;

public class MtopResponse implements Serializable {

    public static final String SUCCESS = "SUCCESS";

    public enum ResponseSource {
        FRESH_CACHE,
        EXPIRED_CACHE,
        NETWORK_REQUEST
    }

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private byte[] bytedata;
    private transient org.json.JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields;
    private ResponseSource source = ResponseSource.NETWORK_REQUEST;
    private transient MtopStatistics mtopStat;
    private boolean parsed;
    private String mappingCode;

    public MtopResponse() {
    }

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.parsed = true;
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this(retCode, retMsg);
        this.api = api;
        this.v = v;
    }

    /** Reads api, v, ret and data from the body, once. */
    public void parseJsonByte() {
        if (parsed) {
            return;
        }
        parsed = true;
        if (bytedata == null || bytedata.length == 0) {
            return;
        }
        try {
            org.json.JSONObject body = new org.json.JSONObject(new String(bytedata, Charset.forName("UTF-8")));
            if (api == null) {
                api = body.optString("api", null);
            }
            if (v == null) {
                v = body.optString("v", null);
            }
            org.json.JSONArray retArray = body.optJSONArray("ret");
            if (retArray != null) {
                ret = new String[retArray.length()];
                for (int i = 0; i < ret.length; i++) {
                    ret[i] = retArray.optString(i);
                }
                if (ret.length > 0) {
                    String[] codeAndMessage = ret[0].split("::", 2);
                    retCode = codeAndMessage[0];
                    retMsg = codeAndMessage.length > 1 ? codeAndMessage[1] : "";
                }
            }
            dataJsonObject = body.optJSONObject("data");
        } catch (org.json.JSONException e) {
            retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
            retMsg = "answer is no JSON: " + e.getMessage();
        }
    }

    public String getApi() {
        parseJsonByte();
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        parseJsonByte();
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        parseJsonByte();
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        parseJsonByte();
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String[] getRet() {
        parseJsonByte();
        return ret;
    }

    public void setRet(String[] ret) {
        this.ret = ret;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
        this.parsed = false;
    }

    /** The body under its other name: the same bytes as bytedata. */
    public byte[] getData() {
        return bytedata;
    }

    public void setData(byte[] data) {
        setBytedata(data);
    }

    public org.json.JSONObject getDataJsonObject() {
        parseJsonByte();
        return dataJsonObject;
    }

    public void setDataJsonObject(org.json.JSONObject dataJsonObject) {
        this.dataJsonObject = dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public ResponseSource getSource() {
        return source;
    }

    public void setSource(ResponseSource source) {
        this.source = source;
    }

    public MtopStatistics getMtopStat() {
        return mtopStat;
    }

    public void setMtopStat(MtopStatistics mtopStat) {
        this.mtopStat = mtopStat;
    }

    /** The gateway's mapping of its error code for the user, when it sends one. */
    public String getMappingCode() {
        return mappingCode;
    }

    public void setMappingCode(String mappingCode) {
        this.mappingCode = mappingCode;
    }

    /** apiName$version in lower case, as MtopRequest.getKey gives it. */
    public String getFullKey() {
        return StringUtils.concatStr2LowerCase(getApi(), getV());
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(getRetCode()) && bytedata != null;
    }

    public boolean isSessionInvalid() {
        String code = getRetCode();
        return "ERR_SID_INVALID".equals(code) || "FAIL_SYS_SESSION_EXPIRED".equals(code);
    }

    public boolean isNetworkError() {
        String code = getRetCode();
        return code != null && (code.startsWith("ANDROID_SYS_NETWORK_ERROR") || code.startsWith("ANDROID_SYS_NO_NETWORK"));
    }

    public boolean isNoNetwork() {
        return "ANDROID_SYS_NO_NETWORK".equals(getRetCode());
    }

    public boolean isSystemError() {
        String code = getRetCode();
        return code != null && code.startsWith("FAIL_SYS_");
    }

    public boolean isMtopSdkError() {
        String code = getRetCode();
        return code != null && code.startsWith("ANDROID_SYS_");
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(getRetCode());
    }

    public boolean isIllegelSign() {
        return "FAIL_SYS_ILLEGAL_SIGN".equals(getRetCode());
    }

    public boolean isApiLockedResult() {
        return responseCode == 420 || "FAIL_SYS_API_LOCKED".equals(getRetCode());
    }

    public boolean isMtopServerError() {
        return responseCode >= 500;
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + getApi() + ", v=" + getV() + ", retCode=" + getRetCode() + ", retMsg="
                + getRetMsg() + ", responseCode=" + responseCode + ", source=" + source + "]";
    }
}
