/*
 * Fetches the app's lottery configuration and reports it as a LotteryConfigEvent. getLotteryConfig
 * sends an empty request tagged with the API_LOTTERY_CONFIG ordinal. The response handler posts a
 * success event carrying the reply data, and the error handler posts a failed event only for
 * errors carrying that same ordinal.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.util.Log;

import com.milavan.wireless.eventbus.event.LotteryConfigEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponse;
import com.milavan.wireless.mvp.model.ILotteryConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class LotteryConfigAPI extends BaseAPI implements ILotteryConfigAPI {
    private static LotteryConfigAPI mInstance;
    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * build two.
     */
    public static synchronized LotteryConfigAPI getInstance(){
        if(mInstance == null){
            mInstance = new LotteryConfigAPI();
            
        }
        return mInstance;
    }
    private LotteryConfigAPI(){}
    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_LOTTERY_CONFIG.ordinal();
    }

    public void onEvent(MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponse response){
        Log.d("devuser","LotteryConfigAPI:response");
        // Success is posted with response.getData() exactly as received.
        LotteryConfigEvent event = new LotteryConfigEvent(true,response.getData());
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event){
        // This log line runs for every MtopErrorEvent received, before the request-type filter
        // below.
        Log.d("devuser","LotteryConfigAPI:error");
        if(event.getRequestType()==getRequestType()){
            LotteryConfigEvent event1 = new LotteryConfigEvent(false,null);
            // The system-error flag is set to true for every matching failure, whatever the error
            // event itself carried.
            event1.setSystemError(true);
            mEventBus.post(event1);
        }
    }

    @Override
    public void getLotteryConfig() {
        MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigRequest request = new MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigRequest();
        mMtopUtil.request(request,getRequestType(),MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponse.class);
    }
}
