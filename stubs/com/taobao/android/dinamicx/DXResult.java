// Stand-in for DinamicX (template renderer): the result of a render, what it made and the errors met.
package com.taobao.android.dinamicx;

public class DXResult<T> {
    public T result;
    private DXErrorInfo errorInfo;

    public DXResult() {
    }

    public DXResult(T result) {
        this.result = result;
    }

    public DXResult(T result, DXErrorInfo errorInfo) {
        this.result = result;
        this.errorInfo = errorInfo;
    }

    public boolean hasError() {
        return errorInfo != null && errorInfo.errorList != null && !errorInfo.errorList.isEmpty();
    }

    public DXErrorInfo getDxError() {
        return errorInfo;
    }

    public DXErrorInfo boH() {
        return getDxError();
    }

    public void setDxError(DXErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
