/*
 * Response for the mail-number record call, carrying a ResultData payload whose success flag is a
 * nullable Boolean.
 */
package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessUserRecordReceiveResponse extends BaseOutDo {

    private ResultData data;

    @Override
    public ResultData getData() {
        return data;
    }

    /**
     * Returns false when either the payload or its flag is null, so callers get a plain boolean
     * without unboxing null.
     */
    public boolean isSuccess() {
        return data != null && data != null ? data.isSuccess() : false;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public static class ResultData implements IMTOPDataObject {
        public Boolean success;
        public boolean isSuccess() {
            return success == null ? false : success.booleanValue();
        }
    }
}
