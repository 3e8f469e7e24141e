/*
 * Loads the signed-in user's profile for the elder-mode personal header and publishes it through
 * LiveData. A view calls loadPersonalInfo with a context. The remote user-info request's success
 * callback refreshes the per-user JSON cache when the profile differs, fills the shared
 * personalHeader with name and usage-day text, copies message-box fields from the home fragment
 * found through the weakly held context, and posts the header. A separate avatar lookup posts the
 * header again once the image arrives. EventBus registration begins on the first load and ends in
 * onCleared, and each method except ipc$super and super$onCleared first hands the call to
 * $ipChange when that field is set.
 */
package com.milavan.wireless.elder.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.cubex.utils.CubeXMtopRequestHelper;
import com.milavan.wireless.elder.entity.ElderPersonalHeaderBean;
import com.milavan.wireless.elder.mvvm.view.ElderHomePageFragment;
import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNUserServiceGetUserInfoRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNUserServiceGetUserInfoResponse;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

@TryCatchMonitor(moduleName = "Launch")
public class ElderPersonalViewModel extends ViewModel {
    /**
     * When non-null, methods forward their arguments to this hook and return without running their
     * own code; the field is static, so one hook serves every instance.
     */
    public static transient volatile IpChange $ipChange;
    private final String TAG = ElderPersonalViewModel.class.getSimpleName();

    /**
     * Observers obtained through getPersonalLiveData receive each header posted here; this holder
     * is created once and never replaced.
     */
    private MutableLiveData<ElderPersonalHeaderBean> personalLiveData = new MutableLiveData<>();

    /**
     * Created on the first complete successful load and then reused, so later loads overwrite its
     * fields in place and observers receive the same object again.
     */
    private ElderPersonalHeaderBean personalHeader;
    /**
     * Cached after the first non-null lookup from the home fragment and never reset, so later
     * loads reuse that status instead of reading the fragment again.
     */
    private HomeMessageBoxStatusEntity messageBoxStatus;
    /**
     * Cleared in onCleared; once the context is gone, findHomeFragment yields null and message-box
     * fields can no longer be fetched.
     */
    private WeakReference<Context> mContextRef;

