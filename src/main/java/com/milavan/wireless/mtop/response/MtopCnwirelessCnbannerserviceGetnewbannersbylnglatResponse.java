/*
 * Carries a MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponseData payload in a private
 * field on BaseOutDo, instead of declaring it through the generic MtopResponse wrapper.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponse extends BaseOutDo{
    private MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponseData data;

    /**
     * Covariant override of the base getData, so callers get the concrete data type directly; null
     * until a value is set.
     */
    @Override
    public MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponseData data) {
        this.data = data;
    }
}
