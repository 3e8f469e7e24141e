/*
 * Sends a grayscale check over Mtop with a grayscale code and a JSON string holding longitude,
 * latitude and a custom code. The reply goes to the listener given at construction. destroy only
 * drops that listener reference.
 */
package com.taobao.milavan.logistic.business;

import android.content.Context;

import com.milavan.wireless.grk.rpc.request.GrkGreyScaleCheckRequest;
import com.milavan.wireless.homepage.rpc.response.MtopNbmarketcenterGrayscaleServiceCheckResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.common.MtopListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticDetailCardBusiness {

    private Context               mContext;
    private IRemoteBaseListener   mListener;

    public LogisticDetailCardBusiness(Context context, IRemoteBaseListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * 灰度业务动态验证
     * @param code
     */
    public void queryGrayscaleService(String code,String lng,String lat,String cpCode) {
        GrkGreyScaleCheckRequest checkRequest = new GrkGreyScaleCheckRequest();
        checkRequest.setGrayscaleCode(code);
        JSONObject jsonObject = new JSONObject();
        // With org.json, putting a null value removes the key, so a null lng, lat or cpCode is
        // left out of the JSON. If a JSONException is thrown, it is printed and the object is
        // still sent with the keys added so far.
        try {
            jsonObject.put("longitude", lng);
            jsonObject.put("latitude", lat);
            jsonObject.put("customCode", cpCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checkRequest.setGrayMetaData(jsonObject.toString());
        // The IRemoteBaseListener is cast to MtopListener, so the object passed in must implement
        // both or this line throws ClassCastException. The reply is parsed as
        // MtopNbmarketcenterGrayscaleServiceCheckResponse.
        RemoteBusiness.build(checkRequest).registeListener((MtopListener) mListener)
                .startRequest(24, MtopNbmarketcenterGrayscaleServiceCheckResponse.class);


    }


    public void destroy() {
        mListener = null;
    }
}
