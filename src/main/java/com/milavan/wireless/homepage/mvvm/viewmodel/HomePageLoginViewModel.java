/*
 * Loads one ad for the home page login spot and hands it to observers through a LiveData. loadAd
 * sends a request to the ad engine, and both its success and failure callbacks end in postFirstAd.
 * That method publishes the first entry or null, so each load yields one value on getLiveData,
 * with null meaning failure or no ad.
 */
package com.milavan.wireless.homepage.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.homepage.mvvm.data.HomePageLoginBean;

import java.util.List;

public class HomePageLoginViewModel extends ViewModel {

    /**
     * When a handler is stored here, each method forwards its call and arguments to it under a
     * fixed key and skips its own body; while it is null the instanceof checks fail and the code
     * below runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created once per view model; getLiveData returns this same instance, and only postFirstAd
     * puts values into it.
     */
    private MutableLiveData<HomePageLoginBean> liveData = new MutableLiveData<>();

    public void loadAd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c686801c", new Object[]{this});
            return;
        }

        // The request carries a fixed slot id and app name; the result arrives later through the
        // listener, not as a return value.
        AdRequest request = new AdRequest();
        request.pit = 457L;
        request.appName = "GuoGuo";
        AdEngine.getInstance().getAdInfoByPitId(request, new GetAdInfoListener<HomePageLoginBean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<HomePageLoginBean> list) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, list});
                    return;
                }
                postFirstAd(list);
            }

            @Override
            public void onFail(int transType, int what, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, transType, what, message});
                    return;
                }
                // Failure is posted the same way as an empty result, so observers cannot tell the
                // two apart.
                postFirstAd(null);
            }
        });
    }


    // Publishes the first ad, or null when there is none.
    private void postFirstAd(List<HomePageLoginBean> adInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0dcdbc8", new Object[]{this, adInfo});
            return;
        }
        if (adInfo != null && !adInfo.isEmpty()) {
            // postValue may be called from any thread, so the callbacks need not run on the main
            // thread; for a list of three ads only index 0 is published.
            liveData.postValue(adInfo.get(0));
        } else {
            liveData.postValue(null);
        }
    }

    public MutableLiveData<HomePageLoginBean> getLiveData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("b6d16aa", new Object[]{this});
        }
        return liveData;
    }

    @Override
    public void onCleared() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dbc3bad4", new Object[]{this});
            return;
        }
        super.onCleared();
    }
}
