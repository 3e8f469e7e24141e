/*
 * Sends two station requests, create-send-order and get-send-price, and reports their results to
 * an ISentPackageView. The submit and price calls build requests and start them. The event-bus
 * onEvent overloads receive the replies and turn them into a SentPackageEvent or a GetSentPriceDTO
 * for the view. Submit failures reach the view through the ErrorEvent handler, which filters on
 * business type 90006. destoryView clears the view, and every callback checks for null before
 * using it.
 */
package com.milavan.commonsharelibrary.net.request;

import android.content.Context;

import com.milavan.commonsharelibrary.activity.callback.ISentPackageView;
import com.milavan.commonsharelibrary.event.ErrorEvent;
import com.milavan.commonsharelibrary.event.SentPackageEvent;
import com.milavan.commonsharelibrary.net.BaseBusinessListener;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.net.callback.ISentPackageRequest;
import com.milavan.commonsharelibrary.net.domain.GetSentPriceDTO;
import com.milavan.commonlibrary.net.dto.SentPackageInfo;
import com.milavan.commonsharelibrary.net.mtop.getprice.MtopMilavanStationStationsendGetSendPriceRequest;
import com.milavan.commonsharelibrary.net.mtop.getprice.MtopMilavanStationStationsendGetSendPriceResponse;
import com.milavan.commonsharelibrary.net.mtop.getprice.MtopMilavanStationStationsendGetSendPriceResponseData;
import com.milavan.commonsharelibrary.net.mtop.sent.MtopMilavanStationStationsendCreateStationSendOrderRequest;
import com.milavan.commonsharelibrary.net.mtop.sent.MtopMilavanStationStationsendCreateStationSendOrderResponse;

public class SentPackageBusiness extends BaseMTopBusiness implements
                                                               ISentPackageRequest {

    private Context      context;
    /**
     * The view can be swapped with setView or cleared by destoryView, so it is read fresh each
     * time a reply arrives.
     */
    private ISentPackageView view;

    public SentPackageBusiness(Context context, ISentPackageView view) {
        // This constructor gives BaseBusinessListener no request type, unlike
        // ReverseGeoCodingBusiness.
        super(false, true, new BaseBusinessListener(context));
        this.view = view;
        this.context = context;
    }

    public void setView(ISentPackageView view) {
        this.view = view;
    }

    /**
     * Copies the station ID, goods name and sender and receiver contact fields from info into a
     * new request. info is dereferenced without a check, so it must not be null.
     */
    @Override
    public void sumbitSentPackage(SentPackageInfo info) {
        MtopMilavanStationStationsendCreateStationSendOrderRequest request = new MtopMilavanStationStationsendCreateStationSendOrderRequest();

        request.setStationId(info.getStationId());
        request.setGoodsName(info.getGoodsName());
        request.setOrderFrom("裹裹");
        request.setSenderName(info.getSenderName());
        request.setSenderMobile(info.getSenderMobile());
        request.setReceiverName(info.getReceiverName());
        request.setReceiverMobile(info.getReceiverMobile());
        request.setReceiverAddress(info.getReceiverAddress());
        request.setReceiverAreaId(info.getReceiverAreaId());

        // Business type 90006 ties this request to onEvent(ErrorEvent), which reports submit
        // failures only for that type.
        this.startRequest(request, MtopMilavanStationStationsendCreateStationSendOrderResponse.class,
                90006);
    }

    /**
     * A reply with data yields an event with isSuccess true and the returned model. A reply
     * without data yields an event with isSuccess false and no model.
     */
    public void onEvent(
            MtopMilavanStationStationsendCreateStationSendOrderResponse response) {
        if (response != null
                && response instanceof MtopMilavanStationStationsendCreateStationSendOrderResponse) {

            SentPackageEvent sentPackageEvent = new SentPackageEvent();
            if (response.getData() != null) {
                String model = response.getData().getModel();
                sentPackageEvent.setIsSuccess(true);
                sentPackageEvent.setModel(model);
            } else {
                sentPackageEvent.setIsSuccess(false);
            }
            // view may be null when a response arrives, because destoryView sets it to null.
            if (view != null) {
                view.sumbitSentPackage(sentPackageEvent);
            }
        }
    }

    /**
     * This request carries no business type, so onEvent(ErrorEvent) does not report its failures
     * to the view.
     */
    public void getSendPrice(long stationId , String areaCode) {
        MtopMilavanStationStationsendGetSendPriceRequest request = new MtopMilavanStationStationsendGetSendPriceRequest();

        request.setStationId(stationId);
        request.setAreaCode(areaCode);

        this.startRequest(request,
                MtopMilavanStationStationsendGetSendPriceResponse.class);
    }

    /**
     * Starts from an empty GetSentPriceDTO and replaces it with the server's model only when both
     * the data and the model are present. That one case sets isSuccess to true. A missing data or
     * model leaves the empty DTO with isSuccess false. The view gets a DTO either way.
     */
    public void onEvent(
            MtopMilavanStationStationsendGetSendPriceResponse response) {
        if (response != null
                && response instanceof MtopMilavanStationStationsendGetSendPriceResponse) {
            GetSentPriceDTO getPriceDTO = new GetSentPriceDTO();
            if (response.getData() != null) {
               MtopMilavanStationStationsendGetSendPriceResponseData data = response.getData();
                if (data.getModel() != null) {
                    getPriceDTO = data.getModel();
                    getPriceDTO.setIsSuccess(true);
                } else {
                    getPriceDTO.setIsSuccess(false);
                }
            } else {
                getPriceDTO.setIsSuccess(false);
            }
            if (view != null) {
                view.getSendPackagePrice(getPriceDTO);
            }
        }
    }

    /**
     * Other error types are ignored here, as are errors that arrive after destoryView.
     */
    public void onEvent(ErrorEvent event){
        if(event.getErrorBusinessType() == 90006 && view != null){
            view.sumbitSentPackageFailed();
        }
    }

    /**
     * Clearing the view stops the onEvent handlers from calling it. Requests that are already in
     * flight still complete.
     */
    public void destoryView() {
        view = null;
    }
}
