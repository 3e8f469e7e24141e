/*
 * Renders a verification-code input inside a DinamicX template and reports its state back through
 * a CubeX refresh action. On each render it parses the "bizData" JSON from the runtime context
 * into a BizDataDTO, and authType picks the code to ask for: the first characters of a nickname,
 * the middle four digits of an 11-digit phone number, or a free four-character code. The view's
 * finish listener compares the typed code, stores ENABLE or ERROR through updateButtonStatus, and
 * on success hands off to a new GetAuthCodeUtil. Shortening the input below the code length stores
 * DISABLE. requestAnimation sets a flag that the next setData call consumes.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.pickup.GetAuthCodeUtil;
import com.milavan.wireless.pickup.datamodel.DxInputData;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.DxInputAuthView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;

/**
 * 瓜瓜小能力 - 验证码输入框
 */
public class DXCNGGVerifyViewWidgetNode extends DXWidgetNode {

    /**
     * Keys that DinamicX passes to onSetStringAttribute; only dataAttrId is matched there.
     */
    public static final long dataAttrId = 33556442494L;
    public static final long bizAttrId = -3804820207943497667L;
    private String data;

    /**
     * Button states written into bizData.buttonStatus and sent back with each refresh.
     */
    private String DISABLE = "disable";
    private String ENABLE = "enable";
    private String ERROR = "error";

    /**
     * Raised by requestAnimation and cleared right after each setData, so one request animates
     * only the next render that reaches setData.
     */
    private boolean needsAnimation;
    private boolean isInitialized;

    private GetAuthCodeUtil authCodeUtil;

