/*
 * Loads the signed-in user's profile over MTOP and publishes it on the event bus as a CNUserDTO,
 * keeping a JSON copy in shared preferences under the current user id. getUserInfo first posts the
 * cached copy, if one parses, and then always sends the network request. When the reply arrives,
 * the response handler compares it with the cache by toString and saves and posts it only when it
 * differs. Subscribers can therefore get the cached profile at once and a fresh one later.
 * Failures of this request type become a QueryUserInfoErrorEvent instead.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.event.QueryUserInfoErrorEvent;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNUserServiceGetUserInfoRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNUserServiceGetUserInfoResponse;
import com.milavan.wireless.mvp.model.IQueryUserInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopRequestType;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class QueryUserInfoAPI extends BaseAPI implements IQueryUserInfoAPI {
    /*$delegate_field*/public static volatile transient /*cross*/ IpChange $ipChange;
    
    private static QueryUserInfoAPI instance;

    /**
     * Storage for the JSON copy, set once in the private constructor and used by both the cache
     * read and the cache write.
     */
    private SharedPreUtils mSharedPreUtils;

    private QueryUserInfoAPI() {
        mSharedPreUtils = SharedPreUtils.getInstance();
    }

    /**
     * Synchronized lazy creation; the first caller also runs the constructor, which fetches the
     * SharedPreUtils instance this object keeps from then on.
     */
    public static synchronized QueryUserInfoAPI getSharedInstance() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (QueryUserInfoAPI) ipChange
                        .ipc$dispatch("71e2f2c9"/* Generated @id */, new Object[]{});
        if (instance == null) {
            instance = new QueryUserInfoAPI();
        }
        return instance;
    }

    /**
     * The same instance, under the name the start-up container asks for.
     */
    public static QueryUserInfoAPI getInstance() {
        // Delegating here means the locking and any patch on $ipChange apply to this name as well.
        return getSharedInstance();
    }

    @Override
    public void getUserInfo() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3db5c996"/* Generated @id */, new Object[]{this});
            return;
        }
        //缓存
        CNUserDTO cached = getCachedUserInfo();
        // On a cache hit one call can lead to two CNUserDTO events: the cached copy now, and the
        // server copy later if it differs.
        if (cached != null) {
            mEventBus.post(cached);
        }
        MtopCnwirelessCNUserServiceGetUserInfoRequest getUserInfoRequest = new MtopCnwirelessCNUserServiceGetUserInfoRequest();
        // The request is sent even after a cache hit, so the cache only gives an early answer and
        // never replaces the server call.
        mMtopUtil.sendRequest(getUserInfoRequest, getRequestType(), MtopCnwirelessCNUserServiceGetUserInfoResponse.class);
    }

    @Override
    public int getRequestType() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Number) ipChange
                    .ipc$dispatch("5651102d"/* Generated @id */, new Object[]{this})).
                intValue();

        return CNMtopRequestType.API_QUERY_USER_INFO.ordinal();
    }

    /**
     * Returns null when nothing is stored for the current user id, when the stored string is
     * empty, or when parsing throws; the exception is logged and not rethrown, so a corrupt entry
     * reads as no cache.
     */
    private CNUserDTO getCachedUserInfo() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (CNUserDTO) ipChange
                    .ipc$dispatch("7d46246f"/* Generated @id */, new Object[]{this});
        CNUserDTO userDTO = null;
        try {
            // The cache is looked up under the user id that RuntimeUtils reports at the moment of
            // the call.
            String userinfo = mSharedPreUtils.getUserInfo(RuntimeUtils.getInstance().getUserId());
            if (!TextUtils.isEmpty(userinfo)) {
                userDTO = JSON.parseObject(userinfo, CNUserDTO.class);
            }
        } catch (Exception e) {
            Log.e("milavan", "fail to get userinfo from cache", e);
            userDTO = null;
        }
        return userDTO;
    }

    /**
     * Stores the DTO as JSON under the current user id; a failure to serialize or store is only
     * logged, so the caller carries on and the event is still posted.
     */
    private void saveUserInfoToCache(CNUserDTO cnUserDTO) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("48a28a3e"/* Generated @id */, new Object[]{this, cnUserDTO});
            return;
        }
        try {
            String userInfo = JSON.toJSONString(cnUserDTO);
            mSharedPreUtils.setUserInfo(RuntimeUtils.getInstance().getUserId(), userInfo);
        } catch (Exception e) {
            Log.e("milavan", "fail to set userinfo to cache", e);
        }
    }


    public void onEvent(final MtopCnwirelessCNUserServiceGetUserInfoResponse response) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e7a9d6e"/* Generated @id */, new Object[]{this, response});
            return;
        }
        // A missing reply or missing data is posted as an empty CNUserDTO rather than as an error
        // event, and the cache is left untouched.
        if (response == null || response.getData() == null) {
            mEventBus.post(new CNUserDTO());
        } else {
            CNUserDTO data = response.getData();
            // The request source held by BaseAPI is stamped on the DTO before it is compared,
            // cached and posted.
            data.requestSource = mRequestSource;
            //数据有变化时才发送事件通知，避免不必要过的更新
            if (isUserInfoChanged(data)) {
                saveUserInfoToCache(data);
                mEventBus.post(data);
            }
        }
    }

    /**
     * Returns true when no cached copy exists, false for a null argument, and otherwise whether
     * the two toString results differ; for example, a profile that prints the same as the cached
     * one gives false, and no event is posted.
     */
    private boolean isUserInfoChanged(CNUserDTO newUserInfo) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Boolean) ipChange
                    .ipc$dispatch("1ac9efe3"/* Generated @id */, new Object[]{this, newUserInfo})).
                booleanValue();

        CNUserDTO oldUserInfo = getCachedUserInfo();
        if (oldUserInfo == null) {
            return true;
        }
        if (newUserInfo == null) {
            return false;
        }
        boolean changed = !newUserInfo.toString().equals(oldUserInfo.toString());
        return changed;
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5219cf71"/* Generated @id */, new Object[]{this, mtopErrorEvent});
            return;
        }
        // Only errors of the user-info request type become an event; needReload is the only error
        // detail carried over.
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            QueryUserInfoErrorEvent errorEvent = new QueryUserInfoErrorEvent(false);
            errorEvent.setNeedReload(mtopErrorEvent.isNeedReload());
            mEventBus.post(errorEvent);
        }
    }

    /**
     * Always throws InstantReloadException naming the requested key, its hash code and this class.
     */
    public static Object ipc$super(QueryUserInfoAPI api, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/mvp/model/impl/mtop/QueryUserInfoAPI"));
    }
}