    /**
     * postValue delivers on the main thread, so this can be called from network or avatar
     * callbacks; if two posts land before the main thread runs, observers see only the later one.
     */
    private void postPersonalHeader(ElderPersonalHeaderBean personalHeader) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d8f69f50", new Object[]{this, personalHeader});
            return;
        }
        if (personalHeader != null) {
            personalLiveData.postValue(personalHeader);
        } else {
            personalLiveData.postValue(null);
        }
    }

    /**
     * 提供给View层调用，启动加载数据，顺便注册eventbus
     */
    public void loadPersonalInfo(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e765c8b7", new Object[]{this, context});
            return;
        }
        // Only a weak reference to this context is kept for the fragment lookup.
        mContextRef = new WeakReference<>(context);
        // The isRegistered check keeps repeated loads from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MtopCnwirelessCNUserServiceGetUserInfoRequest req = new MtopCnwirelessCNUserServiceGetUserInfoRequest();
        // The result arrives asynchronously through the listener below; this method returns before
        // any header is posted.
        CubeXMtopRequestHelper.sendMtopRequest(context, req, 982, MtopCnwirelessCNUserServiceGetUserInfoResponse.class, new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("7aa9dc19", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // Responses without data are ignored without logging, leaving any previously
                // posted header in place.
                if (baseOutDo != null && baseOutDo.getData() != null) {
                    CNUserDTO cnUserDTO = (CNUserDTO) baseOutDo.getData();

                    //填充 个人信息数据源头

                    //更新本地存储用户信息
                    if (isUserChanged(cnUserDTO)) {
                        // The cache is compared and refreshed before the completeness check, so a
                        // profile with neither nick nor phone is still stored.
                        saveUserToCache(cnUserDTO);
                    }

                    // Example: a null nick with a phone set passes this check and gets the
                    // placeholder name below; with both null the callback returns without posting.
                    if (cnUserDTO == null || (cnUserDTO.getNick() == null && cnUserDTO.getMobilePhone() == null)) {
                        //数据不完整，则不加载
                        return;
                    }

                    //用户的基础信息
                    if (personalHeader == null) {
                        personalHeader = new ElderPersonalHeaderBean();
                    }

                    // The avatar arrives through its own callback and posts the shared header
                    // again, so observers can get two updates per load; whichever post runs later
                    // carries every field set by then.
                    LoginUserInfoUtils.getInstance().getHeadAvatarRealTime(new LoginUserInfoUtils.HeaderFetchCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onFetch(String avatar_img) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                ipChange3.ipc$dispatch("1fdc406c", new Object[]{this, avatar_img});
                                return;
                            }
                            personalHeader.avatar_img = avatar_img;
                            postPersonalHeader(personalHeader);
                        }
                    });

                    String nick = cnUserDTO.getNick() != null ? cnUserDTO.getNick() : "昵称";
                    personalHeader.user_name = nick;

                    // Example: loginDays 12 puts 12 into the day-count sentence; a null loginDays
                    // selects the fixed greeting instead.
                    String user_day = cnUserDTO.getLoginDays() != null ?
                            "这是你使用Parcelhub的第 " + cnUserDTO.getLoginDays() + " 天" : "Parcelhub，开启你的美好生活";
                    personalHeader.user_day = user_day;

                    // Runs before the post so message-box fields reach observers in the same
                    // update as the name and day text.
                    applyMessageBoxStatus();
                    postPersonalHeader(personalHeader);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("d8806274", new Object[]{this, Integer.valueOf(i), mtopResponse, o});
                    return;
                }
                // Failures are only logged; nothing is posted, so observers keep the last header
                // or none.
                MilavanLog.e(TAG, "get elder personal info error;retCode=" + i + ";mtopResponse=" + mtopResponse.getRetMsg());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("d3b51d43", new Object[]{this, Integer.valueOf(i), mtopResponse, o});
                    return;
                }
                // System errors take the same logging-only path as business errors.
                MilavanLog.e(TAG, "get elder personal info error;retCode=" + i + ";mtopResponse=" + mtopResponse.getRetMsg());
            }
        });
    }

    public MutableLiveData<ElderPersonalHeaderBean> getPersonalLiveData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MutableLiveData) ipChange.ipc$dispatch("2ffbf202", new Object[]{this});
        }
        return personalLiveData;
    }

    @Override
    public void onCleared() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dbc3bad4", new Object[]{this});
            return;
        }
        // Unregistering here pairs with the registration in loadPersonalInfo, so EventBus stops
        // holding this instance once the ViewModel is discarded.
        super.onCleared();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mContextRef = null;
    }

    private void applyMessageBoxStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cb3606c6", new Object[]{this});
            return;
        }
        // When the remote switch selects the native message box, the header's message fields are
        // left untouched.
        if (isDegreeOldMessageBox()) {
            return;
        }

        // The fragment is consulted only while no status is cached.
        if (messageBoxStatus == null) {
            ElderHomePageFragment homeFragment = findHomeFragment();
            if (homeFragment != null) {
                messageBoxStatus = homeFragment.getMessageBoxStatusEntity();
            }
        }

        if (messageBoxStatus == null) {
            return;
        }

        if (personalHeader != null) {
            personalHeader.im_showType = messageBoxStatus.showType;
            personalHeader.redDot = messageBoxStatus.redDot;
            personalHeader.unreadCount = messageBoxStatus.unreadCount;
        }
    }

    private ElderHomePageFragment findHomeFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ElderHomePageFragment) ipChange.ipc$dispatch("3329d75e", new Object[]{this});
        }
        // Returns null when no load has stored a context, the context was collected or cleared, it
        // is not a FragmentActivity, or the fragment tagged "homepage" is missing or of another
        // type.
        Context context = mContextRef != null ? mContextRef.get() : null;
        if (context instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("homepage");
            if (fragment instanceof ElderHomePageFragment) {
                return (ElderHomePageFragment) fragment;
            }
        }
        return null;
    }

    private boolean isDegreeOldMessageBox() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("41197ee0", new Object[]{this})).booleanValue();
        }
        // Only the exact value "true" returns true; any other value, including the default used
        // when the key is absent, returns false.
        String defaultConfig = OrangeConfig.getInstance().getConfig("js_package_list_configuration", "nativeMessageBox", "");
        return !TextUtils.isEmpty(defaultConfig) && "true".equals(defaultConfig);
    }

    /**
     * EventBus subscriber for user updates; no handling beyond the patch hook.
     */
    public void onEvent(CNUserDTO user) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1edb2605", new Object[]{this, user});
        }
    }

    private boolean isUserChanged(CNUserDTO currentUser) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("1ac9efe3", new Object[]{this, currentUser})).booleanValue();
        }
        // A missing or unreadable cache counts as changed, so the first load saves the profile.
        CNUserDTO userFromCache = getUserFromCache();
        if (userFromCache == null) {
            return true;
        }

        // A null profile never counts as changed, so nothing null is written to the cache.
        if (currentUser == null) {
            return false;
        }

        // Comparison uses the toString forms, so what counts as a change depends on what
        // CNUserDTO.toString includes.
        return !currentUser.toString().equals(userFromCache.toString());
    }

    private CNUserDTO getUserFromCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CNUserDTO) ipChange.ipc$dispatch("a17efc3f", new Object[]{this});
        }

        CNUserDTO userDTO = null;
        try {
            // The cache is keyed by the current runtime user id, so each account keeps its own
            // stored profile.
            String userInfoJsonStr = SharedPreUtils.getInstance().getUserInfo(RuntimeUtils.getInstance().getUserId());
            userDTO = !TextUtils.isEmpty(userInfoJsonStr) ? JSON.parseObject(userInfoJsonStr, CNUserDTO.class) : null;
        } catch (Exception e) {
            // Any read or parse failure is reported and logged and null is returned, which
            // isUserChanged treats as changed.
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/elder/mvvm/viewmodel/ElderPersonalViewModel", "", "userFromCache", 0);
            Log.e("parcelhub", "fail to get userinfo from cache", e);
        }
        return userDTO;
    }

    private void saveUserToCache(CNUserDTO user) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("48a28a3e", new Object[]{this, user});
            return;
        }
        try {
            // Serialization or storage failures are only reported and logged; the caller goes on
            // to build the header either way.
            String userInfo = JSON.toJSONString(user);
            SharedPreUtils.getInstance().setUserInfo(RuntimeUtils.getInstance().getUserId(), userInfo);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/elder/mvvm/viewmodel/ElderPersonalViewModel", "", "storeUserInfoToCache", 0);
            Log.e("parcelhub", "fail to set userinfo to cache", e);
        }
    }

    /**
     * Receives calls that need the superclass implementation; only one method name is recognized
     * by its hash, and it runs super$onCleared, while any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(ElderPersonalViewModel instance, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != -607929644) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/elder/mvvm/viewmodel/b"));
        }
        instance.super$onCleared();
        return null;
    }

    /**
     * Gives ipc$super a way to reach ViewModel.onCleared, which it cannot call directly on another
     * instance.
     */
    private void super$onCleared() {
        super.onCleared();
    }
}
