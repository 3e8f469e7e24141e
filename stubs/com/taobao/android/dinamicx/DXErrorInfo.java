// Stand-in for DinamicX (template renderer): the errors met while building a template.
package com.taobao.android.dinamicx;

import java.util.ArrayList;
import java.util.List;

public class DXErrorInfo {
    public String biztype;
    public List<Object> errorList = new ArrayList<>();

    public DXErrorInfo(String biztype) {
        this.biztype = biztype;
    }
}
