/*
 * Holds two LiveData streams for a quick-pickup QR screen: the user's full name and the batch
 * pickup-code info. fetchUserFullname uses the locally stored identity first and asks the server
 * only when that identity is missing or incomplete, saving whatever the server returns.
 * fetchBatchCodes sends one batch-code request and posts the returned code info with the caller's
 * display count. Both methods publish with postValue, so their callbacks may run off the main
 * thread. onCleared releases the lazily created identity API.
 */
package com.milavan.wireless.pickup.mvvm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.wireless.security.open.SecException;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.identity_code.api.GuoguoIdentityOfflineApi;
import com.milavan.wireless.identity_code.entity.IdentityBean;
import com.milavan.wireless.identity_code.service.IdentityCodeService;
import com.milavan.wireless.pickup.api.GuoguoBatchCodeRequest;
import com.milavan.wireless.pickup.mvvm.bean.QuickPickQrResponse;
import com.milavan.wireless.pickup.mvvm.bean.QuickQrCodeData;
import com.milavan.wireless.pickup.mvvm.bean.QuickScanQrCodeInfo;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class QuickPickQrCodeViewModel extends ViewModel {
    private static final String TAG = "QuickPickQrCodeViewMode";
    private MutableLiveData<QuickScanQrCodeInfo> scanQrCodeInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<String> fullnameLiveData = new MutableLiveData<>();
    /**
     * 身份码接口实例
     */
    private GuoguoIdentityOfflineApi identityApi;

    public MutableLiveData<String> getFullnameLiveData() {
        return fullnameLiveData;
    }

    public MutableLiveData<QuickScanQrCodeInfo> getScanQrCodeInfoLiveData() {
        return scanQrCodeInfoLiveData;
    }

    public void fetchUserFullname() {
        IdentityBean localIdentityBean = IdentityCodeService.Companion.getInstance().loadIdentityInfo();
        // All three conditions must hold to use local data. For example, a certificated bean with
        // an empty fullname still falls through to the server fetch.
        if (localIdentityBean != null && localIdentityBean.isCertificated() && !StringUtil.isEmpty(localIdentityBean.fullname)) {
            fullnameLiveData.postValue(localIdentityBean.fullname);
            return;
        }

        // Created on first need and reused across calls until onCleared releases it.
        if (identityApi == null) {
            identityApi = new GuoguoIdentityOfflineApi();
        }

        // 获取服务端的身份信息
        String secretKey = IdentityCodeService.Companion.getInstance().randomSecretKey();
        identityApi.fetchOfflineCode(secretKey, new GuoguoIdentityOfflineApi.OnResultListener() {
            @Override
            public void onResult(IdentityBean identityBean) throws SecException {
                // 更新本地的身份信息
                IdentityCodeService.Companion.getInstance().saveIdentity(identityBean);

                // The bean is saved even when it is not certificated. The name is posted only if
                // the bean is certificated and has a non-empty fullname; otherwise the LiveData is
                // left unchanged and no error is signalled.
                if (identityBean.isCertificated() && !StringUtil.isEmpty(identityBean.fullname)) {
                    fullnameLiveData.postValue(identityBean.fullname);
                }
            }
        });


    }


    public void fetchBatchCodes(String stationCode,
                                List<String> pickupItems,
                                String token, int type, int showCount) {
        GuoguoBatchCodeRequest request = new GuoguoBatchCodeRequest();
        // The token goes in extendParam, the pickup items in mailNoList and the station code in
        // stationId.
        request.extendParam = token;
        request.mailNoList = pickupItems;
        request.stationId = stationCode;
        request.type = type;
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", MilavanApplication.getInstance().getApplicationContext()), request, AppUtils.getTTID(MilavanApplication.getInstance().getApplicationContext()));
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Only a QuickPickQrResponse output is handled; any other output is ignored
                // without notice.
                if (baseOutDo instanceof QuickPickQrResponse) {
                    QuickPickQrResponse response = (QuickPickQrResponse) baseOutDo;
                    QuickQrCodeData data = response.getData();
                    QuickScanQrCodeInfo codeInfo = data.model.batchCodeInfoDTO;
                    // The count comes from the caller, not the server. For example, passing
                    // showCount 3 posts code info whose count is 3, whatever the response held.
                    codeInfo.count = showCount;
                    scanQrCodeInfoLiveData.postValue(codeInfo);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // System errors and business errors show the same toast and post nothing, so
                // observers keep the previous code info.
                ToastUtil.show(MilavanApplication.getInstance(), "取件码刷新失败，请退出当前页面重新进入");
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                ToastUtil.show(MilavanApplication.getInstance(), "取件码刷新失败，请退出当前页面重新进入");
            }
        });
        mtopBusiness.useWua();
        // Sent only after the listener and useWua are set on the business object.
        mtopBusiness.startRequest(QuickPickQrResponse.class);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // release identity api
        if (identityApi != null) {
            identityApi.onDestroy();
            identityApi = null;
        }
    }
}
