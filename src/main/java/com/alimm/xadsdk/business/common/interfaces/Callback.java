// Stand-in for the ad SDK's (com.alimm.xadsdk) answer to an asynchronous ad request.
package com.alimm.xadsdk.business.common.interfaces;

import com.alimm.xadsdk.business.common.model.AdInfo;

import java.util.List;

public interface Callback {
    void onSuccess(List<AdInfo> adInfoList);

    void onFail(int errorCode, String errorMessage);
}
