/*
 * Wraps one MTOP remote call at a time. A constructor fixes the cache, login-UI, wua and
 * HTTP-method settings and the listener. Each startRequest overload then builds a RemoteBusiness
 * from its request and the app's TTID, applies those settings and starts it. Only one
 * RemoteBusiness is held, in mRemoteBusiness, and every send first cancels and drops the previous
 * one through destroyPreRequest, so a new call supersedes any still in flight. The destroy methods
 * detach the listener's handler and release the request. When the static $ipChange is set, each
 * method passes its arguments to it and skips its own body.
 */
package com.milavan.commonlibrary.weex.net;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.MilavanApplication;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

public class WeexBaseMTopBusiness {

    /**
     * Shared by all instances; when non-null, every method forwards its call here instead of
     * running its own code.
     */
    public static transient volatile IpChange $ipChange;

    private MethodEnum mRequestMode;
    private WeexBaseRemoteBusinessListener requestListener;
    private boolean mIsUseCache;
    private boolean mShowLoginUI;
    private boolean mIsUseWua;

    /**
     * The request currently in flight; null before the first send and after destroyPreRequest.
     */
    private RemoteBusiness mRemoteBusiness;

    /**
     * Defaults to GET with wua off; the other constructors differ only in which of these settings
     * the caller may choose.
     */
    public WeexBaseMTopBusiness(boolean isUseCache, boolean showLoginUI, WeexBaseRemoteBusinessListener listener) {
        mIsUseCache = isUseCache;
        mShowLoginUI = showLoginUI;
        mRequestMode = MethodEnum.GET;
        mIsUseWua = false;
        requestListener = listener;
    }

    public WeexBaseMTopBusiness(boolean isUseCache, boolean showLoginUI, boolean needWua, WeexBaseRemoteBusinessListener listener) {
        mIsUseCache = isUseCache;
        mShowLoginUI = showLoginUI;
        mRequestMode = MethodEnum.GET;
        mIsUseWua = needWua;
        requestListener = listener;
    }

    public WeexBaseMTopBusiness(WeexBaseRemoteBusinessListener listener) {
        mIsUseCache = false;
        mShowLoginUI = false;
        mRequestMode = MethodEnum.GET;
        mIsUseWua = false;
        requestListener = listener;
    }

    /**
     * The only constructor that sets a method other than GET; cache, login UI and wua all stay
     * off.
     */
    public WeexBaseMTopBusiness(MethodEnum requestMode, WeexBaseRemoteBusinessListener listener) {
        mIsUseCache = false;
        mShowLoginUI = false;
        mRequestMode = requestMode;
        mIsUseWua = false;
        requestListener = listener;
    }

    /**
     * Unlike the other two overloads, requestKey is handed to RemoteBusiness.startRequest
     * alongside the response class.
     */
    public void startRequest(IMTOPDataObject request, Class<?> clazz, int requestKey) {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("befbffa", new Object[]{this, request, clazz, new Integer(requestKey)});
        } else {
            sendRequestWithCode(request, clazz, requestListener, requestKey);
        }
    }

    public void startRequest(IMTOPDataObject request, Class<?> clazz) {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9507b829", new Object[]{this, request, clazz});
        } else {
            sendRequest(request, clazz, requestListener);
        }
    }

    public void startRequest(MtopRequest request, Class<?> clazz) {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dbdd4436", new Object[]{this, request, clazz});
        } else {
            sendMtopRequest(request, clazz, requestListener);
        }
    }

    private void sendRequest(IMTOPDataObject request, Class<?> clazz, WeexBaseRemoteBusinessListener listener) {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5b428d80", new Object[]{this, request, clazz, listener});
            return;
        }
        // Cancelling before building keeps mRemoteBusiness pointing at no more than one live
        // request per instance.
        destroyPreRequest();
        mRemoteBusiness = RemoteBusiness.build(request, SystemUtil.getTTID(MilavanApplication.getInstance()));
        mRemoteBusiness.showLoginUI(mShowLoginUI);
        mRemoteBusiness.reqMethod(mRequestMode);
        if (mIsUseCache) {
            mRemoteBusiness.useCache();
        }
        if (mIsUseWua) {
            mRemoteBusiness.useWua();
        }
        // With a null listener the request still starts, but nothing is registered for its result;
        // after destroy() requestListener is null, so any later startRequest goes out this way.
        if (listener != null) {
            mRemoteBusiness.registeListener(listener);
        }
        mRemoteBusiness.startRequest(clazz);
    }

    private void sendRequestWithCode(IMTOPDataObject request, Class<?> clazz, WeexBaseRemoteBusinessListener listener, int requestKey) {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d0f9583", new Object[]{this, request, clazz, listener, new Integer(requestKey)});
            return;
        }
        destroyPreRequest();
        mRemoteBusiness = RemoteBusiness.build(request, SystemUtil.getTTID(MilavanApplication.getInstance()));
        mRemoteBusiness.showLoginUI(mShowLoginUI);
        mRemoteBusiness.reqMethod(mRequestMode);
        if (mIsUseCache) {
            mRemoteBusiness.useCache();
        }
        if (mIsUseWua) {
            mRemoteBusiness.useWua();
        }
        if (listener != null) {
            mRemoteBusiness.registeListener(listener);
        }
        mRemoteBusiness.startRequest(requestKey, clazz);
    }

    /**
     * Same steps as sendRequest, but built from a ready MtopRequest rather than a data object.
     */
    private void sendMtopRequest(MtopRequest request, Class<?> clazz, WeexBaseRemoteBusinessListener listener) {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f4ca2853", new Object[]{this, request, clazz, listener});
            return;
        }
        destroyPreRequest();
        mRemoteBusiness = RemoteBusiness.build(request, SystemUtil.getTTID(MilavanApplication.getInstance()));
        mRemoteBusiness.showLoginUI(mShowLoginUI);
        mRemoteBusiness.reqMethod(mRequestMode);
        if (mIsUseCache) {
            mRemoteBusiness.useCache();
        }
        if (mIsUseWua) {
            mRemoteBusiness.useWua();
        }
        if (listener != null) {
            mRemoteBusiness.registeListener(listener);
        }
        mRemoteBusiness.startRequest(clazz);
    }

    public void destroy() {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        // The listener's mHandler is cleared, not only this field, so the listener object stops
        // holding the handler; later sends go out with no listener.
        if (requestListener != null) {
            requestListener.mHandler = null;
            requestListener = null;
        }
        destroyPreRequest();
    }

    public void destroy(boolean isForceDestroy) {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("aecf0b73", new Object[]{this, new Boolean(isForceDestroy)});
            return;
        }
        if (requestListener != null) {
            requestListener.mHandler = null;
            requestListener = null;
        }
        // An unforced destroy leaves a cached request running: with mIsUseCache true and
        // isForceDestroy false, mRemoteBusiness is neither cancelled nor cleared, though its
        // listener reference above is already gone.
        if (!mIsUseCache || isForceDestroy) {
            destroyPreRequest();
        }
    }

    private void destroyPreRequest() {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7379878d", new Object[]{this});
            return;
        }
        if (mRemoteBusiness != null) {
            // The listener is detached before cancelRequest and the reference is dropped
            // afterwards, so the next send starts from a fresh RemoteBusiness.
            mRemoteBusiness.listener = null;
            mRemoteBusiness.cancelRequest();
            mRemoteBusiness = null;
        }
    }
}
