/*
 * Keeps the logged-in user's info current: onCancelled, which refresh also calls, posts any
 * CNUserDTO cached in shared preferences under the current user id, then requests the info from
 * the server. The reply is compared with the cache by toString, and only a changed copy is cached
 * and posted, so an unchanged reply produces no second event.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNUserServiceGetUserInfoRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNUserServiceGetUserInfoResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class UserInfoManager extends BaseMtopApi implements CancelListener {

    private static UserInfoManager instance;
    private SharedPreUtils mSharedPreUtils;

    public static synchronized UserInfoManager getInstance() {
        if(null == instance) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private UserInfoManager() {
        mSharedPreUtils = SharedPreUtils.getInstance();
    }

    @Override
    public void onCancelled() {
        CNUserDTO cachedUser = this.getCachedUserInfo();
        if (null != cachedUser) {
            // The cached copy goes out before the request is sent, so subscribers may see old data
            // first and a fresh CNUserDTO later, or only the cached one.
            mEventBus.post(cachedUser);
        }
        MtopCnwirelessCNUserServiceGetUserInfoRequest request = new MtopCnwirelessCNUserServiceGetUserInfoRequest();
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNUserServiceGetUserInfoResponse.class);
    }

    /** The logged-in user's info again: the cached copy at once, then a fresh one. */
    public void refresh() {
        onCancelled();
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_USER_INFO.ordinal();
    }

    private CNUserDTO getCachedUserInfo() {
        CNUserDTO dto = null;
        try {
            // Any failure reading or parsing the cache is logged and yields null, which callers
            // treat as no cache.
            String userinfo = mSharedPreUtils.getUserInfo(RuntimeUtils.getInstance().getUserId());
            if(!TextUtils.isEmpty(userinfo)) {
                dto = JSON.parseObject(userinfo, CNUserDTO.class);
            }
        } catch (Exception ex) {
            Log.e("milavan", "fail to get userinfo from cache", ex);
        }
        return dto;
    }

    private void cacheUserInfo(CNUserDTO dto) {
        try {
            String userinfo = JSON.toJSONString(dto);
            mSharedPreUtils.setUserInfo(RuntimeUtils.getInstance().getUserId(), userinfo);
        } catch (Exception ex) {
            Log.e("milavan", "fail to set userinfo to cache", ex);
        }
    }

    public void onEvent(MtopCnwirelessCNUserServiceGetUserInfoResponse response) {
        if (null != response && null != response.getData()) {
            CNUserDTO userDTO = response.getData();
            // Set before the change check and caching, so the stored copy carries it too.
            userDTO.requestSource = mRequestSource;
            // Example: a cache whose toString matches the reply gives false and nothing is posted;
            // with no cache the result is true, so a first reply is cached and posted.
            if (this.isUserInfoChanged(userDTO)) {
                this.cacheUserInfo(userDTO);
                mEventBus.post(userDTO);
            }
        } else {
            // A null response or missing data posts an empty CNUserDTO, after any cached copy
            // posted earlier.
            mEventBus.post(new CNUserDTO());
        }
    }


    private boolean isUserInfoChanged(CNUserDTO userDTO) {
        CNUserDTO cachedUser = this.getCachedUserInfo();
        // False only when a cache exists and the new DTO is null or has the same toString, so the
        // check depends on toString reflecting the fields.
        return !(cachedUser != null &&
                (userDTO == null || userDTO.toString().equals(cachedUser.toString())));
    }

    public void onEvent(ApiError errorEvent) {
        if (errorEvent.getRequestType() == getRequestType()) {
            AckResponse ackResponse = new AckResponse(false);
            // Failures post AckResponse(false) with the error's need-reload flag instead of a
            // CNUserDTO.
            ackResponse.setNeedReload(errorEvent.isNeedReload());
            mEventBus.post(ackResponse);
        }
    }
}
