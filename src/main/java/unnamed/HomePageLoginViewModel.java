/*
 * Loads the home page login banner through the ad engine and exposes at most one item through
 * LiveData. loadAdInfo asks for ad pit 457, both listener callbacks go through postLoginBean, and
 * observers of getLoginBeanLiveData receive either the first item or null.
 */
package unnamed;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.homepage.mvvm.data.HomePageLoginBean;

import java.util.List;

public class HomePageLoginViewModel extends ViewModel {

    private MutableLiveData<HomePageLoginBean> loginBeanLiveData = new MutableLiveData<>();

    public void loadAdInfo() {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 457;
        adRequest.appName = "GuoGuo";
        AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<HomePageLoginBean>() {
            @Override
            public void notifyAdUpdate(List<HomePageLoginBean> adList) {
                postLoginBean(adList);
            }

            @Override
            public void onFail(int code, int subCode, String msg) {
                postLoginBean(null);
            }
        });
    }

    /**
     * A null or empty list and a failed load both end as null, so observers must read null as "no
     * banner"; for a list of three items only the first is posted. postValue lets the listener
     * call back from any thread.
     */
    private void postLoginBean(List<HomePageLoginBean> adList) {
        if (adList == null || adList.isEmpty()) {
            loginBeanLiveData.postValue(null);
        } else {
            loginBeanLiveData.postValue(adList.get(0));
        }
    }

    public MutableLiveData<HomePageLoginBean> getLoginBeanLiveData() {
        return loginBeanLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
