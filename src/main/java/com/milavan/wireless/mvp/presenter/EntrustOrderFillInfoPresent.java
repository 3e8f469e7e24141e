/*
 * Handles the form for creating a help-pickup order. It submits the filled-in info, remembers the
 * name, phone, address and gender per user for the next form, and fetches the logged-in user's
 * profile. The create response and its error event both hide the progress dialog and re-enable the
 * commit button. Only a response that carries an order code moves to the detail screen. Plain
 * key/value reads and writes go straight to SharedPreUtils.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.CreateProxyOrderErrorEvent;
import com.milavan.wireless.eventbus.event.UpdateStationPageEvent;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mtop.business.datamodel.EntrustOrderFillInfo;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponse;
import com.milavan.wireless.mvp.model.ICrowdSourceCreateProxyOrderAPI;
import com.milavan.wireless.mvp.model.IQueryUserInfoAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IEntrustOrderFilInfoView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class EntrustOrderFillInfoPresent extends BasePresenter {

    private IEntrustOrderFilInfoView mView;
    private EntrustOrderFillInfo mEntrustOrderFillInfo;

    SharedPreUtils            mSharedPreUtils;
    ICrowdSourceCreateProxyOrderAPI createProxyOrderAPI;
    IQueryUserInfoAPI         queryUserInfoAPI;

    public void setView(IEntrustOrderFilInfoView view) {
        mView = view;
    }

    public EntrustOrderFillInfoPresent() {
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        createProxyOrderAPI = InjectContainer.getICrowdSourceCreateProxyOrderAPI();
        queryUserInfoAPI = InjectContainer.getIQueryUserInfoAPI();
    }

    /**
     * 代办订单填写的信息
     */
    public EntrustOrderFillInfo getmEntrustOrderFillInfo() {
        return mEntrustOrderFillInfo;
    }

    public void setmEntrustOrderFillInfo(EntrustOrderFillInfo mEntrustOrderFillInfo) {
        this.mEntrustOrderFillInfo = mEntrustOrderFillInfo;
    }

    /**
     * 提交订单
     */
    public void commitOreder(String goodPrice, Long userId) {
        // Unlike requestForSubmitOrderInfo, this passes a goods price and a user id, and it sends
        // whatever fill info the setter last stored.
        createProxyOrderAPI.createProxyOrder(mEntrustOrderFillInfo, goodPrice, userId);
    }

    /**
     * Submits a new help-pickup order with what the user filled in. Its name, phone, address and
     * gender are kept for the next order under these key prefixes (the ones cacheInfoForNext
     * writes, with the user id appended) once the order is created.
     */
    public void requestForSubmitOrderInfo(EntrustOrderFillInfo info, String nameKey, String phoneKey, String addressKey, String sexKey) {
        mEntrustOrderFillInfo = info;
        // Price and user id are sent as null on this path.
        createProxyOrderAPI.createProxyOrder(info, null, null);
    }

    /**
     * 获取当前登录用户信息
     */
    public void getCNUserDTO() {
        queryUserInfoAPI.getUserInfo();
    }

    /**
     * 保存到本地存储
     */
    public void saveStorage(String key, String value) {
        mSharedPreUtils.saveStorage(key, value);
    }

    public String getStringStorage(String key) {
        return mSharedPreUtils.getStringStorage(key);
    }

    public long getLongStorage(String key) {
        return mSharedPreUtils.getLongStorage(key);
    }

    /**
     * 下一次代办默认带上这次填写的内容
     */
    private void cacheInfoForNext() {
        // Keys are a fixed prefix plus the current user id, so each user keeps separate defaults;
        // user id 42 saves the name under entrust_order_info_name42. mEntrustOrderFillInfo must
        // already be set.
        String userId = RuntimeUtils.getInstance().getUserId();
        mSharedPreUtils.saveStorage(
                "entrust_order_info_name" + userId, mEntrustOrderFillInfo.getName());
        mSharedPreUtils.saveStorage(
                "entrust_order_info_phone" + userId,
                mEntrustOrderFillInfo.getMobile());
        mSharedPreUtils.saveStorage(
                "entrust_order_info_address" + userId,
                mEntrustOrderFillInfo.getAddress());
        mSharedPreUtils.saveStorage(
                "entrust_order_info_sex" + userId,
                mEntrustOrderFillInfo.getClientGender());
    }

    /**
     * Assumes getData() is non-null. The info is cached before the order code is checked, so even
     * a reply without a code saves the form. With a code, the view switches to the detail screen
     * and UpdateStationPageEvent(false) is posted for the station page.
     */
    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponse response) {
        // 执行到此代表网络请求成功，到详情页怎么显示，应该根据 proxyOrderCode 不为 null 来判断
        String proxyOrderCode = response.getData().getProxyOrderCode();
        cacheInfoForNext();
        if (proxyOrderCode != null) {
            mView.switchToDetailFragment(proxyOrderCode);
            // 通知驿站页面更新
            mEventBus.post(new UpdateStationPageEvent(false));
        } else {
            mView.showToast(R.string.entrust_server_return_null);
        }

        mView.showProgressDialog(false);
        mView.resetCommitButton(R.string.entrust_fill_info_commit, true);
    }

    /**
     * Any error other than a network one shows the same system-error message. The dialog and
     * button are reset as in the success handler, so the form can be resubmitted.
     */
    public void onEvent(CreateProxyOrderErrorEvent event) {

        if (event.isNetworkError) {
            mView.showToast(R.string.network_error);
        } else if (event.isSystemError()) {
            mView.showToast(R.string.entrust_commit_error_system);
        } else {
            mView.showToast(R.string.entrust_commit_error_system);
        }

        mView.showProgressDialog(false);
        mView.resetCommitButton(R.string.entrust_fill_info_commit, true);
    }

    /**
     * A null profile is ignored, and the view gets no callback.
     */
    public void onEvent(CNUserDTO cnUserDTO) {
        // 成功获取当前用户信息
        if (cnUserDTO != null) {
            mView.getCNUserDTOSuccess(cnUserDTO);
        }
    }

}
