/* Stand-in for the mini-app kit's error-guide answer: what the error page shows instead of its own text, and the button it offers ("1" as actionType). */
package com.alibaba.triver.kit.error;

import java.io.Serializable;

public class ErrorGuideRspData implements Serializable {
    public String actionType;
    public String buttonName;
    public String buttonUrl;
    public String errorInfo;
    public String subErrorInfo;
}
