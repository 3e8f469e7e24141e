package com.milavan.wireless.pickup.actions.relation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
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
import unnamed.TextDialogBuilder;

/**
 * The cancel-relation entry of the relation permission page: asks first, then asks the gateway to
 * end the relation with the related user and closes the page once it did.
 */
public class RelationCancelAlertEvent implements CNDxManager.DXEventListener {

    private IGuoguoDialog dialog;

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        try {
            final Context context = dxRuntimeContext.getContext();
            JSONObject bizData = (JSONObject) dxRuntimeContext.getData().get("bizData");
            final RelationPermissionDTO dto = JSON.toJavaObject(bizData, RelationPermissionDTO.class);
            if (dto == null || TextUtils.isEmpty(dto.relateUserId)) {
                return;
            }
            String name = TextUtils.isEmpty(dto.remark) ? dto.nickName : dto.remark;
            dialog = new TextDialogBuilder(context).withTitle("解除亲友关系")
                    .withContent("解除后将无法互相查看包裹，确认与" + (name == null ? "" : name) + "解除关系吗？")
                    .withGravity(Gravity.CENTER).setShowClose(false)
                    .setMainButton("确认解除", new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            cancelRelation(context, dto.relateUserId);
                        }
                    }).setMinorButton("再想想", new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).setCancelable(false).buildDialog();
            dialog.show();
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "RelationCancelAlertEvent", e, new HashMap<String, String>());
        }
    }

    private void cancelRelation(final Context context, String relateUserId) {
        MobileRelationApi.applyInvalidRelation(relateUserId, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                ToastUtil.show(context, "已解除关系");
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
    }
}
