/*
 * Activates AB-test variations only for users who belong to a given crowd. getABResult asks
 * queryCrowded for membership, and queryCrowded answers from a per-crowd cache or from a remote
 * crowd query whose callback arrives later. The caller's listener gets the activated VariationSet
 * on membership and null in every other case. Only successful remote answers fill the cache, and
 * updateUserAccount empties it when the user id changes, so answers never carry over between
 * accounts.
 */
package com.milavan.wireless.utils.abtest;

import android.text.TextUtils;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.VariationSet;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.request.MtopMilavanCrowdQueryRequest;
import com.milavan.wireless.mtop.response.MtopMilavanCrowdQueryResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ABTestUtil {
    private static volatile ABTestUtil mInstance;

    /**
     * Creates the single instance on the first call, and later calls return that same object.
     */
    public static synchronized ABTestUtil getInstance() {
        if (mInstance == null) {
            synchronized (ABTestUtil.class) {
                if (mInstance == null) {
                    mInstance = new ABTestUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Gives null when the user is not logged in, is outside the crowd, or the query fails. A null
     * listener is allowed and simply receives nothing.
     */
    public void getABResult(long crowdId, final String component,
                            final String module, final GetABResultListener listener) {
        queryCrowded(crowdId, new CrowdedQueryListener() {
            @Override
            public void querySuccess(boolean crowded) {
                if (listener != null) {
                    if (crowded) {
                        listener.getResult(UTABTest.activate(component, module));
                    } else {
                        listener.getResult(null);
                    }
                }
            }

            @Override
            public void queryFail() {
                if (listener != null) {
                    listener.getResult(null);
                }
            }
        });
    }

    /**
     * 查询用户是否命中人群ID
     */
    private void queryCrowded(final long crowdId, final CrowdedQueryListener listener) {
        // Needs both a login and a non-empty user id. Otherwise the query fails at once with no
        // network call.
        if (RuntimeUtils.isLogin() && !TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            // Crowd id 0 counts every logged-in user as a member, so activation happens with no
            // lookup.
            if (crowdId == 0) {
                listener.querySuccess(true);
            } else if (currentUserIsInCrowdedMap != null && currentUserIsInCrowdedMap.get(crowdId) != null) {
                listener.querySuccess(currentUserIsInCrowdedMap.get(crowdId));
            } else {
                milavanCrowdedQuery(crowdId, listener);
            }
        } else {
            listener.queryFail();
        }
    }

    private void milavanCrowdedQuery(final long crowdId, final CrowdedQueryListener listener) {
        MtopMilavanCrowdQueryRequest request = new MtopMilavanCrowdQueryRequest();
        request.setSource("GUOGUOAPP");
        request.setCrowdId(crowdId);
        RemoteBusiness business = RemoteBusiness.build(request).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                // Only responses that carry the crowd-query request id and the expected body class
                // are used. Otherwise neither listener callback runs.
                if (i == ECNMtopRequestType.API_MILAVAN_CROWD_QUERY.ordinal()
                        && baseOutDo instanceof MtopMilavanCrowdQueryResponse) {
                    MtopMilavanCrowdQueryResponse response = (MtopMilavanCrowdQueryResponse) baseOutDo;
                    // Null data or a result of 0 means the user is not a member, and any other
                    // result means they are. The listener is called before the cache is updated.
                    if (response.data == null || response.data.result == 0) {
                        if (listener != null) {
                            listener.querySuccess(false);
                        }
                        if (currentUserIsInCrowdedMap == null) {
                            currentUserIsInCrowdedMap = new HashMap<>();
                        }
                        currentUserIsInCrowdedMap.put(crowdId, false);
                    } else {
                        if (listener != null) {
                            listener.querySuccess(true);
                        }
                        if (currentUserIsInCrowdedMap == null) {
                            currentUserIsInCrowdedMap = new HashMap<>();
                        }
                        currentUserIsInCrowdedMap.put(crowdId, true);
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.queryFail();
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.queryFail();
                }
            }
        });
        // The ordinal passed here is the id that comes back as i in onSuccess and is checked
        // against it there.
        business.reqContext(MilavanApplication.getInstance());
        business.startRequest(ECNMtopRequestType.API_MILAVAN_CROWD_QUERY.ordinal(), MtopMilavanCrowdQueryResponse.class);
    }

    /**
     * Always forwards the account to the AB-test library, but clears cached memberships only when
     * the id differs. Example: calling with "u1" twice keeps the cache, while switching to "u2"
     * drops it.
     */
    public void updateUserAccount(String userNick, String userId) {
        UTABTest.updateUserAccount(userNick, userId);
        if (this.userId == null || !this.userId.equals(userId)) {
            this.userId = userId;
            currentUserIsInCrowdedMap = null;
        }
    }

    private interface CrowdedQueryListener {
        void querySuccess(boolean crowded);

        void queryFail();
    }

    private String userId = null;
    /**
     * Maps crowd id to membership. It stays null until the first remote answer and goes back to
     * null after an account change.
     */
    private Map<Long, Boolean> currentUserIsInCrowdedMap = null;

    /**
     * Receives the activated VariationSet, or null when no variation applies.
     */
    public interface GetABResultListener {
        void getResult(VariationSet variationSet);
    }
}
