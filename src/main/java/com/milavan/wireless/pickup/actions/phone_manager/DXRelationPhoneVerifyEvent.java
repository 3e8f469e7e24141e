/*
 * Registers as a DinamicX event listener whose handleEvent does nothing with its arguments.
 * Alongside it sit two builders of alert models: a code-entry dialog and a notice that the number
 * already has a relation bound. It also holds a remote-call listener. That listener passes success
 * unchanged to a RelationSuccessCallback and shows the server's message as a toast on either error
 * path.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import android.content.Context;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertInputModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXRelationPhoneVerifyEvent implements CNDxManager.DXEventListener {
    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
    }

    /**
     * Builds an input-style alert that cannot be cancelled. Its text names the number the
     * six-digit code was sent to, and its input has an empty action list and a countDownTime of
     * 60.
     */
    private AlertModel createCodeInputAlert(final String phoneNumber) {
        AlertModel alertModel = new AlertModel();
        alertModel.alertTitle = "";
        // The line break puts the phone number on its own line below the message.
        alertModel.alertContent = "已发送6位验证码到\n" + phoneNumber;

        alertModel.alertStyle = "style_input";
        alertModel.cancelable = false;

        AlertInputModel alertInputModel = new AlertInputModel();
        alertInputModel.action = new ArrayList<>();
        alertInputModel.countDownTime = 60;
        alertModel.input = alertInputModel;

        // The close button is the only button; its key "button_close" is what tells it apart.
        ArrayList<AlertButtonModel> buttonModels = new ArrayList<>();
        AlertButtonModel closeButtonModel = new AlertButtonModel();
        closeButtonModel.style = "close";
        closeButtonModel.key = "button_close";
        buttonModels.add(closeButtonModel);

        alertModel.buttons = buttonModels;
        return alertModel;
    }

    /**
     * Builds a standard-style alert saying the number is already bound to a relation and must be
     * removed first. Its two buttons both have empty titles, so only their keys tell them apart:
     * "button_no_need" in normal style, then "button_take" in recommend style.
     */
    private AlertModel createBoundRelationAlert() {
        AlertModel alertModel = new AlertModel();
        alertModel.alertContent = "该手机号检测已绑定亲友关系，请移除后再次尝试";
        alertModel.alertTitle = "";

        ArrayList<AlertButtonModel> buttonModels = new ArrayList<>();
        AlertButtonModel notNeedButtonModel = new AlertButtonModel();
        notNeedButtonModel.style = "normal";
        notNeedButtonModel.title = "";
        notNeedButtonModel.key = "button_no_need";
        buttonModels.add(notNeedButtonModel);

        AlertButtonModel takeButtonModel = new AlertButtonModel();
        takeButtonModel.style = "recommend";
        takeButtonModel.title = "";
        takeButtonModel.key = "button_take";
        buttonModels.add(takeButtonModel);

        alertModel.alertStyle = "style_standard";
        alertModel.buttons = buttonModels;
        return alertModel;
    }

    /**
     * Adapts remote callbacks to the caller: success goes straight to the callback with its four
     * arguments, and both failure paths show the response's retMsg as a toast instead.
     */
    public static class RelationPhoneListener implements IRemoteBaseListener {
        private Context context;
        private RelationSuccessCallback callback;

        public RelationPhoneListener(Context context, RelationSuccessCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * System errors and business errors are handled alike, and neither reaches the callback,
         * so the caller hears only about success.
         */
        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            ToastUtil.show(context, mtopResponse.getRetMsg(), 0);
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            callback.onSuccess(i, mtopResponse, baseOutDo, o);
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            ToastUtil.show(context, mtopResponse.getRetMsg(), 0);
        }
    }

    /**
     * Receives exactly the arguments that RelationPhoneListener.onSuccess was given.
     */
    public interface RelationSuccessCallback {
        void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o);
    }
}
