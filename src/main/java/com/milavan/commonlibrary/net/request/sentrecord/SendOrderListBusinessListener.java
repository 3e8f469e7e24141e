/*
 * Turns the send-record response into a Handler message whose what is a result code and whose obj
 * is the record list. A correctly typed response with records posts 80022, a correctly typed one
 * with no records posts 80024, and anything else posts 80023. Errors post a bare message whose
 * what is the callback id.
 */
package com.milavan.commonlibrary.net.request.sentrecord;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.milavan.commonlibrary.net.domain.SendRecordListDTO;
import com.milavan.commonlibrary.net.mtop.sendrecord.MtopMilavanStationGetSendReocrdResponse;
import com.milavan.commonlibrary.net.mtop.sendrecord.MtopMilavanStationGetSendReocrdResponseData;
import com.milavan.commonlibrary.weex.net.WeexBaseRemoteBusinessListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SendOrderListBusinessListener extends WeexBaseRemoteBusinessListener {
    private Handler mListenerHandler;

    public SendOrderListBusinessListener(Handler handler, Context context) {
        super(handler, context);
        // Kept apart from the inherited mHandler so it can be put back whenever that field is
        // null.
        mListenerHandler = handler;
    }

    @Override
    public void onError(MtopResponse mtopResponse, Object errorMessage, int id) {
        // Falls back to the constructor's handler, because obtainMessage below needs a non-null
        // mHandler.
        if (mHandler == null){
            mHandler = this.mListenerHandler;
        }
        Message msg = mHandler.obtainMessage(id);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onSuccess(MtopResponse mtopResponse, BaseOutDo baseOutDo, Object successContent) {
        List<SendRecordListDTO> mDataSource = new ArrayList<>();
        // Stays true only when baseOutDo is not the expected response type, so a typed response
        // with null data still counts as valid.
        boolean isErrorData = true;
        if (baseOutDo != null && baseOutDo instanceof MtopMilavanStationGetSendReocrdResponse) {
            MtopMilavanStationGetSendReocrdResponse response = (MtopMilavanStationGetSendReocrdResponse) baseOutDo;
            if (response.getData() != null) {
                MtopMilavanStationGetSendReocrdResponseData responseDTO = response.getData();
                if (responseDTO.getModel() != null && responseDTO.getModel().size() > 0) {
                    mDataSource = responseDTO.getModel();
                }

            }
            isErrorData = false;
        }

        // Example: a typed response with an empty model leaves mDataSource as the fresh empty list
        // and isErrorData false, which gives 80024.
        int messageTag;
        if (mDataSource == null || mDataSource.size() <= 0) {
            if (!isErrorData) {
                messageTag = 80024;
            } else {
                messageTag = 80023;
            }
        } else {
            messageTag = 80022;
        }
        if (null == mHandler) {
            mHandler = mListenerHandler;
        }

        // obj is never null: it is either the non-empty model list or the empty list made at the
        // start.
        Message msg = mHandler.obtainMessage(messageTag, mDataSource);
        mHandler.sendMessage(msg);

    }
}
