/*
 * Wraps the RemoteBusiness request library in two independent styles. The listener constructors
 * set cache, login UI, HTTP method and the useWua flag. startRequest then builds one
 * RemoteBusiness per call and cancels the previous one held in mRemoteBusiness, so at most one is
 * held per instance. The Context constructor serves send(), which builds a separate POST request
 * with three retries that is not stored, so destroy never cancels it. destroy detaches the
 * listener's handler and cancels the held request.
 */
package unnamed;

import android.content.Context;

import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonlibrary.weex.net.WeexBaseRemoteBusinessListener;
import com.milavan.wireless.dorado.module.channel.mtop.MtopListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Description：Mtop 网络请求工具类
 */

public class MtopRequestSender {
    private boolean mIsUseCache;
    private MethodEnum mRequestMode;
    private boolean mShowLoginUI;
    private WeexBaseRemoteBusinessListener mMTopBusinessListener;
    private boolean mIsUseWua = false;

    /**
     * Request started last by startRequest; replaced on each start and nulled on cancel.
     */
    private RemoteBusiness mRemoteBusiness;

    /**
     * Set only by the Context constructor; send() returns early without it.
     */
    private Context mContext;
    /**
     * Shared listener registered on every request built by send().
     */
    private MtopListener listener = new MtopListener();


    /**
     * Leaves mRequestMode and mMTopBusinessListener null; the listener-based startRequest
     * overloads then register no listener.
     */
    public MtopRequestSender(Context context) {
        this.mContext = context;
    }

    /**
     * Reads the ttid from CdssConfig's extra parameters and may return null. Only send() uses it;
     * startRequest takes its ttid from AppRuntimeConfig.
     */
    private String getTTID() {
        String ttid=CdssConfig.extraParams.get("ttid");
        return  ttid;
    }

    /**
     * Like the other listener constructors except the one taking a MethodEnum, defaults to GET.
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

    /**
     * The only constructor that chooses the HTTP method; cache, login UI and useWua stay off.
     */
    public MtopRequestSender(MethodEnum methodEnum, WeexBaseRemoteBusinessListener listener) {
        mIsUseCache = false;
        mShowLoginUI = false;
        mRequestMode = methodEnum;
        mIsUseWua = false;
        this.mMTopBusinessListener = listener;
    }

    /**
     * The public overloads pass the stored listener; after destroy() it is null, so later requests
     * register none.
     */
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
     * Cancels the previous request first, then applies the options to the new builder before
     * starting it. Cache and useWua are enabled only when their flags are true. A null listener
     * leaves the request without a callback.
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
     * Same steps, but forwards select as the first argument of the library's startRequest, the
     * slot send() fills with requestType.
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

    /**
     * Identical steps for a prebuilt MtopRequest instead of a data object.
     */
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
     * Nulls the listener's mHandler before dropping the field, so the listener object no longer
     * references that handler even if the library still holds the listener.
     */
    public void destroy() {
        if (mMTopBusinessListener != null) {
            mMTopBusinessListener.mHandler = null;
            mMTopBusinessListener = null;
        }
        destroyPreRequest();
    }

    /**
     * With caching on and forceDestroy false, the listener is detached but the current request
     * keeps running; otherwise behaves like destroy().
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
     * Clears the business object's listener field before cancelling, then drops the reference;
     * does nothing when no request is held.
     */
    private void destroyPreRequest() {
        if (mRemoteBusiness != null) {
            mRemoteBusiness.listener = null;
            mRemoteBusiness.cancelRequest();
            mRemoteBusiness = null;
        }
    }

    /**
     * Silently returns when the request, response class or context is missing, or requestType is
     * negative. Each call builds its own RemoteBusiness outside mRemoteBusiness, so overlapping
     * calls do not cancel each other.
     */
    public void send(IMTOPDataObject request, int requestType, Class<?> responseClass, Object dataId) {
        if (request == null || requestType < 0 || responseClass == null || mContext == null || listener == null) {
            return;
        }

        RemoteBusiness remoteBusiness = RemoteBusiness.build(mContext, request, getTTID())
                .registeListener(listener);
        remoteBusiness.reqMethod(MethodEnum.POST);
        remoteBusiness.retryTime(3);

        // reqContext(mContext) returns the underlying MtopBuilder, on which useWua is set; a
        // non-null dataId is then passed to reqContext on that same builder.
        MtopBuilder mtopBuilder = remoteBusiness.reqContext(mContext);
        mtopBuilder.useWua();

        if (dataId != null) {
            mtopBuilder.reqContext(dataId);
        }

        remoteBusiness.startRequest(requestType, responseClass);
    }
}
