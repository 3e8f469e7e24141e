package com.milavan.wireless.replacetake.campus;

/**
 * Hands out the takeover token that an invite share carries, as the replace-take dialog gets it
 * from the gateway (CampusReplaceTakeDialogManager.getTakeOverToken). A failed request answers
 * null.
 */
public class ShareTokenMgr {

    public interface TokenRspCallback {
        void onTokenRsp(String token);
    }

    private static final ShareTokenMgr INSTANCE = new ShareTokenMgr();

    public static ShareTokenMgr getInstance() {
        return INSTANCE;
    }

    public void requestToken(final TokenRspCallback callback) {
        CampusReplaceTakeDialogManager.getInstance().getTakeOverToken(new ReplaceTakeGetTokenListener() {
            @Override
            public void success(String token) {
                if (callback != null) {
                    callback.onTokenRsp(token);
                }
            }

            @Override
            public void error() {
                if (callback != null) {
                    callback.onTokenRsp(null);
                }
            }
        });
    }
}
