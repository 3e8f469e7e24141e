/*
 * Holds the state of one send-package flow: the chosen station, the receiver and the sender.
 * buildSenderOrdOption turns these three into an order request. The result takes effect only after
 * it is passed to setSenderOrdOption, because createOrd submits the stored option. saveLastStation
 * and saveReceiverAddress persist the current choices. Bus events for flow steps and order results
 * are forwarded to the view, and a login-info failure is turned into a prompt to log in again.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.constants.SendPackageStep;
import com.milavan.wireless.eventbus.event.CreateSendOrdEvent;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.datamodel.SenderInfo;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.model.ICreateStationSenderOrdAPI;
import com.milavan.wireless.mvp.model.IQueryUserAddressAPI;
import com.milavan.wireless.mvp.model.IStationStoreAPI;
import com.milavan.wireless.mvp.model.param.CreateSenderOrdOption;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendPackageView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

public class SendPackagePresenter extends BasePresenter {
    /**
     * saveLastStation stores the chosen station here under the current user id and the key
     * "sendhistory". SendPackageSelectStationPresenter reads the same key back.
     */
    IStationStoreAPI mStationStoreAPI = InjectContainer.getIStationStoreAPI(); //缓存相关
    private ISendPackageView mView;
    /**
     * Order request sent by createOrd. It is filled only through setSenderOrdOption, never by
     * buildSenderOrdOption. Its being non-null also gates the re-login path in the order-result
     * handler.
     */
    private CreateSenderOrdOption mBuildOption;
    private boolean isStationRepick;

    private StationStationDTO mSelectedStationInfo;
    private ReceiverInfo mReceiverInfo;
    private SenderInfo mSenderInfo;


    ICreateStationSenderOrdAPI mCreateStationSenderOrdAPI = InjectContainer.getICreateStationSenderOrdAPI();
    IQueryUserAddressAPI mUserAddressAPI = InjectContainer.getIQueryUserAddressAPI();

    public void setView(ISendPackageView view) {
        this.mView = view;
    }

    /**
     * Clears only the three inputs, so buildSenderOrdOption returns null until all three are set
     * again. The stored order option and the repick flag are left untouched.
     */
    public void initSendAllInfos() {
        mSelectedStationInfo = null;
        mReceiverInfo = null;
        mSenderInfo = null;
    }

    /**
     * Returns null if any of station, receiver or sender is missing. Otherwise it returns a new
     * option, whose sender side comes from the station unless the sender asked for pickup.
     */
    public CreateSenderOrdOption buildSenderOrdOption() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CreateSenderOrdOption buildOption = new CreateSenderOrdOption();
        if (mSelectedStationInfo == null || mReceiverInfo == null || mSenderInfo == null) {
            buildOption = null;
        } else {
            buildOption.setUserType("taobaoId");
            buildOption.setUserId(RuntimeUtils.getInstance().getUserId());
            //站点相关
            buildOption.setStationId(mSelectedStationInfo.stationId + "");
            buildOption.setGoodsName(mReceiverInfo.getGoodsName());
            //发件人信息
            buildOption.setS_name(mSenderInfo.getName());
            buildOption.setS_mobilePhone(mSenderInfo.getPhone());
            // The sender address defaults to the station's address, with the town name put in
            // front when it is not blank. For example, town "A" and detail "B" give "AB", and a
            // blank town gives "B".
            if (StringUtil.isNotBlank(mSelectedStationInfo.townName)) {
                buildOption.setS_address(mSelectedStationInfo.townName + mSelectedStationInfo.detailAddress);
            } else {
                buildOption.setS_address(mSelectedStationInfo.detailAddress);
            }
            // The area id prefers the station's area code and falls back to its city code only
            // when the area code is empty.
            if (!StringUtil.isEmpty(mSelectedStationInfo.areaCode)) {
                buildOption.setS_areaId(mSelectedStationInfo.areaCode);
            } else {
                buildOption.setS_areaId(mSelectedStationInfo.cityCode);
            }
            // With a pickup service, the sender's own area id and address overwrite the
            // station-based values set just above. This block must stay after them.
            if (mSenderInfo.getPickupService() != null) {
                buildOption.setPickupService(mSenderInfo.getPickupService());
                buildOption.setS_areaId(mSenderInfo.getAreaId());
                buildOption.setS_address(mSenderInfo.getAddress());
            }
            buildOption.setS_zipCode("000000");
            //收件人信息
            buildOption.setR_name(mReceiverInfo.getName());
            buildOption.setR_mobilePhone(mReceiverInfo.getMobilePhone());
            buildOption.setR_address(mReceiverInfo.getAddress());
            buildOption.setR_areaId(mReceiverInfo.getAreaId()); //收件人地址的areaId
            buildOption.setR_zipCode("000000");
        }
        return buildOption;
    }

    public void setSenderOrdOption(CreateSenderOrdOption buildOption) {
        this.mBuildOption = buildOption;
    }

    public CreateSenderOrdOption getSenderOrdOption() {
        return mBuildOption;
    }

    public StationStationDTO getStationDTO() {
        return mSelectedStationInfo;
    }

    public void setStationDTO(StationStationDTO selectStation) {
        this.mSelectedStationInfo = selectStation;
    }

    public boolean isStationRepick() {
        return isStationRepick;
    }

    public void setStationRepick(boolean stationRepick) {
        this.isStationRepick = stationRepick;
    }

    public SenderInfo getSenderInfo() {
        return mSenderInfo;
    }

    public void setSenderInfo(SenderInfo mSenderInfo) {
        this.mSenderInfo = mSenderInfo;
    }

    public ReceiverInfo getReceiverInfo() {
        return mReceiverInfo;
    }

    public void setReceiverInfo(ReceiverInfo mReceiverInfo) {
        this.mReceiverInfo = mReceiverInfo;
    }

    /**
     * Submits the stored option, not a freshly built one. Without a prior setSenderOrdOption, null
     * is passed to the API.
     */
    public void createOrd() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mCreateStationSenderOrdAPI.createOrd(mBuildOption);
    }

    public void saveLastStation() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Saves only the selected station, so a later history query in the station picker returns
        // it as the last used station.
        mStationStoreAPI.save(RuntimeUtils.getInstance().getUserId(), "sendhistory", mSelectedStationInfo);
    }

    public void saveReceiverAddress() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mUserAddressAPI.saveReceiverAddress(mReceiverInfo);
    }

    public void onEvent(SendPackageStep step) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Steps arrive from the bus, for example those posted by
        // SendPackageSelectStationPresenter. They are passed on with no extra argument.
        mView.setSendPackageStep(step, null);
    }

    public void onEvent(CreateSendOrdEvent createSendOrderEvent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // On success the view receives the event data. On failure the message decides between a
        // re-login prompt and a plain failure display.
        if (createSendOrderEvent.isSuccess()) {
            mView.createSendOrdEventSuccess(createSendOrderEvent.getData());
        } else {
            // needLogin is requested only when an order option was set and the failure message
            // matches the fixed login-info text, ignoring case. Every other failure shows its
            // message.
            if (mBuildOption != null && createSendOrderEvent.getMessage().equalsIgnoreCase("用户登陆信息获取失败")) {
                //登陆信息出现异常，需要执行重新登陆
                mView.needLogin();
            } else {
                mView.createSendOrdEventFailed(createSendOrderEvent.getMessage());
            }
        }
    }
}