    @Override
    public DXWidgetNode build(Object o) {
        return new DXCNGGVerifyViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (dxWidgetNode == null || !(dxWidgetNode instanceof DXCNGGVerifyViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXCNGGVerifyViewWidgetNode verifyViewWidget = (DXCNGGVerifyViewWidgetNode) dxWidgetNode;
        this.data = verifyViewWidget.data;
    }

    @Override
    public View onCreateView(Context context) {
        return new DxInputAuthView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        try {
            // This local DxInputData shadows the string field data; it starts empty and only gets
            // bizData when updateButtonStatus fills it.
            DxInputData data = new DxInputData();
            String nickName = "";
            int authCodeSize = 0;
            // Without runtime data, nothing is drawn and no listener is set.
            if (view != null && view instanceof DxInputAuthView && getDXRuntimeContext().getData() != null) {
                DxInputData.BizDataDTO bizDataDTO = JSON.parseObject(getDXRuntimeContext().getData().getString("bizData"), DxInputData.BizDataDTO.class);
                if (bizDataDTO != null) {
                    if (bizDataDTO.authType == 1) {
                        nickName = bizDataDTO.nickName;
                        if (TextUtils.isEmpty(nickName)) {
                            ToastUtil.show(context, "系统错误，请退出重试", Toast.LENGTH_SHORT);
                            nickName = "";
                        } else {
                            String nickNamePrefix = "";
                            String nickNameSuffix = "";
                            // Example: the nickname "abcdefg" gives the prefix "ab" and the suffix
                            // "cdefg", which is trimmed to "cde..."; the user must type the
                            // two-character prefix, so authCodeSize is 2. A nickname of two or
                            // fewer characters must be typed whole and shows no suffix.
                            if (nickName.length() > 2) {
                                nickNamePrefix = nickName.substring(0, 2);
                                nickNameSuffix = nickName.substring(2);
                                if (nickNameSuffix.length() > 3) {
                                    nickNameSuffix = nickNameSuffix.substring(0, 3) + "...";
                                }
                                authCodeSize = 2;
                            } else {
                                nickNamePrefix = nickName;
                                authCodeSize = nickName.length();
                            }
                            ((DxInputAuthView) view).setData(authCodeSize, 1, "", nickNameSuffix, DensityUtil.dp2px(context, 8f),
                                    DensityUtil.dip2px(context, 72f), DensityUtil.dp2px(context, 35f), DensityUtil.dp2px(context, 24f),
                                    this.needsAnimation);
                            this.needsAnimation = false;
                            // The prefix becomes the expected answer that inputFinish compares
                            // against.
                            nickName = nickNamePrefix;
                        }
                    } else if (bizDataDTO.authType == 2) {
                        // Only an 11-character number is accepted, because the fixed substrings
                        // below reach index 11.
                        if (TextUtils.isEmpty(bizDataDTO.receivePhone) || bizDataDTO.receivePhone.length() != 11) {
                            ToastUtil.show(context, "系统错误，请退出重试", Toast.LENGTH_SHORT);
                        } else {
                            // Example: "12345678901" shows "123" and "8901" around the hidden
                            // middle. substring(4, 8) always has length 4, so authCodeSize is 4,
                            // and inputFinish expects substring(3, 7), which is "4567".
                            String sensitivePhoneNumberPrefix = bizDataDTO.receivePhone.substring(0, 3);
                            String sensitivePhoneNumberSuffix = bizDataDTO.receivePhone.substring(7, 11);
                            authCodeSize = bizDataDTO.receivePhone.substring(4, 8).length();
                            ((DxInputAuthView) view).setData(authCodeSize, 2, sensitivePhoneNumberPrefix, sensitivePhoneNumberSuffix, DensityUtil.dp2px(context, 8f),
                                    DensityUtil.dip2px(context, 38f), DensityUtil.dp2px(context, 31f), DensityUtil.dp2px(context, 6f),
                                    this.needsAnimation);
                            this.needsAnimation = false;

                        }
                    } else if (bizDataDTO.authType == 3) {
                        ((DxInputAuthView) view).setData(4, 2, "", "", DensityUtil.dp2px(context, 5f),
                                DensityUtil.dip2px(context, 72f), DensityUtil.dp2px(context, 35f), DensityUtil.dp2px(context, 0f),
                                this.needsAnimation);
                        this.needsAnimation = false;
                        authCodeSize = 4;
                    } else {
                        ToastUtil.show(context, "系统错误，请退出重试", Toast.LENGTH_SHORT);
                    }

                    // An error status saved by an earlier refresh is shown again when the template
                    // re-renders.
                    if (this.ERROR.equals(bizDataDTO.buttonStatus)){
                        ((DxInputAuthView) view).setError();
                    }

                    // These copies are taken because nickName and authCodeSize are reassigned
                    // above, and the anonymous listener can only capture effectively final locals.
                    String finalNickName = nickName;
                    int finalAuthCodeSize = authCodeSize;
                    ((DxInputAuthView) view).setOnFinishListener(new DxInputAuthView.OnFinishListener() {
                        @Override
                        public void inputFinish(String authCode) {
                            // The typed code is kept on the DTO so that it is serialised with the
                            // next refresh.
                            bizDataDTO.authCode = authCode;

                            switch (bizDataDTO.authType) {
                                case 1:
                                    // ENABLE is stored before the GetAuthCodeUtil step starts; a
                                    // mismatch only stores ERROR and makes no request.
                                    if (finalNickName.equals(authCode)) {
                                        updateButtonStatus(bizDataDTO, data, ENABLE, finalAuthCodeSize);
                                        authCodeUtil = new GetAuthCodeUtil();
                                        authCodeUtil.verifyNickName(data, bizDataDTO, context, bizDataDTO.nickName);
                                    } else {
                                        updateButtonStatus(bizDataDTO, data, ERROR, finalAuthCodeSize);
                                    }
                                    break;
                                case 2:
                                    if (bizDataDTO.receivePhone.substring(3, 7).equals(authCode)) {
                                        updateButtonStatus(bizDataDTO, data, ENABLE, finalAuthCodeSize);
                                        authCodeUtil = new GetAuthCodeUtil();
                                        authCodeUtil.sendAuthCode(context, bizDataDTO, data, true);
                                    } else {
                                        updateButtonStatus(bizDataDTO, data, ERROR, finalAuthCodeSize);
                                    }
                                    break;
                                case 3:
                                    updateButtonStatus(bizDataDTO, data, ENABLE, finalAuthCodeSize);
                                    authCodeUtil = new GetAuthCodeUtil();
                                    authCodeUtil.verifyAuthCode(context, data, bizDataDTO, authCode);
                                    break;
                            }
                        }

                        @Override
                        public void onTextChange(String str) {
                            if (str == null) {
                                return;
                            }
                            // Example: with a four-character code, deleting back to three
                            // characters stores DISABLE; reaching full length is left to
                            // inputFinish.
                            if (str.length() < finalAuthCodeSize) {
                                updateButtonStatus(bizDataDTO, data, DISABLE, finalAuthCodeSize);
                            }
                        }

                        @Override
                        public void onTextChange(Editable input) {
                            // The button follows onTextChange(String); the raw edit needs nothing.
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "系统错误，请退出重试", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Called before a re-render so that the next setData call animates.
     */
    public void requestAnimation() {
        this.needsAnimation = true;
    }

    /**
     * Shows or hides the progress mask only when the context is a BaseFragmentActivity; other
     * contexts are ignored.
     */
    private void showProgress(Context paramContext, boolean paramBoolean) {
        if ((paramContext instanceof BaseFragmentActivity)) {
            ((BaseFragmentActivity) paramContext).showProgressMask(paramBoolean);
        }
    }

    /**
     * Opens the CubeX scene named by str1 through the router and passes the data as a one-element
     * JSON array under "data".
     */
    private void openCubeXScene(DxInputData data, Context context, String str1) {
        Bundle bundle = new Bundle();
        ArrayList arrayList = new ArrayList();
        arrayList.add(data);
        bundle.putString("sceneName", str1);
        bundle.putString("data", JSON.toJSONString(arrayList));
        Router.from(context).withExtras(bundle).toUri("guoguo://go/cubex");
    }

    /**
     * Mutates the shared DTO and its container, then sends them as a one-element JSON array to the
     * CubeXDXHelperComponent "refresh" action. The action only runs if the builder returns one.
     */
    private void updateButtonStatus(DxInputData.BizDataDTO bizDataDTO, DxInputData dxInputData, String status, int authCodeSize) {
        bizDataDTO.buttonStatus = status;
        bizDataDTO.authSize = authCodeSize;
        dxInputData.bizData = bizDataDTO;
        ArrayList arrayList = new ArrayList();
        arrayList.add(dxInputData);
        ComponentAction cubeXCompAction = ComponentAction.Companion.obtainBuilder("CubeXDXHelperComponent").setActionName("refresh").addParam("data", JSON.toJSONString(arrayList)).build();
        if (cubeXCompAction != null) {
            cubeXCompAction.doAction();
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public void onSetStringAttribute(long key, String value) {
        // The stored string is what onClone copies; onRenderView reads bizData from the runtime
        // context instead.
        if (key == dataAttrId) {
            data = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    /**
     * Factory that hands DinamicX a new, empty node on each build call.
     */
    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new DXCNGGVerifyViewWidgetNode();
        }

    }
}
