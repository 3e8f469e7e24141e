/*
 * Sends one recommend-goods request through NewCNMtopProxy and expects a
 * GetRecommendGoodsResponse; condition is set only when data is non-empty.
 */
package com.milavan.wireless.recommend.remote;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.mvp.model.impl.mtop.common.NewCNMtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

public class InsertRecommendGoodsApi {

    public static void requestRecommendGoods(Context context, String data, IRemoteBaseListener listener) {
        // A null context or listener returns silently: nothing is sent and no callback fires.
        if (context == null || listener == null) {
            return;
        }
        GetRecommendGoodsRequest request = new GetRecommendGoodsRequest();
        request.setPit(719L);
        if (!TextUtils.isEmpty(data)) {
            request.setCondition(data);
        }
        HashMap<String,String> extParam = new HashMap<>();
        // The value 719 is also set on the request through setPit, so the two copies stay equal
        // only if both are edited together.
        extParam.put("nbnetflow-pit","719");
        NewCNMtopProxy.sendWithParamsAndClass(request, extParam, GetRecommendGoodsResponse.class, listener);
    }

}
