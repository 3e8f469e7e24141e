/*
 * Queries one station by a major id and reports the reply's length, exist flag and station id in a
 * GetShowDialogInfoEvent. getShowDialogInfoAPI builds the request and hands it to the shared
 * request utility under this class's request type. The reply returns through the response onEvent
 * overload. The MtopErrorEvent overload posts a failure event, but only for errors carrying that
 * same type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.util.Log;

import com.milavan.wireless.eventbus.event.GetShowDialogInfoEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationTakeNumberServiceQueryOneStationRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationTakeNumberServiceQueryOneStationResponse;
import com.milavan.wireless.mvp.model.IGetShowDialogInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class GetShowDialogInfoAPI extends BaseAPI implements IGetShowDialogInfoAPI {
    private static GetShowDialogInfoAPI mInstance;

    /**
     * Lazily creates the one shared instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized GetShowDialogInfoAPI getInstance() {
        if (mInstance == null) {
            mInstance = new GetShowDialogInfoAPI();
        }
        return mInstance;
    }

    private GetShowDialogInfoAPI() {

    }

    @Override
    public void getShowDialogInfoAPI(long majorId) {
        MtopCnwirelessCNStationTakeNumberServiceQueryOneStationRequest request = new MtopCnwirelessCNStationTakeNumberServiceQueryOneStationRequest();
        // The major id is copied into the request as given; no range check is made here.
        request.setMajor(majorId);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationTakeNumberServiceQueryOneStationResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SHOW_DIALOG_INFO.ordinal();
    }

    public void onEvent(MtopCnwirelessCNStationTakeNumberServiceQueryOneStationResponse response) {
        // The three fields are read out of the reply before the try block, which then covers only
        // the post.
        long length = response.getData().length;
        boolean exist = response.getData().exist;
        long stationId = response.getData().stationId;
        try {

            // Argument order is success, length, exist, stationId.
            mEventBus.post(new GetShowDialogInfoEvent(true,length,exist,stationId));
        }catch (Exception e){
            Log.e("",""+e.toString());
        }
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            // Failure fills the same positions with 0L, false and 0L. Because 0 is also a possible
            // value, subscribers must check the first flag before trusting length or stationId.
            mEventBus.post(new GetShowDialogInfoEvent(false,0L,false,0L));
        }
    }
}
