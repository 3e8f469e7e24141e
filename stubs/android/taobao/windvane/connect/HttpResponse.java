/* Stand-in for WindVane's HTTP layer: a response (status, headers, body); 2xx is a success. */
package android.taobao.windvane.connect;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    private int httpCode;
    private Map<String, String> headers = new HashMap<>();
    private byte[] data;
    private String errorMsg;

    public boolean isSuccess() {
        return httpCode >= 200 && httpCode < 300;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
