package com.milavan.wireless.replacetake.campus.invitemsg;

import com.milavan.log.MilavanLog;
import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.RelationRemoteApi;

/**
 * Asks a friend to pick the chosen parcels up: the gateway's pickup task is sent to the friend's
 * user id (RelationRemoteApi.sendTask), which notifies them. The callback hears whether the
 * gateway took it.
 */
public class InviteMsgSender {

    private static final String TAG = "InviteMsgSender";

    public interface IMsgSendCallback {
        void onResult(boolean success);
    }

    private static final InviteMsgSender INSTANCE = new InviteMsgSender();

    public static InviteMsgSender getInstance() {
        return INSTANCE;
    }

    public void sendInviteMsg(InviteMsgWithPackageInfo info, String userId, final IMsgSendCallback callback) {
        MilavanLog.i(TAG, "send invite to " + userId + ": " + (info == null ? "" : info.title));
        RelationRemoteApi.sendTask(userId, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
