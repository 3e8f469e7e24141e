/*
 * Loads the current user's profile, serving a cached copy first and then refreshing it from the
 * server. getUserInfo posts any CNUserDTO cached in SharedPreUtils under the current user id, then
 * always sends a fresh request. The response handler compares the fresh profile with the cache by
 * toString and saves and posts it only when they differ. A missing response or data posts an empty
 * CNUserDTO, and a matching ApiError posts a failed UserInfoEvent carrying the reload flag.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import unnamed.ApiError;
import com.milavan.wireless.components.event.UserInfoEvent;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNUserServiceGetUserInfoRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNUserServiceGetUserInfoResponse;
import com.milavan.wireless.mvp.model.IQueryUserInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopRequestType;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class UserInfoMtopModel extends BaseMtopModel implements
        IQueryUserInfoAPI {

    /**
     * Preference store used as the per-user cache, fetched once in the constructor.
     */
    private SharedPreUtils mSharedPreUtils;

    private static UserInfoMtopModel instance;

    private UserInfoMtopModel() {
        mSharedPreUtils = SharedPreUtils.getInstance();
    }

    public static synchronized UserInfoMtopModel getInstance() {
        if (instance == null) {
            instance = new UserInfoMtopModel();
        }
        return instance;
    }

    @Override
    public void getUserInfo() {

        // Cached data is posted before the network reply, so subscribers may see the cached
        // profile first and the fresh one later; an empty or unreadable cache yields null and
        // skips this.
        CNUserDTO dto = getCachedUserInfo();
        if (dto != null) {
            // 读取缓存
            mEventBus.post(dto);
        }

        MtopCnwirelessCNUserServiceGetUserInfoRequest request = new MtopCnwirelessCNUserServiceGetUserInfoRequest();
        MtopRequestSender.sendRequest(request, getRequestType(), MtopCnwirelessCNUserServiceGetUserInfoResponse.class);
    }

    @Override
    public int getRequestType() {
        return CNMtopRequestType.API_QUERY_USER_INFO.ordinal();
    }

    private CNUserDTO getCachedUserInfo() {
        try {
            // The cache key is the current user id, so a different signed-in user reads a
            // different entry.
            String userInfoStr = mSharedPreUtils.getUserInfo(RuntimeUtils.getInstance()
                    .getUserId());

            // An empty string maps to null; malformed JSON throws and is caught below, which also
            // gives null.
            return TextUtils.isEmpty(userInfoStr) ? null : JSON.parseObject(
                    userInfoStr, CNUserDTO.class);
        } catch (Exception e) {
            Log.e("milavan", "fail to get userinfo from cache", e);
        }
        return null;
    }

    private void saveUserInfoToCache(CNUserDTO dto) {
        // Serialisation or storage failures are only logged; the caller still posts the new
        // profile.
        try {
            String userInfoStr = JSON.toJSONString(dto);
            mSharedPreUtils.setUserInfo(RuntimeUtils.getInstance().getUserId(), userInfoStr);
        } catch (Exception e) {
            Log.e("milavan", "fail to set userinfo to cache", e);
        }
    }

    public void onEvent(MtopCnwirelessCNUserServiceGetUserInfoResponse response) {
        if (response == null || response.getData() == null) {
            mEventBus.post(new CNUserDTO());
        } else {
            CNUserDTO userDTO = response.getData();
            // The request source from the base model is stamped on the DTO before it is compared
            // and cached.
            userDTO.requestSource = mRequestSource;
            // When the server returns the same profile as the cache, nothing is posted, since
            // getUserInfo already posted that cached copy.
            if (isUserInfoChanged(userDTO)) {
                saveUserInfoToCache(userDTO);
                mEventBus.post(userDTO);
            }
        }
    }

    /**
     * 判断userinfo是否有变化
     */
    private boolean isUserInfoChanged(CNUserDTO userDTO) {
        CNUserDTO cachedUserDTO = getCachedUserInfo();
        // A missing or unreadable cache counts as changed, so the first response for a user is
        // saved and posted.
        if (cachedUserDTO == null) {
            return true;
        } else if (userDTO == null) {
            return false;
        } else {
            // The comparison is by toString text, so only fields that toString prints can register
            // a change.
            return !userDTO.toString().equals(cachedUserDTO.toString());
        }
    }

    public void onEvent(ApiError event) {
        if (event.getRequestType() == getRequestType()) {
            UserInfoEvent userInfoEvent = new UserInfoEvent(false);
            // Only the reload flag is copied from the error onto the event.
            userInfoEvent.setNeedReload(event.isNeedReload());
            mEventBus.post(userInfoEvent);
        }
    }
}
