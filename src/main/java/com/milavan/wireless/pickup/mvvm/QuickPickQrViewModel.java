/*
 * Asks the server for a fresh batch pickup code and hands it to observers through LiveData.
 * requestBatchCode builds a GuoguoBatchCodeRequest from its arguments and sends it through an
 * MtopBusiness. On success it posts the returned QuickScanQrCodeInfo with the caller's count
 * written onto it. On either kind of error it only shows a toast and posts nothing.
 */
package com.milavan.wireless.pickup.mvvm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.pickup.api.GuoguoBatchCodeRequest;
import com.milavan.wireless.pickup.mvvm.bean.QuickPickQrResponse;
import com.milavan.wireless.pickup.mvvm.bean.QuickQrCodeData;
import com.milavan.wireless.pickup.mvvm.bean.QuickScanQrCodeInfo;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class QuickPickQrViewModel extends ViewModel {

    private static final String TAG = "QuickPickQrCodeViewMode";

    /**
     * Set with postValue from the network callback, which LiveData allows from any thread;
     * observers still receive the value on the main thread.
     */
    private MutableLiveData<QuickScanQrCodeInfo > quickScanInfo;
    private MutableLiveData<String> messageData;


    public QuickPickQrViewModel() {
        quickScanInfo = new MutableLiveData<>();
        messageData = new MutableLiveData<>();
    }

    public MutableLiveData<String> getMessageData() {
        return messageData;
    }

    public MutableLiveData<QuickScanQrCodeInfo> getQuickScanInfo() {
        return quickScanInfo;
    }

    /**
     * 主动刷新取件码
     */
    public void requestBatchCode(String stationId ,List<String> mailNos, String note , int type,final int count ){
        GuoguoBatchCodeRequest request = new GuoguoBatchCodeRequest();
        request.extendParam = note;
        request.mailNoList = mailNos;
        request.stationId = stationId;
        request.type = type;
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        // The listener is registered before startRequest, so the response has a handler when it
        // arrives.
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // System errors and business errors show the same toast and leave quickScanInfo
                // unchanged, so observers keep any earlier code.
                ToastUtil.show(MilavanApplication.getInstance(), "取件码刷新失败，请退出当前页面重新进入");
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Only a QuickPickQrResponse is read; any other out object is dropped silently.
                if(baseOutDo instanceof QuickPickQrResponse){
                    QuickScanQrCodeInfo batchCodeInfoDTO = ((QuickQrCodeData)baseOutDo.getData()).model.batchCodeInfoDTO;
                    // count comes from the caller, not the server, and overwrites the field before
                    // posting; passing count 2 makes observers receive the info with count 2.
                    batchCodeInfoDTO.count = count;
                    quickScanInfo.postValue(batchCodeInfoDTO);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                ToastUtil.show(MilavanApplication.getInstance(), "取件码刷新失败，请退出当前页面重新进入");
            }
        });
        mtopBusiness.useWua();
        // This class is the one onSuccess checks with instanceof.
        mtopBusiness.startRequest(QuickPickQrResponse.class);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public void resetState(){

    }
}
