/*
 * Turns send-package replies into Android Messages. onSuccess tells the three reply types apart
 * with instanceof, picks a message code and payload for each type, and posts the message to
 * mHandler. When mHandler is null it falls back to the handler given at construction. onError
 * posts only the code it is given. Receivers must switch on what: 80024, 80026 and 80028 carry
 * results, while 80025, 80027, 80029 and 79999 signal failure.
 */
package com.milavan.commonlibrary.net.request.sent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.milavan.commonlibrary.net.domain.SentPackageEvent;
import com.milavan.commonlibrary.net.dto.CreateOrderDTO;
import com.milavan.commonsharelibrary.net.domain.GetSentPriceDTO;
import com.milavan.commonlibrary.net.mtop.getprice.MtopMilavanStationStationsendGetSendPriceResponse;
import com.milavan.commonlibrary.net.mtop.getprice.MtopMilavanStationStationsendGetSendPriceResponseData;
import com.milavan.commonlibrary.net.mtop.sent.MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponse;
import com.milavan.commonlibrary.net.mtop.sent.MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData;
import com.milavan.commonlibrary.net.mtop.sent.MtopMilavanStationStationsendCreateStationSendOrderResponse;
import com.milavan.commonlibrary.weex.net.WeexBaseRemoteBusinessListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SentPackageBusinessListener extends WeexBaseRemoteBusinessListener {

    /**
     * Own copy of the constructor's handler, kept as a fallback whenever the inherited mHandler is
     * null.
     */
    Handler mSentHandler;

    public SentPackageBusinessListener(Handler handler, Context context) {
        super(handler, context);
        this.mSentHandler = handler;
    }

    @Override
    public void onError(MtopResponse mtopResponse, Object o, int messageType) {
        // The message carries no payload, so a receiver learns of the failure only from its what
        // code, the messageType passed in.
        Message msg = mHandler.obtainMessage(messageType);
        if (mHandler == null){
            mHandler = mSentHandler;
        }
        mHandler.sendMessage(msg);
    }


    @Override
    public void onSuccess(MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
        Message message = null;
        // Restores the handler before any obtainMessage call below, since they all go through
        // mHandler.
        if (mHandler == null){
            mHandler = mSentHandler;
        }


        if ((baseOutDo!=null) && (baseOutDo instanceof MtopMilavanStationStationsendCreateStationSendOrderResponse)) {
            MtopMilavanStationStationsendCreateStationSendOrderResponse outputDo = (MtopMilavanStationStationsendCreateStationSendOrderResponse) baseOutDo;
            SentPackageEvent sentPackageEvent = new SentPackageEvent();
            // 80024 needs non-null data and model. Without them, 80025 is posted with isSuccess set to false.
            if (outputDo.getData() != null && outputDo.getData().getModel() != null){
                CreateOrderDTO createOrderDTO = outputDo.getData().getModel();
                String mServiceCode= createOrderDTO.getStationOrderCode();
                boolean isCoupPopup = createOrderDTO.isCouponPopup();
                sentPackageEvent.setIsSuccess(true);
                sentPackageEvent.setModel(createOrderDTO);
                message = mHandler.obtainMessage(80024, sentPackageEvent);

            }else{
                sentPackageEvent.setIsSuccess(false);
                message = mHandler.obtainMessage(80025, sentPackageEvent);
            }
        } else if ((baseOutDo!=null) && (baseOutDo instanceof MtopMilavanStationStationsendGetSendPriceResponse)) {
            MtopMilavanStationStationsendGetSendPriceResponse outputDo = (MtopMilavanStationStationsendGetSendPriceResponse) baseOutDo;

            GetSentPriceDTO priceDto = new GetSentPriceDTO();
            if (outputDo.getData() != null) {
                MtopMilavanStationStationsendGetSendPriceResponseData mResponseData = outputDo.getData();
                if (mResponseData.getModel() != null) {
                    // The fresh DTO is discarded here, and the server's model object itself is
                    // flagged and posted.
                    priceDto = mResponseData.getModel();
                    priceDto.setIsSuccess(true);
                    message = mHandler.obtainMessage(80026, priceDto);
                } else {
                    priceDto.setIsSuccess(false);
                    message = mHandler.obtainMessage(80027, priceDto);
                }
            }else{
                priceDto.setIsSuccess(false);
                message = mHandler.obtainMessage(80027, priceDto);
            }

        }else if ((baseOutDo!=null) && (baseOutDo instanceof MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponse)) {

            MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponse outputDo = (MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponse) baseOutDo;
            if (outputDo != null){
                MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData resultData = outputDo.getData();
                if(resultData != null){
                    // The whole response data object is posted as obj; receivers cast it back to
                    // the extraction data type.
                    message = mHandler.obtainMessage(80028, resultData);
                }else{
                    // No obj is attached, so a 80029 receiver gets only the code.
                    message = mHandler.obtainMessage(80029);
                }
            }else{
                message = mHandler.obtainMessage(80029);
            }
        }else {
            // A null reply or any other reply type falls through to code 79999 with no payload.
            // This Message is built directly instead of through obtainMessage.
            message = new Message();
            message.what = 79999;
        }
        // Exactly one message is posted per success callback, because every branch above assigns
        // message.
        mHandler.sendMessage(message);
    }

}
