/*
 * Presenter for the send-reservation order form. Query methods start requests on three injected
 * APIs: user info, sender addresses and courier partners. The results come back through the
 * onEvent overloads, and each overload passes its data to the matching view update.
 * Courier-partner results also decide whether the route is reported as available.
 * checkSendReserveServiceAbility reads a remote switch, using a bundled JSON file's contents as
 * the fallback argument, and tells the view only when the switch says the service is disabled.
 * setView must be called before any event or check runs.
 */
package com.milavan.wireless.mvp.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.KuaidiPartnerEvent;
import com.milavan.wireless.eventbus.event.QueryUserAddressListV2Event;
import com.milavan.wireless.eventbus.event.SelectUserAddressEvent;
import com.milavan.wireless.eventbus.event.SelectUserAddressEventForSender;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mvp.model.IKuaidiPartnerAPI;
import com.milavan.wireless.mvp.model.IQueryUserAddressSenderAPI;
import com.milavan.wireless.mvp.model.IQueryUserInfoAPI;
import com.milavan.wireless.mvp.model.orange.SendReservaServiceSwtichItem;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendReservationOrderView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.orange.OrangeConfig;

import java.util.List;

public class SendReservationOrderPresenter extends BasePresenter {

    private static final String TAG = SendReservationOrderPresenter.class.getName();
    /**
     * Name of the bundled JSON file whose contents are passed as the fallback value when the
     * switch config is read.
     */
    private static final String CONFIG_SEND_RESERVA_ITEM_FILE_NAME = "send_reserva_items_config.json";

    private ISendReservationOrderView mView;

    private IQueryUserInfoAPI mQueryUserInfoAPI;
    private IQueryUserAddressSenderAPI mQueryUserAddressSenderAPI;
    private IKuaidiPartnerAPI mKuaidiPartnerAPI;

    public void setView(final ISendReservationOrderView view) {
        this.mView = view;
    }

    /**
     * All three APIs are resolved once, here, in the constructor.
     */
    public SendReservationOrderPresenter() {
        mQueryUserInfoAPI = InjectContainer.getIQueryUserInfoAPI();
        mQueryUserAddressSenderAPI = InjectContainer.getIQueryUserAddressSenderAPI();
        mKuaidiPartnerAPI = InjectContainer.getIKuaidiPartnerAPI();
    }

    /**
     * A null user DTO is ignored; otherwise full name, nick and mobile phone are passed through in
     * that order.
     */
    public void onEvent(CNUserDTO cnUserDTO) {
        if (cnUserDTO != null) {
            mView.updateViewByUserInfo(cnUserDTO.getFullname(), cnUserDTO.getNick(), cnUserDTO.getMobilePhone());
        }
    }

    /**
     * The result list goes to the view unchanged, including when it is null or empty.
     */
    public void onEvent(QueryUserAddressListV2Event event) {
        List<UserAddressInfoData> data = event.getResult();
        mView.updateViewByAddress(data);
    }

    /**
     * Sender and receiver address selections use separate event types, so each one updates only
     * its own side of the form.
     */
    public void onEvent(SelectUserAddressEventForSender event) {
        UserAddressInfoData userAddressInfoData = event.getAddressInfoData();
        mView.updateViewByAddressSender(userAddressInfoData);
    }

    public void onEvent(SelectUserAddressEvent event) {
        UserAddressInfoData userAddressInfoData = event.getAddressInfoData();
        mView.updateViewByAddressReceiver(userAddressInfoData);
    }

    public void queryUserInfo() {
        mQueryUserInfoAPI.getUserInfo();
    }

    public void queryUserAddressSender() {
        // Requests the current user's sender addresses with the fixed string "taobaoid", the
        // runtime user id and 0 as arguments.
        mQueryUserAddressSenderAPI.getUserAddress("taobaoid", RuntimeUtils.getInstance().getUserId(), 0);
    }

