/*
 * Serializable holder for one request/response exchange, which TraceUtils copies into a trace map.
 * toString decodes both bodies as UTF-8 so they can be logged as text.
 */
package anetwork.channel.trace;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TraceRecord implements Serializable {

  private static final long serialVersionUID = -1154392029504559525L;

  /** request url */
  public String url;

  /** respond HTTP status code */
  public int statusCode;

  /** request headers */
  public Map<String, List<String>> requestHeaders;

  /** request byte body **/
  public byte[] requestBody;
  
  /** response headers */
  public Map<String, List<String>> responseHeaders;

  /** respond byte body **/
  public byte[] responseBody;

  /**
   * Defaults to true, so TraceUtils.isNeedTrace accepts the record whenever tracing is on, unless
   * a caller clears this flag.
   */
  public boolean isMatchHost = true;
  

  public String toString() {
    // A body stays null in the output when it is absent or when decoding throws. Headers print
    // through Map.toString.
    String requestBodyStr = null;
    String responseBodyStr = null;
    if (requestBody != null) {
      try {
      	requestBodyStr = new String(requestBody, "utf-8");
      } catch (Throwable e) {
      }
    }
      
    if (responseBody != null) {
      try {
      	responseBodyStr = new String(responseBody, "utf-8");
      } catch (Throwable e) {
      }
    }

    StringBuilder str = new StringBuilder(256);
    str.append("TraceRecord [");

    str.append(" url=").append(url);
    str.append(", requestHeaders=").append(requestHeaders);
    str.append(", requestBody=").append(requestBodyStr);
    str.append(", statusCode=").append(statusCode);
    str.append(", responseHeaders=").append(responseHeaders);
    str.append(", responseBody=").append(responseBodyStr);
    str.append("]");
    return str.toString();
  }
}
