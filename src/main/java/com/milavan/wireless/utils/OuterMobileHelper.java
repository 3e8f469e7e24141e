/*
 * Runs one phone-number check and acts on its result. The constructor subscribes to the default
 * EventBus, and checkMobileValidation shows the activity's progress mask and asks
 * MobileCheckManager to do the check. onEvent then gets the MobileCheckEvent: on success it runs
 * the caller's IMobileCheckSuccess, and on failure it opens the bind-code page with the
 * constructor's number and finishes the activity. The subscription ends after the first event, so
 * each instance handles one check.
 */
package com.milavan.wireless.utils;

import android.os.Bundle;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.thirdroute.OpenGuoGuoUrlActivity;

import de.greenrobot.event.EventBus;

import unnamed.MobileCheckEvent;
import unnamed.MobileCheckManager;

public class OuterMobileHelper {

    public static final String BIND_TYPE = "bindType";

    public static final String BIND_TYPE_RELATION = "relation";

    public static final String NEED_BIND_PHONE = "needBindPhone";

    private String mMobile;

    private IMobileCheckSuccess mCheckSuccess;

    private OpenGuoGuoUrlActivity mActivity;

    public OuterMobileHelper(OpenGuoGuoUrlActivity activity, String mobile, IMobileCheckSuccess chceckSuccess) {
        mActivity = activity;
        mMobile = mobile;
        mCheckSuccess = chceckSuccess;
        EventBus.getDefault().register(this);
    }

    /** The form the route page calls: the link it goes on to is in its own success action. */
    public OuterMobileHelper(OpenGuoGuoUrlActivity activity, String jumpUrl, String mobile, IMobileCheckSuccess chceckSuccess) {
        this(activity, mobile, chceckSuccess);
    }

    /**
     * Call this at most once per instance, since the first event unregisters the helper. The
     * number passed here is the one checked, but the bind page later gets the number given to the
     * constructor.
     */
    public void checkMobileValidation(String mobile) {
        if(mActivity != null){
            mActivity.showProgressMask(true);
        }
        MobileCheckManager.getInstance().checkMobile(mobile);
    }



    /**
     * EventBus delivers MobileCheckEvent here by this method name. The mask is hidden before
     * branching, so it clears on both outcomes.
     */
    public void onEvent(MobileCheckEvent mobileCheckEvent){
        if (mActivity != null) {
            mActivity.showProgressMask(false);
        }
        if(mobileCheckEvent.isSuccess()){
            if(mCheckSuccess != null){
                mCheckSuccess.onCheckSuccess();
            }
        } else {
            //绑定页面
            if(mActivity != null){
                Bundle bundle = new Bundle();
                bundle.putString(NEED_BIND_PHONE,mMobile);
                bundle.putString(BIND_TYPE,BIND_TYPE_RELATION);
                Router.from(mActivity).withExtras(bundle).toUri("guoguo://go/input_identifyingcode");
                mActivity.finish();
            }

        }
        EventBus.getDefault().unregister(this);
    }

    public interface IMobileCheckSuccess {
        void onCheckSuccess();
    }

}
