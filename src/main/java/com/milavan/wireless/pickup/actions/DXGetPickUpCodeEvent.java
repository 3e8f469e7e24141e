/*
 * Checks the code a user typed on the pickup-code DinamicX card against the order data, then
 * passes it to GetAuthCodeUtil according to authType. Type 1 requires a prefix of the nickname and
 * then verifies it. Type 2 requires four digits of the receiver's phone and then sends an SMS
 * code. Type 3 verifies an already received code with no local check. Input that is empty or whose
 * length differs from authSize is ignored without any feedback.
 */
package com.milavan.wireless.pickup.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXGetPickUpCodeEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;
    private String TAG = "DXGetPickUpCodeEvent";

    @Override // com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager.DXEventListener
    public void handleEvent(DXEvent dXEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanLog.w(this.TAG, "CNDxManager.DXEventListener#ggVerifyConfirm");
            if (objArr != null && objArr.length != 0) {
                MilavanLog.d(this.TAG, "#ggVerifyConfirm data size=" + objArr.length);
                Context context = dXRuntimeContext.getContext();
                try {
                    DxInputData.BizDataDTO bizDataDTO = JSON.toJavaObject((JSONObject) objArr[0], DxInputData.BizDataDTO.class);
                    // authSize is the required code length. For example, authSize 4 accepts "1234"
                    // for further checks, while "123" is dropped silently.
                    int i = bizDataDTO.authSize;
                    GetAuthCodeUtil getAuthCodeUtil = new GetAuthCodeUtil();
                    DxInputData dxInputData = new DxInputData();
                    dxInputData.bizData = bizDataDTO;
                    if (!TextUtils.isEmpty(bizDataDTO.authCode) && bizDataDTO.authCode.length() == i) {
                        String str = bizDataDTO.authCode;
                        int i2 = bizDataDTO.authType;
                        if (i2 == 1) {
                            // The typed text must be the start of nickName. For example, nickName
                            // "abcdef" with authSize 4 accepts "abcd" and rejects "bcde" with a
                            // toast.
                            if (bizDataDTO.nickName.startsWith(str)) {
                                getAuthCodeUtil.verifyNickName(dxInputData, bizDataDTO, context, bizDataDTO.authCode);
                            } else {
                                ToastUtil.show(context, "请输入正确的收件人信息", 0);
                            }
                        } else if (i2 == 2) {
                            // The code must match digits 4-7 of the receiver's phone number
                            if (bizDataDTO.receivePhone.substring(3, 7).equals(str)) {
                                // Passes true as the last argument, where the resend handler
                                // passes false.
                                getAuthCodeUtil.sendAuthCode(context, bizDataDTO, dxInputData, true);
                            } else {
                                ToastUtil.show(context, "请输入正确的收件人手机号", 0);
                            }
                        } else if (i2 == 3) {
                            // Any authType other than 1, 2 or 3 falls through and does nothing.
                            getAuthCodeUtil.verifyAuthCode(context, dxInputData, bizDataDTO, bizDataDTO.authCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, dXEvent, objArr, dXRuntimeContext});
        }
    }
}
