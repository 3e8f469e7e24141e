/*
 * Wraps the Mtop RemoteBusiness API so a caller can run one request at a time with fixed settings
 * and a shared listener. The constructors fix the cache flag, the request method (GET unless one
 * is given), the Wua flag and the listener. Each startRequest variant first cancels any request
 * still held, builds a new RemoteBusiness, applies those settings, registers the listener if it is
 * non-null and starts the request. destroy clears the listener's handler and cancels the current
 * request.
 */
package com.milavan.intranet.library.net;

import android.content.Context;

import com.milavan.intranet.library.util.CNWXLibSystemUitl;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Mtop请求基类
 */
public class CNWXBaseMTopBusiness {

    /**
     * Holds only the most recent request. destroyPreRequest clears it, so null means no request
     * has been started yet or the last one was cancelled.
     */
    private RemoteBusiness mRemoteBusiness;
    private boolean mIsUseCache = false;
    private MethodEnum mRequestMode;
    private boolean mIsUseWua = false;

    private CNWXBaseRemoteBusinessListener mMTopBusinessListener;

    private Context context;

    public CNWXBaseMTopBusiness(boolean mIsUseCache, Context context,
            CNWXBaseRemoteBusinessListener mTopBusinessListener) {
        this.mIsUseCache = mIsUseCache;
        this.mRequestMode = MethodEnum.GET;
        this.context = context;
        this.mIsUseWua = false;
        this.mMTopBusinessListener = mTopBusinessListener;
    }

    public CNWXBaseMTopBusiness(boolean mIsUseCache, boolean showLoginUI, boolean isUseWua,
            CNWXBaseRemoteBusinessListener mTopBusinessListener) {
        this.mIsUseCache = mIsUseCache;
        this.mRequestMode = MethodEnum.GET;
        this.mIsUseWua = isUseWua;
        this.mMTopBusinessListener = mTopBusinessListener;
    }

    public CNWXBaseMTopBusiness(CNWXBaseRemoteBusinessListener mTopBusinessListener) {
        this.mIsUseCache = false;
        this.mRequestMode = MethodEnum.GET;
        this.mIsUseWua = false;
        this.mMTopBusinessListener = mTopBusinessListener;
    }

    /**
     * The only constructor that lets the caller choose the HTTP method, for example
     * MethodEnum.POST; the other constructors fix GET.
     */
    public CNWXBaseMTopBusiness(final MethodEnum requestMode, CNWXBaseRemoteBusinessListener mTopBusinessListener) {
        this.mIsUseCache = false;
        this.mRequestMode = requestMode;
        this.mIsUseWua = false;
        this.mMTopBusinessListener = mTopBusinessListener;
    }

    /**
     * IMTOPDataObject类型数据请求
     *
     * @param request 请求数据对象
     * @param clazz 返回对象className
     */
    public void startRequest(IMTOPDataObject request, Class<?> clazz) {
        startRequest(request, clazz, mMTopBusinessListener);
    }

    /**
     * MTOP类型数据请求
     *
     * @param clazz 返回对象className
     */
    public void startRequest(MtopRequest mtopRequest, Class<?> clazz) {
        startRequest(mtopRequest, clazz, mMTopBusinessListener);
    }

    /**
     * 开始Mtop请求
     *
     * @param request IMTOPDataObject类型数据请求
     * @param clazz 返回对象
     * @param listener 可为null
     */
    private void startRequest(IMTOPDataObject request, Class<?> clazz, CNWXBaseRemoteBusinessListener listener) {
        // Cancelling first means a second call on the same object drops the earlier request and
        // its listener link, so only the newest request can report.
        destroyPreRequest();

        // 创建Mtop 请求
        mRemoteBusiness = RemoteBusiness.build(request,CNWXLibSystemUitl.getTTID(context));
        // These settings must go onto the builder before startRequest is called. The casts rely on
        // RemoteBusiness being an MtopBuilder.
        mRemoteBusiness.showLoginUI(true);
        ((MtopBuilder)mRemoteBusiness).reqMethod(mRequestMode);
        // 设置是否使用缓存
        if (mIsUseCache) {
            ((MtopBuilder)mRemoteBusiness).useCache();
        }
        if (mIsUseWua) {
            ((MtopBuilder)mRemoteBusiness).useWua();
        }

        // With a null listener the request still runs, but nothing is notified of its result.
        if (listener != null) {
            mRemoteBusiness.registeListener((MtopListener)listener);
        }
        mRemoteBusiness.startRequest(clazz);
    }

    /**
     * 开始Mtop请求
     *
     * @param request MTOP类型数据请求
     * @param clazz 返回对象
     * @param listener 可为null
     */
    private void startRequest(MtopRequest request, Class<?> clazz, CNWXBaseRemoteBusinessListener listener) {
        // Follows the same steps as the IMTOPDataObject overload; the only difference is that the
        // request arrives as a prepared MtopRequest.
        destroyPreRequest();

        // 创建Mtop 请求
        mRemoteBusiness = RemoteBusiness.build(request,CNWXLibSystemUitl.getTTID(context));
        mRemoteBusiness.showLoginUI(true);
        ((MtopBuilder)mRemoteBusiness).reqMethod(mRequestMode);
        // 设置是否使用缓存
        if (mIsUseCache) {
            ((MtopBuilder)mRemoteBusiness).useCache();
        }
        if (mIsUseWua) {
            ((MtopBuilder)mRemoteBusiness).useWua();
        }

        if (listener != null) {
            mRemoteBusiness.registeListener((MtopListener)listener);
        }
        mRemoteBusiness.startRequest(clazz);
    }

    /**
     * 结束请求
     */
    public void destroy() {
        // Clearing mHandler on the listener cuts its link to the caller's handler. The field can
        // be set here because both classes are in the same package.
        if (mMTopBusinessListener != null) {
            mMTopBusinessListener.mHandler = null;
            mMTopBusinessListener = null;
        }
        destroyPreRequest();
    }

    /**
     * 结束请求
     *
     * @param forceCancel true为强制取消，即当设置使用缓存时也取消请求,反之为false
     */
    public void destroy(boolean forceCancel) {
        if (mMTopBusinessListener != null) {
            mMTopBusinessListener.mHandler = null;
            mMTopBusinessListener = null;
        }
        // Example: with caching on and forceCancel false, the request keeps running after the
        // handler is detached. With caching off, or with forceCancel true, the request is
        // cancelled.
        if (!mIsUseCache || forceCancel) {
            destroyPreRequest();
        }
    }

    /**
     * 结束之前要取消的请求
     */
    private void destroyPreRequest() {
        if (mRemoteBusiness != null) {
            // The listener reference is dropped before cancelling, so the cancelled request no
            // longer holds it.
            mRemoteBusiness.listener = null;
            mRemoteBusiness.cancelRequest();
            mRemoteBusiness = null;
        }
    }
}
