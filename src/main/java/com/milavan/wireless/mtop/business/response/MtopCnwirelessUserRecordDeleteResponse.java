/*
 * Response for the user record delete call: the payload is a nested ResultData carrying one boxed
 * success flag, and isSuccess on the response reduces it to a plain boolean.
 */
package com.milavan.wireless.mtop.business.response;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessUserRecordDeleteResponse extends BaseOutDo {
    private ResultData data;

    @Override
    public ResultData getData() {
        return this.data;
    }

    /**
     * Yields false when no payload arrived; otherwise it defers to ResultData.isSuccess, where a
     * null flag also means false.
     */
    public boolean isSuccess() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean localResult = false;

        if (data != null && data != null) {
            localResult = data.isSuccess();
        }

        return localResult;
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
