package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer to adding a remark to a package: an empty errorDesc means it was saved.
 */
public class MtopAddPackageRemarkResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {
        private String errorDesc;

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }
    }
}
