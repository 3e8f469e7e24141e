/*
 * Sends the three send-package calls and routes their replies to a Handler. Each public method
 * builds a fresh request object, fills it from its arguments and calls the inherited startRequest
 * with the reply class and a numeric code. The SentPackageBusinessListener created in the
 * constructor decodes the reply and posts a Message to the same handler. Every method returns
 * void, so callers read results from that handler rather than from return values.
 */
package com.milavan.commonlibrary.net.request.sent;

import android.content.Context;
import android.os.Handler;

import com.milavan.commonlibrary.net.dto.SentPackageInfo;
import com.milavan.commonlibrary.net.mtop.getprice.MtopMilavanStationStationsendGetSendPriceRequest;
import com.milavan.commonlibrary.net.mtop.getprice.MtopMilavanStationStationsendGetSendPriceResponse;
import com.milavan.commonlibrary.net.mtop.sent.MtopMilavanGuoguouserAddressserviceExtractcontactinfoRequest;
import com.milavan.commonlibrary.net.mtop.sent.MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponse;
import com.milavan.commonlibrary.net.mtop.sent.MtopMilavanStationStationsendCreateStationSendOrderRequest;
import com.milavan.commonlibrary.net.mtop.sent.MtopMilavanStationStationsendCreateStationSendOrderResponse;

import unnamed.MtopRequestSender;

public class SentPackageBusiness extends MtopRequestSender {

    private Context context;

    public SentPackageBusiness(Handler handler,Context context) {
        // The listener gets the same handler and context, so replies for all three calls arrive on
        // the handler passed here.
        super(false, true, new SentPackageBusinessListener(handler, context));
        this.context = context;
    }

    /**
     * 提交寄件申请
     */
    public void sumbitSentPackage(SentPackageInfo sentPackageInfo){
        // Only some SentPackageInfo fields are copied; sender address, area id and zip code,
        // receiver zip code, pickup service, tradeId and refundId are left at null or 0.
        MtopMilavanStationStationsendCreateStationSendOrderRequest mtopMilavanStationStationsendCreateStationSendOrderRequest = new MtopMilavanStationStationsendCreateStationSendOrderRequest();
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setStationId(sentPackageInfo.getStationId());
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setGoodsName(sentPackageInfo.getGoodsName());

        mtopMilavanStationStationsendCreateStationSendOrderRequest.setOrderFrom("裹裹");
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setSenderName(sentPackageInfo.getSenderName());
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setSenderMobile(sentPackageInfo.getSenderMobile());
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setReceiverName(sentPackageInfo.getReceiverName());
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setReceiverMobile(sentPackageInfo.getReceiverMobile());
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setReceiverAddress(sentPackageInfo.getReceiverAddress());
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setReceiverAreaId(sentPackageInfo.getReceiverAreaId());
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setOrderSource(sentPackageInfo.getOrderSource());

        // 80025 is also the code the listener posts when the create-order reply lacks data or a
        // model.
        startRequest(mtopMilavanStationStationsendCreateStationSendOrderRequest, MtopMilavanStationStationsendCreateStationSendOrderResponse.class, 80025);
    }

    /**
     * 获取寄件费用
     */
    public void getSendPrice(long stationId, String areaId) {
        MtopMilavanStationStationsendGetSendPriceRequest mtopMilavanStationStationsendCreateStationSendOrderRequest = new MtopMilavanStationStationsendGetSendPriceRequest();
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setStationId(stationId);
        mtopMilavanStationStationsendCreateStationSendOrderRequest.setAreaCode(areaId);
        // 80027 matches the listener's code for a price reply without data or model; a full reply
        // is posted as 80026.
        startRequest(mtopMilavanStationStationsendCreateStationSendOrderRequest, MtopMilavanStationStationsendGetSendPriceResponse.class, 80027);
    }


    public void getClipAddress(String ptext){
        MtopMilavanGuoguouserAddressserviceExtractcontactinfoRequest ptextRequest = new MtopMilavanGuoguouserAddressserviceExtractcontactinfoRequest();
        ptextRequest.setPtext(ptext);
        // 80029 matches the listener's code for an extraction reply with null data; a reply with
        // data is posted as 80028.
        startRequest(ptextRequest, MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponse.class, 80029);
    }
}
