/*
 * Lazily creates one FindStationPresentImpl and caches it; the context and view from the first
 * call are the ones used, and later arguments are ignored.
 */
package com.milavan.cainiaostation.activitys.presenter;

import android.content.Context;

import com.milavan.cainiaostation.activitys.presenter.impl.FindStationPresentImpl;
import com.milavan.cainiaostation.activitys.view.IFindStationView;

public class StationInjectContainer {

    private static FindStationPresentImpl iFindStationRequest;


    public synchronized static FindStationPresentImpl getFindStationRequest(Context context,IFindStationView view){
        if(iFindStationRequest==null){
            iFindStationRequest=FindStationPresentImpl.getInstance(context,view);
        }
        return iFindStationRequest;
    }

}
