/*
 * Forwards MTOP request results to the caller's Handler as messages. An error posts an empty
 * message whose what is the status code. A success decodes the response bytes as JSON into a
 * HashMap and posts it with what 100000, so the handler can tell success from error by the what
 * value.
 */
package com.milavan.commonlibrary.weex.net.request.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.weex.net.WeexBaseRemoteBusinessListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CommonMTopBusinessListener extends WeexBaseRemoteBusinessListener {

    public CommonMTopBusinessListener(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    public void onError(MtopResponse mtopResponse, Object requestContext, int statusCode) {
        // The status code becomes the message's what and no obj is attached, so the handler sees
        // only the code.
        Message msg = mHandler.obtainMessage(statusCode);
        mHandler.sendMessage(msg);
    }

    private  byte[] bytedata;
    @Override
    public void onSuccess(MtopResponse mtopResponse, BaseOutDo outDo, Object requestContext) {

        // Kept in a field, so the bytes of the latest successful response stay reachable after the
        // callback returns.
        bytedata = mtopResponse.getBytedata();
        HashMap result = JSON.parseObject(new String(bytedata), HashMap.class);
        // The parsed map travels as the message obj; handlers read it under what 100000.
        Message msg = mHandler.obtainMessage(100000, result);
         mHandler.sendMessage(msg);
    }
}
