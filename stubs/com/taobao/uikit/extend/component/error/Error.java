/* Stand-in for the maker's UI kit error record: the error's code and message and extra details
 * that an error view shows and reports. */
package com.taobao.uikit.extend.component.error;

import java.util.Map;

public class Error {

    public String errorCode;
    public String errorMsg;
    public Map<String, String> extras;

    public static class Factory {
        /** An error of that code and message. */
        public static Error a(String errorCode, String errorMsg) {
            Error error = new Error();
            error.errorCode = errorCode;
            error.errorMsg = errorMsg;
            return error;
        }
    }
}
