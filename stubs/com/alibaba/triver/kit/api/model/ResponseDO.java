/* Stand-in for the mini-app kit's gateway answer: whether the API succeeded, the answer's body, and
 * the error code and message when it did not. */
package com.alibaba.triver.kit.api.model;

public class ResponseDO {
    public boolean success;
    public byte[] data;
    public String errorCode;
    public String errorMsg;
}
