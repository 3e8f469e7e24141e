package com.milavan.wireless.pickup.actions.relation;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.MobileRelationApi;

/**
 * The save button of the relation permission page: sends the package permissions shown to the
 * gateway and closes the page once they are set; a failure shows the gateway's message.
 */
public class RelationPermissionSaveEvent implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        try {
            final Context context = dxRuntimeContext.getContext();
            JSONObject bizData = (JSONObject) dxRuntimeContext.getData().get("bizData");
            RelationPermissionDTO dto = JSON.toJavaObject(bizData, RelationPermissionDTO.class);
            if (dto == null) {
                return;
            }
            MobileRelationApi.batchSetPkgPrivilege(dto, new IRemoteBaseListener() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    ToastUtil.show(context, "保存成功");
                    MobileRelationApi.postBindSuccessEvent();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    ToastUtil.show(context, mtopResponse.getRetMsg());
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    ToastUtil.show(context, mtopResponse.getRetMsg());
                }
            });
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "RelationPermissionSaveEvent", e, new HashMap<String, String>());
        }
    }
}