    public void queryKuaidiPartner(long companyId, long partnerId) {
        mKuaidiPartnerAPI.queryKuaidiPartner(companyId, partnerId);
    }

    /**
     * The success flag is tested first, so the nested data is only dereferenced on success; on
     * success, event.data, its data and the partner list must be non-null. Any failure or empty
     * list reports the route as not accessible.
     */
    public void onEvent(final KuaidiPartnerEvent event) {
        if (event.isSuccess() && event.data.data.KuaidiPartnerInfos.size() > 0) {
            // Logs each field of the first partner entry.
            LOG.i("sunnyykn", "companyId:" + event.data.data.KuaidiPartnerInfos.get(0).companyId);
            LOG.i("sunnyykn", "name:" + event.data.data.KuaidiPartnerInfos.get(0).name);
            LOG.i("sunnyykn", "fullName:" + event.data.data.KuaidiPartnerInfos.get(0).fullName);
            LOG.i("sunnyykn", "companyCode:" + event.data.data.KuaidiPartnerInfos.get(0).companyCode);
            LOG.i("sunnyykn", "logoUrl:" + event.data.data.KuaidiPartnerInfos.get(0).logoUrl);
            LOG.i("sunnyykn", "cpPromise:" + event.data.data.KuaidiPartnerInfos.get(0).cpPromise);
            LOG.i("sunnyykn", "cpServiceDeclaration:" + event.data.data.KuaidiPartnerInfos.get(0).cpServiceDeclaration);
            // A second entry is logged only when at least two are present; entries after the
            // second are never logged.
            if (event.data.data.KuaidiPartnerInfos.size() > 1) {
                LOG.i("sunnyykn", "companyId:" + event.data.data.KuaidiPartnerInfos.get(1).companyId);
                LOG.i("sunnyykn", "name:" + event.data.data.KuaidiPartnerInfos.get(1).name);
                LOG.i("sunnyykn", "fullName:" + event.data.data.KuaidiPartnerInfos.get(1).fullName);
                LOG.i("sunnyykn", "companyCode:" + event.data.data.KuaidiPartnerInfos.get(1).companyCode);
                LOG.i("sunnyykn", "logoUrl:" + event.data.data.KuaidiPartnerInfos.get(1).logoUrl);
                LOG.i("sunnyykn", "cpPromise:" + event.data.data.KuaidiPartnerInfos.get(1).cpPromise);
                LOG.i("sunnyykn", "cpServiceDeclaration:" + event.data.data.KuaidiPartnerInfos.get(1).cpServiceDeclaration);
            }
            // The partner data is delivered before the route is marked accessible, so the view has
            // it when it reacts.
            mView.onQueryKuaidiPartnerInfoSuccess(event.data.data);
            mView.onRouteAccessable(true);
        } else {
            mView.onRouteAccessable(false);
        }
    }

    /**
     * The view is told only when the parsed switch is disabled; an enabled switch produces no
     * callback.
     */
    public void checkSendReserveServiceAbility(){
        try{
            String config = OrangeConfig.a().a(
                    "send_reservation",
                    "send_reservation_service_disable",
                    getDefaultSendReservaItemsConfig());
            // A parse failure or a null switch item throws inside the try and ends up in the
            // catch, so the check simply does nothing.
            SendReservaServiceSwtichItem swtichItem = JSON.parseObject(config, SendReservaServiceSwtichItem.class);
            if(swtichItem.isDisable){
                mView.onSendReserveServiceDisable(swtichItem.iconUrl, swtichItem.statisticsKey);
            }
        }catch (Exception e){
            Log.e("milavan", "get send reserve service ability fail", e);
        }
    }

    /**
     * Reads the bundled config file's JSON through the shared JSON helper.
     */
    private String getDefaultSendReservaItemsConfig() {
        return JsonSaveUtil.getInstance(MilavanApplication.getInstance()).getJsonFromFile(CONFIG_SEND_RESERVA_ITEM_FILE_NAME);
    }
}
