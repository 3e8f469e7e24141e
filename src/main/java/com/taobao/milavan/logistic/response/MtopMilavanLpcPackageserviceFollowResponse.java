/*
 * Response of the package follow call. It reduces the nested result to a plain success flag, where
 * a missing data object counts as failure.
 */
package com.taobao.milavan.logistic.response;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanLpcPackageserviceFollowResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    public boolean isSuccess() {
        // Missing data yields false instead of a NullPointerException.
        return data != null ? data.getResult() : false;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {

        public Boolean result;

        public String errorDesc;

        public boolean getResult() {
            // Treats a null result as false, so unboxing never throws.
            return result != null && result;
        }

        public String getErrorDesc() {
            return this.errorDesc;
        }

    }
}
