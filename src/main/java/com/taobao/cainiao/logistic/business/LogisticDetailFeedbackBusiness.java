package com.taobao.cainiao.logistic.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.cainiao.logistic.request.MtopTaobaoWuliupingjiaServiceSaveFeedBackRequest;
import com.taobao.cainiao.logistic.response.MtopTaobaoWuliupingjiaServiceSaveFeedBackResponse;
import com.taobao.milavan.logistic.response.model.PingjiaDetailRequestDTO;
import com.taobao.milavan.logistic.response.model.PingjiaOrderDTO;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.List;

/**
 * Sends the user's report on a package from the logistic detail. The listener gets request type 29.
 */
public class LogisticDetailFeedbackBusiness {

    public static final int REQUEST_USER_REPORT = 29;

    private Context mContext;

    public LogisticDetailFeedbackBusiness(Context context) {
        mContext = context;
    }

    public void postUserReport(long sceneId, PingjiaOrderDTO pingjiaOrderDTO,
                               List<PingjiaDetailRequestDTO> pingjiaInfos, IRemoteListener listener) {
        if (mContext == null) {
            return;
        }
        MtopTaobaoWuliupingjiaServiceSaveFeedBackRequest request = new MtopTaobaoWuliupingjiaServiceSaveFeedBackRequest();
        request.setSceneId(sceneId);
        request.setPingjiaOrderDTO(pingjiaOrderDTO == null ? null : JSON.toJSONString(pingjiaOrderDTO));
        request.setPingjiaInfos(pingjiaInfos == null ? null : JSON.toJSONString(pingjiaInfos));
        MtopBusiness mtopBusiness = LDMtopUtils.buildBusiness(request).registerListener(listener);
        mtopBusiness.reqContext(mContext);
        mtopBusiness.startRequest(REQUEST_USER_REPORT, MtopTaobaoWuliupingjiaServiceSaveFeedBackResponse.class);
    }
}
