/*
 * Holds the response of a package follow call, where data carries a nullable Boolean result and an
 * error description. isSuccess is true only when data is present and result is Boolean.TRUE, so a
 * missing data object or a null result reads as failure.
 */
package com.taobao.cainiao.logistic.business;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanLpcPackageserviceFollowResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    public boolean isSuccess() {
        if (data != null && data.getResult()) {
            return true;
        }
        return false;
    }

    public void setData(ResultData data) {
        this.data = data;
    }


    public static class ResultData implements IMTOPDataObject {
        public Boolean result;

        public String errorDesc;

        public boolean getResult() {
            if (result != null && result) {
                return true;
            }
            return false;
        }

        public String getErrorDesc(){
            return errorDesc;
        }

    }

}
