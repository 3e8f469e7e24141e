/*
 * A singleton that fetches a home-page A/B switch through the ad engine and saves it per user in
 * shared preferences. Creating the instance registers it with EventBus, so each LoginSuccessEvent
 * starts a forced request for pit 861. The first returned entity's page_switch is then stored
 * under the key prefix plus the current user id. isEnabled does not read that stored value and
 * always returns true, and isNewStyle just returns isEnabled.
 */
package com.milavan.commonlibrary.utils;

import android.support.annotation.Keep;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Description : 控制首页AB的
 */

public class V70HomePageABMgr {
    private static final String TAG = "V70HomePageABMgr";

    private String abStatus = "";

    /**
     * Created eagerly when the class loads, so EventBus registration happens on first use of the
     * class.
     */
    private static V70HomePageABMgr INSTANCE = new V70HomePageABMgr();

    public static V70HomePageABMgr getInstance(){
        return INSTANCE;
    }

    /**
     * The user id is appended to this prefix, so each account keeps its own stored status.
     */
    private static String abStatusKey = "v70_abStatus_key";
    private V70HomePageABMgr(){
        EventBus.getDefault().register(this);
    }

    public synchronized boolean isEnabled(){
        return true;
    }

    /**
     * The 7.0 home page style is on: isEnabled under the name the tab bar asks.
     */
    public boolean isNewStyle() {
        return isEnabled();
    }

    /**
     * EventBus calls this on the main thread for every login success, refetching the status each
     * time.
     */
    public void onEventMainThread(LoginSuccessEvent event){
        requestABStatus();
    }

    private void refreshIfLoggedIn() {
        // A request is made only when a user is logged in, because the result is saved under that
        // user's id.
        if (RuntimeUtils.isLogin()) {
            requestABStatus();
        }
    }

    private void requestABStatus(){
        AdRequest request = new AdRequest();
        request.pit = 861L;
        request.appName = "GUOGUO";
        AdEngine.getInstance().getNewAdInfoByPitIdForced(request, new NewGetAdInfoListener<V70ABStatusEntity>() {
            @Override
            public void notifyAdUpdate(List<V70ABStatusEntity> list, boolean b) {
                // A null or empty result leaves any previously saved value unchanged.
                if (list != null && !list.isEmpty()){
                    V70ABStatusEntity entity = list.get(0);
                    MilavanLog.e(TAG,"asyncGetABStatus = " + entity.page_switch);
                    // The user id is read when the response arrives, not when the request was
                    // sent.
                    SharedPreUtils.getInstance().saveStorage(abStatusKey + RuntimeUtils.getInstance().getUserId(),entity.page_switch);
                }
            }

            @Override
            public void onFail(int i, int i1, String s) {
                // A failure is only logged; the stored value stays as it was.
                MilavanLog.e(TAG,"asyncGetABStatus i=" + i + " i1=" + i1 + " s=" + s);
            }
        });
    }

    @Keep
    public static class V70ABStatusEntity extends BaseAdsBean implements IMTOPDataObject {
        public String page_switch;
    }

}
