/*
 * Response for the package delete call: the payload is a ResultData whose result flag is a
 * nullable Boolean.
 */
package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanLpcPackageserviceDeletepackageResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    /**
     * A missing payload and a null result both give false; only a payload whose result is true
     * yields true.
     */
    public boolean isSuccess() {
        return data != null && data != null ? data.getResult() : false;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {
        public Boolean result;

        public boolean getResult() {
            return result == null ? false : result.booleanValue();
        }
    }
}
