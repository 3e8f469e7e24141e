// Stand-in for DinamicX (template renderer): the result of a render under its short name; its result is
// the root view.
package com.taobao.android.dinamicx;

public class w extends DXResult<DXRootView> {
    public w() {
    }

    public w(DXRootView result) {
        super(result);
    }

    public w(DXRootView result, DXErrorInfo errorInfo) {
        super(result, errorInfo);
    }
}
