/*
 * Shows a waiting page after a relation request and polls a remote bind-check API for the stored
 * phone number until it reports the relation as bound. Incoming custom-behaviour data sets the
 * phone number and starts the loop once. Each poll is posted on a main-looper Handler as a message
 * tagged with one shared `what` value. A bound result opens the permission setting page with the
 * returned user details, records statistics, posts a success event and finishes the activity; an
 * unbound result schedules the next poll.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXFragment;
import com.milavan.wireless.pickup.RelationRouter;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;
import com.milavan.wireless.relation.dto.RelationResendDTO;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import unnamed.MobileRelationApi;
import unnamed.StatisticsTracker;

public class RelationWaitingConfirmFragment extends LocalCubeXFragment {

    /**
     * Tags every queued poll so that `removeMessages(POLL_MSG_WHAT)` can cancel whichever poll is
     * still pending.
     */
    private static final int POLL_MSG_WHAT = 0x44;
    private static final long POLL_PERIOD = 5000L;
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once and never cleared, so later data refreshes only replace `phoneNumber`, which the
     * next poll then reads.
     */
    private boolean isInPoll = false;
    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatisticsTracker.ctrlClickEventPlain("Page_CNmyfamily", "waiting_display");
        StatisticsTracker.ctrlClickEventPlain("Page_CubeXPhoneInput", "waiting_display");
    }

    @Override
    public void refreshDataFromCustomBehavior(JSONArray jsonArray) {
        // Expects at least one element whose first entry holds a `bizData` object.
        JSONObject dataJson = jsonArray.getJSONObject(0).getJSONObject("bizData");
        RelationResendDTO resendDTO = JSONObject.toJavaObject(dataJson, RelationResendDTO.class);
        phoneNumber = resendDTO.phoneNumber;
        // Without this guard, every refresh would start another chain of polls running alongside
        // the first.
        if (!isInPoll) {
            isInPoll = true;
            startPollingInner(true);
        }
    }

    /**
     * The first call runs the poll at once with a delay of 0; later calls wait 5000 ms. Each new
     * request therefore starts 5 s after the previous response arrives, not on a fixed 5 s clock.
     */
    private void startPollingInner(boolean isFirst) {
        // The Runnable becomes the message's callback, so the Handler runs it on the main thread
        // when the message is delivered.
        Message pollMessage = Message.obtain(pollHandler, new Runnable() {
            @Override
            public void run() {
                pollForBindingConfirm();
            }
        });
        pollMessage.what = POLL_MSG_WHAT;
        pollHandler.sendMessageDelayed(pollMessage, isFirst? 0 : POLL_PERIOD);
    }

    private void pollForBindingConfirm() {
        // `phoneNumber` is read here at send time, so a value set by a later refresh applies to
        // the next request.
        MtopMilavanGuoguouserRelationRelateBindCheckRequest pollRequest = new MtopMilavanGuoguouserRelationRelateBindCheckRequest();
        pollRequest.setMobile(phoneNumber);
        // Builds the request on the "INNER" Mtop instance, using the application context rather
        // than the fragment's.
        MtopBusiness pollTask = MtopBusiness.build(Mtop.instance("INNER", MilavanApplication.getInstance().getApplicationContext()),
                pollRequest, AppUtils.getTTID(MilavanApplication.getInstance().getApplicationContext()));
        pollTask.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                pollErrorCheck();
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Only a response of the expected type is examined; any other type schedules no
                // further poll.
                if (baseOutDo instanceof MtopMilavanGuoguouserRelationRelateBindCheckResponse) {
                    MtopMilavanGuoguouserRelationRelateBindCheckResponseData data = ((MtopMilavanGuoguouserRelationRelateBindCheckResponse) baseOutDo).getData();
                    // once bound, open the permission setting page and close this page; otherwise poll again
                    if (data != null && data.bindStatus) {
                        RelationPermissionDTO relationPermissionDTO = new RelationPermissionDTO();
                        relationPermissionDTO.nickName = data.nickName;
                        relationPermissionDTO.phoneNumber = data.mobileNumber;
                        relationPermissionDTO.remark = data.remark;
                        relationPermissionDTO.relateUserId = data.relateUserId;
                        RelationRouter.gotoPermissionSettingPage(getContext(), relationPermissionDTO);
                        StatisticsTracker.ctrlClickEventPlain("Page_CNmyfamily", "success_display");
                        StatisticsTracker.ctrlClickEventPlain("Page_CubeXPhoneInput", "success_display");
                        MobileRelationApi.postBindSuccessEvent();
                        // The permission page is opened before this activity is finished, and
                        // pending polls are then dropped so that none runs after the page closes.
                        getActivity().finish();
                        pollHandler.removeMessages(POLL_MSG_WHAT);
                    } else {
                        // An unbound status, or a missing data object, queues the next poll after
                        // `POLL_PERIOD`.
                        startPollingInner(false);
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                pollErrorCheck();
            }
        });
        pollTask.startRequest(MtopMilavanGuoguouserRelationRelateBindCheckResponse.class);
    }

    /**
     * Runs on both system and business errors. It only cancels queued polls when the activity is
     * gone or finishing and schedules no retry itself.
     */
    private void pollErrorCheck() {
        if (getActivity() == null || getActivity().isFinishing()) {
            pollHandler.removeMessages(POLL_MSG_WHAT);
        }
    }

    /**
     * Request object for the bind-check call. The API name, version and ecode/session flags travel
     * with the phone number in `mobile`.
     */
    public static class MtopMilavanGuoguouserRelationRelateBindCheckRequest implements IMTOPDataObject {

        private String API_NAME = "mtop.milavan.guoguouser.relation.relate.bind.check";
        private String VERSION = "1.0";
        private boolean NEED_ECODE = true;
        private boolean NEED_SESSION = true;
        private String mobile = null;

        public String getAPI_NAME() {
            return API_NAME;
        }

        public void setAPI_NAME(String API_NAME) {
            this.API_NAME = API_NAME;
        }

        public String getVERSION() {
            return VERSION;
        }

        public void setVERSION(String VERSION) {
            this.VERSION = VERSION;
        }

        public boolean isNEED_ECODE() {
            return NEED_ECODE;
        }

        public void setNEED_ECODE(boolean NEED_ECODE) {
            this.NEED_ECODE = NEED_ECODE;
        }

        public boolean isNEED_SESSION() {
            return NEED_SESSION;
        }

        public void setNEED_SESSION(boolean NEED_SESSION) {
            this.NEED_SESSION = NEED_SESSION;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Response wrapper. `getData()` returns the parsed payload, which is null when the payload was
     * absent.
     */
    public static class MtopMilavanGuoguouserRelationRelateBindCheckResponse extends BaseOutDo {
        private MtopMilavanGuoguouserRelationRelateBindCheckResponseData data;

        @Override
        public MtopMilavanGuoguouserRelationRelateBindCheckResponseData getData() {
            return data;
        }

        public void setData(MtopMilavanGuoguouserRelationRelateBindCheckResponseData data) {
            this.data = data;
        }
    }

    /**
     * `bindStatus` true means the relation was confirmed; the other fields are then copied into
     * `RelationPermissionDTO`.
     */
    public static class MtopMilavanGuoguouserRelationRelateBindCheckResponseData implements IMTOPDataObject {

        public boolean bindStatus;
        public String nickName;
        public String remark;
        public String relateUserId;
        public String mobileNumber;
    }
}
