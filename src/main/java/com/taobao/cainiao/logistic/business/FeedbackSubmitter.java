package com.taobao.cainiao.logistic.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.milavan.logistic.response.MtopTaobaoWuliupingjiaServiceSavePingjiaResponse;
import com.taobao.milavan.logistic.request.MtopTaobaoWuliupingjiaServiceSavePingjiaRequest;
import com.taobao.milavan.logistic.response.model.PingjiaDetailRequestDTO;
import com.taobao.milavan.logistic.response.model.PingjiaOrderDTO;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.List;

/**
 * Sends the user's rating of a package's delivery. The listener gets request type 27.
 */
public class FeedbackSubmitter {

    public static final int REQUEST_SAVE_PINGJIA = 27;

    private Context mContext;

    public FeedbackSubmitter(Context context) {
        mContext = context;
    }

    public void savePingjia(long sceneId, PingjiaOrderDTO pingjiaOrderDTO,
                            List<PingjiaDetailRequestDTO> pingjiaInfos, IRemoteListener listener) {
        if (mContext == null) {
            return;
        }
        MtopTaobaoWuliupingjiaServiceSavePingjiaRequest request = new MtopTaobaoWuliupingjiaServiceSavePingjiaRequest();
        request.setSceneId(sceneId);
        request.setPingjiaOrderDTO(pingjiaOrderDTO == null ? null : JSON.toJSONString(pingjiaOrderDTO));
        request.setPingjiaInfos(pingjiaInfos == null ? null : JSON.toJSONString(pingjiaInfos));
        MtopBusiness mtopBusiness = LDMtopUtils.buildBusiness(request).registerListener(listener);
        mtopBusiness.reqContext(mContext);
        mtopBusiness.startRequest(REQUEST_SAVE_PINGJIA, MtopTaobaoWuliupingjiaServiceSavePingjiaResponse.class);
    }
}
