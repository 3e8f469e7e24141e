/*
 * Fetches the child divisions (streets) of a division code and posts them as a GetStreetsEvent of
 * AreaItem objects. queryStreets records the parent code and sends the request. The response
 * handler filters and orders the children and tags each item with that recorded code. Request
 * errors are reported as failures, except the code meaning there is no child level.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.mtop.datamodel.AreaType;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.apievent.GetStreetsEvent;
import com.milavan.wireless.postman.data.api.entity.entry.DistrictInfo;
import com.milavan.wireless.postman.data.api.entity.entry.GetDivisionChildResponseData;
import com.milavan.wireless.postman.data.api.request.GetDivisionChildRequest;
import com.milavan.wireless.postman.data.api.response.GetDivisionChildResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryDistrictApi extends BaseAPI {

    /**
     * Parent code remembered by queryStreets for tagging items. A second query before the first
     * reply overwrites it, so earlier results would carry the later code.
     */
    private String divisionCode;

    private static QueryDistrictApi instance;

    public synchronized static QueryDistrictApi getInstance() {
        if (instance == null) {
            instance = new QueryDistrictApi();
        }
        return instance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_STREET.ordinal();
    }

    public void queryStreets(String divisionCode){
        this.divisionCode = divisionCode;
        GetDivisionChildRequest request = new GetDivisionChildRequest();
        request.divisionCode = divisionCode;
        mMtopUtil.request(request, getRequestType(), GetDivisionChildResponse.class);
    }

    public void onEvent(GetDivisionChildResponse response){
        GetDivisionChildResponseData streets = response.getData();
        GetStreetsEvent streetsEvent = new GetStreetsEvent(true);
        // A missing data or child list still posts a success, with streets left null.
        if(streets != null && streets.childDivision != null){
            List<AreaItem> streetsResult = new ArrayList<>();
            for(int i=0; i<streets.childDivision.size(); i++){
                DistrictInfo street = streets.childDivision.get(i);
                // Children coded "-2" are dropped from the result.
                if(!"-2".equalsIgnoreCase(street.divisionCode)) {
                    AreaItem item = new AreaItem(AreaType.STREET, street.divisionCode, street.divisionName, "", this.divisionCode, "");
                    //-1为不限街道
                    if("-1".equalsIgnoreCase(street.divisionCode)){
                        // The "-1" entry is moved to the front. For example, children A, -1, B
                        // come out as -1, A, B.
                        streetsResult.add(0, item);
                    }else {
                        streetsResult.add(item);
                    }
                }
            }
            streetsEvent.streets = streetsResult;
        }
        mEventBus.post(streetsEvent);
    }

    public void onEvent(MtopErrorEvent event){
        if (event.getRequestType() == getRequestType()) {
            //NO_CHILDDIVISION表示当前行政等级没有子结构，按成功返回
            if("NO_CHILDDIVISION".equals(event.getRetCode())){
                mEventBus.post(new GetStreetsEvent(true));
            }else {
                mEventBus.post(new GetStreetsEvent(false));
            }
        }
    }
}
