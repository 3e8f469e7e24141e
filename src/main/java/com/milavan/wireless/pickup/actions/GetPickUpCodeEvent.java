/*
 * Checks what the user typed against the recipient data before a pickup code is issued. The first
 * event argument becomes a BizDataDTO, which also forms the bizData of a new DxInputData. The
 * entered authCode must have length authSize and is then handled by authType: a nickname prefix,
 * four digits of the phone number, or a code checked remotely. Each type hands off to a different
 * GetAuthCodeUtil call. A mismatch shows a toast, and exceptions are recorded with the monitor.
 */
package com.milavan.wireless.pickup.actions;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

/**
 * 提交身份验证(提交nickname、authCode、收件人phone)
 */
public class GetPickUpCodeEvent implements CNDxManager.DXEventListener {

    private String TAG = "DXGetPickUpCodeEvent";

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggVerifyConfirm");

        if (objects == null || objects.length == 0){
            return;
        }

        // 数据中含验证码，只记录条数
        MilavanLog.d(TAG, "#ggVerifyConfirm data size=" + objects.length);

        Context context = dxRuntimeContext.getContext();

        try {
            // The first argument must be a fastjson JSONObject; any other type fails the cast and
            // is recorded in the catch block.
            DxInputData.BizDataDTO dto = JSON.toJavaObject((JSONObject) objects[0], DxInputData.BizDataDTO.class);
            int authSize = dto.authSize;
            GetAuthCodeUtil getAuthCodeUtil = new GetAuthCodeUtil();
            DxInputData data = new DxInputData();
            data.bizData = dto;

            //判断authCode合法判断
            if (!TextUtils.isEmpty(dto.authCode) && dto.authCode.length() == authSize) {
                String authCode = dto.authCode;
                int authType = dto.authType;
                switch (authType) {
                    case 1: {
                        //1.根据用户输入进行昵称匹配
                        boolean isMatch = dto.nickName.startsWith(authCode);
                        if (isMatch) {
                            //昵称匹配成功，继续
                            getAuthCodeUtil.verifyNickName(data, dto, context, dto.authCode);
                        } else {
                            //昵称匹配失败，弹toast提示
                            ToastUtil.show(context, "请输入正确的收件人信息", Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                    case 2: {
                        // Compares the characters at indexes 3 through 6 of receivePhone; for
                        // "01234567890" that is "3456", so a match needs authSize 4. A
                        // receivePhone shorter than 7 characters throws, and the exception is
                        // recorded in the catch block. This path passes true to sendAuthCode,
                        // while ReGetAuthEvent passes false.
                        boolean isMatch = dto.receivePhone.substring(3, 7).equals(authCode);
                        if (isMatch) {
                            getAuthCodeUtil.sendAuthCode(context, dto, data, true);
                        }else {
                            ToastUtil.show(context, "请输入正确的收件人手机号", Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                    case 3: {
                        // Type 3 has no local check, so the code goes straight to verifyAuthCode.
                        // Any other authType falls through the switch and does nothing.
                        getAuthCodeUtil.verifyAuthCode(context, data, dto, dto.authCode);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "getPickUpCodeEvent", e, new HashMap<String, String>());
            e.printStackTrace();
        }
    }
}
