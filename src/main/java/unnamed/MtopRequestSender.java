package unnamed;

import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonlibrary.weex.net.WeexBaseRemoteBusinessListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * Description：Mtop 网络请求工具类
 */

public class MtopRequestSender {
    private boolean mIsUseCache;
    private MethodEnum mRequestMode;
    private boolean mShowLoginUI;
    private WeexBaseRemoteBusinessListener mMTopBusinessListener;
    private boolean mIsUseWua = false;

    private RemoteBusiness mRemoteBusiness;

    /**
     * Every constructor uses GET except the MethodEnum one. Caching, login UI and Wua are off
     * unless passed in.
     */
    public MtopRequestSender(boolean isUseCache, boolean showLoginUI, WeexBaseRemoteBusinessListener listener) {
        mIsUseCache = isUseCache;
        mShowLoginUI = showLoginUI;
        mRequestMode = MethodEnum.GET;
        mIsUseWua = false;
        this.mMTopBusinessListener = listener;
    }

    public MtopRequestSender(boolean isUseCache, boolean showLoginUI, boolean isUseWua, WeexBaseRemoteBusinessListener listener) {
        mIsUseCache = isUseCache;
        mShowLoginUI = showLoginUI;
        mRequestMode = MethodEnum.GET;
        mIsUseWua = isUseWua;
        this.mMTopBusinessListener = listener;
    }

    public MtopRequestSender(WeexBaseRemoteBusinessListener listener) {
        mIsUseCache = false;
        mShowLoginUI = false;
        mRequestMode = MethodEnum.GET;
        mIsUseWua = false;
        this.mMTopBusinessListener = listener;
    }

    public MtopRequestSender(MethodEnum methodEnum, WeexBaseRemoteBusinessListener listener) {
        mIsUseCache = false;
        mShowLoginUI = false;
        mRequestMode = methodEnum;
        mIsUseWua = false;
        this.mMTopBusinessListener = listener;
    }

    public void startRequest(IMTOPDataObject request, Class<?> clazz, int select) {
        startRequest(request, clazz, mMTopBusinessListener,select);
    }

    public void startRequest(IMTOPDataObject request, Class<?> clazz) {
        startRequest(request, clazz, mMTopBusinessListener);
    }

    public void startRequest(MtopRequest request, Class<?> clazz) {
        startRequest(request, clazz, mMTopBusinessListener);
    }

    /**
     * Each start cancels and drops the previous request first, so one sender has at most one
     * request in flight. The listener is registered only when non-null.
     */
    private void startRequest(IMTOPDataObject request, Class<?> clazz, WeexBaseRemoteBusinessListener listener) {
        destroyPreRequest();
        mRemoteBusiness = RemoteBusiness.build(request, AppRuntimeConfig.getTTID(CommonLibraryApplication.instance()));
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

    /**
     * Same setup as the other forms, but select is passed through to RemoteBusiness.startRequest.
     */
    private void startRequest(IMTOPDataObject request, Class<?> clazz, WeexBaseRemoteBusinessListener listener, int select) {
        destroyPreRequest();
        mRemoteBusiness = RemoteBusiness.build(request, AppRuntimeConfig.getTTID(CommonLibraryApplication.instance()));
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
        mRemoteBusiness.startRequest(select,clazz);
    }

    private void startRequest(MtopRequest request, Class<?> clazz, WeexBaseRemoteBusinessListener listener) {
        destroyPreRequest();
        mRemoteBusiness = RemoteBusiness.build(request, AppRuntimeConfig.getTTID(CommonLibraryApplication.instance()));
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

    /**
     * Detaches the listener, clearing its handler, and always cancels the current request.
     */
    public void destroy() {
        if (mMTopBusinessListener != null) {
            mMTopBusinessListener.mHandler = null;
            mMTopBusinessListener = null;
        }
        destroyPreRequest();
    }

    /**
     * When caching is on, the in-flight request is left running unless forceDestroy is true. The
     * listener is detached either way.
     */
    public void destroy(boolean forceDestroy) {
        if (mMTopBusinessListener != null) {
            mMTopBusinessListener.mHandler = null;
            mMTopBusinessListener = null;
        }
        if(!mIsUseCache || forceDestroy){
            destroyPreRequest();
        }
    }

    /**
     * Clears the request's listener before cancelling. The field is then nulled, so repeated calls
     * do nothing.
     */
    private void destroyPreRequest() {
        if (mRemoteBusiness != null) {
            mRemoteBusiness.listener = null;
            mRemoteBusiness.cancelRequest();
            mRemoteBusiness = null;
        }
    }
}
