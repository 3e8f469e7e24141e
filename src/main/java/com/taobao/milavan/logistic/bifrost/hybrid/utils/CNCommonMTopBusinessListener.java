/*
 * Forwards MTOP results to a Handler. On error it posts the MtopResponse with what
 * REQUEST_TYPE_COMMON_CANCEL. On success it decodes the raw response bytes as JSON into a HashMap
 * and posts that with REQUEST_TYPE_COMMON_MTOP.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CNCommonMTopBusinessListener extends CNBaseRemoteBusinessListener {
    private byte[] bytedata;
    public CNCommonMTopBusinessListener(Handler handler, Context context) {
        super(handler, context);
    }
    @Override
    public void onError(MtopResponse response, Object handler) {
        Message message = mHandler.obtainMessage(CNLibConstant.REQUEST_TYPE_COMMON_CANCEL,
            response);
        mHandler.sendMessage(message);
    }

    @Override
    public void onSuccess(MtopResponse response, BaseOutDo data, Object handler) {
        // Uses the raw bytes rather than the parsed BaseOutDo, so the whole response JSON reaches
        // the handler. new String decodes them with the platform default charset.
        bytedata = response.getBytedata();
        HashMap map = JSON.parseObject(new String(bytedata), HashMap.class);
        Message message = mHandler.obtainMessage(CNLibConstant.REQUEST_TYPE_COMMON_MTOP,
            map);
        mHandler.sendMessage(message);

    }
}
