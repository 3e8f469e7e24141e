/*
 * Builds and sends one remote request at a time through RemoteBusiness, using options fixed when
 * the object is constructed: request method, cache, Wua and listener. Each public startRequest
 * overload passes its input to a private twin. That twin first cancels any request still held,
 * then builds a new RemoteBusiness with the TTID from the stored context, applies headers, login
 * UI, method, cache and Wua, registers the listener and starts the request. destroy detaches the
 * listener's handler and cancels the held request; a startRequest after destroy still sends, but
 * with no listener registered.
 */
package com.taobao.milavan.logistic.hybrid.bifrost.utils;

import android.content.Context;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.CNBaseRemoteBusinessListener;
import com.milavan.intranet.library.util.CNWXLibSystemUitl;

public class CNBaseMTopBusiness {

    /**
     * Holds only the latest request; each startRequest replaces it and destroyPreRequest clears
     * it, so an instance has at most one live request.
     */
    private RemoteBusiness mRemoteBusiness;
    private MethodEnum mRequestMode;
    private boolean mIsUseCache;
    private CNBaseRemoteBusinessListener mMTopBusinessListener;
    /**
     * Only the context constructor sets this; the other constructors leave it null, and it is
     * still passed to getTTID on every request.
     */
    private Context context;
    private boolean mIsUseWua;

    /**
     * isGroup is accepted but never stored, and the method stays GET.
     */
    public CNBaseMTopBusiness(boolean isUseCache, boolean isGroup, boolean isUseWua, CNBaseRemoteBusinessListener mTopBusinessListener) {
        super();
        this.mIsUseCache = isUseCache;
        this.mRequestMode = MethodEnum.GET;
        this.mIsUseWua = isUseWua;
        this.mMTopBusinessListener = mTopBusinessListener;
    }

    public CNBaseMTopBusiness(boolean isUseCache, Context context, CNBaseRemoteBusinessListener mTopBusinessListener) {
        super();
        this.mIsUseCache = isUseCache;
        this.mRequestMode = MethodEnum.GET;
        this.context = context;
        this.mIsUseWua = false;
        this.mMTopBusinessListener = mTopBusinessListener;

    }

    public CNBaseMTopBusiness(CNBaseRemoteBusinessListener mTopBusinessListener) {
        super();
        this.mIsUseCache = false;
        this.mRequestMode = MethodEnum.GET;
        this.mIsUseWua = false;
        this.mMTopBusinessListener = mTopBusinessListener;
    }

    /**
     * The only constructor that takes a request method; the others default to GET, which
     * setRequestMode can still change before a later request.
     */
    public CNBaseMTopBusiness(MethodEnum mRequestMode, CNBaseRemoteBusinessListener mTopBusinessListener) {
        super();
        this.mIsUseCache = false;

        this.mRequestMode = mRequestMode;
        this.mIsUseWua = false;
        this.mMTopBusinessListener = mTopBusinessListener;
    }

    public void startRequest(IMTOPDataObject topDataObject, Class<?> clazz, Map<String, String> httpHeaders) {
        startRequest(topDataObject, clazz, mMTopBusinessListener, httpHeaders);
    }

    public void startRequest(MtopRequest mtopRequest, Class<?> clazz, Map<String, String> httpHeaders) {
        startRequest(mtopRequest, clazz, mMTopBusinessListener, httpHeaders);
    }

    private void startRequest(IMTOPDataObject topDataObject, Class<?> clazz, CNBaseRemoteBusinessListener listener, Map<String, String> httpHeaders) {

        // Cancels and detaches the previous request before replacing it, so two requests never
        // share this instance's slot.
        destroyPreRequest();

        String ttid = CNWXLibSystemUitl.getTTID(context);
        mRemoteBusiness = RemoteBusiness.build(topDataObject, ttid);

        if (httpHeaders != null) {
            mRemoteBusiness.headers(httpHeaders);
        }

        mRemoteBusiness.showLoginUI(true);
        mRemoteBusiness.reqMethod(mRequestMode);

        if (mIsUseCache) {
            mRemoteBusiness.useCache();
        }
        if (mIsUseWua) {
            mRemoteBusiness.useWua();
        }
        // A null listener, as after destroy, does not stop the request; the result just has no
        // registered receiver.
        if (listener != null) {
            mRemoteBusiness.registeListener(listener);
        }

        mRemoteBusiness.startRequest(clazz);
    }

    /**
     * Same steps as the data-object overload, except that the request is built from an already
     * filled MtopRequest.
     */
    private void startRequest(MtopRequest mtopRequest, Class<?> clazz, CNBaseRemoteBusinessListener listener, Map<String, String> httpHeaders) {

        destroyPreRequest();

        String ttid = CNWXLibSystemUitl.getTTID(context);
        mRemoteBusiness = RemoteBusiness.build(mtopRequest, ttid);

        if (httpHeaders != null) {
            mRemoteBusiness.headers(httpHeaders);
        }

        mRemoteBusiness.showLoginUI(true);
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

    protected void setRequestMode(MethodEnum mRequestMode) {
        this.mRequestMode = mRequestMode;
    }

    public void destroy() {
        if (this.mMTopBusinessListener != null) {
            this.mMTopBusinessListener.mHandler = null;
            this.mMTopBusinessListener = null;
        }

        destroyPreRequest();
    }

    /**
     * Example: with cache on and destroyCache false, only the listener is detached and the pending
     * request keeps running; with cache off, or destroyCache true, it is also cancelled as in
     * destroy().
     */
    public void destroy(boolean destroyCache) {
        if (this.mMTopBusinessListener != null) {
            this.mMTopBusinessListener.mHandler = null;
            this.mMTopBusinessListener = null;
        }

        if (!this.mIsUseCache || destroyCache) {
            destroyPreRequest();
        }
    }

    private void destroyPreRequest() {
        if (mRemoteBusiness != null) {
            // Detaches the listener from the request before cancelling it, so the cancelled
            // request no longer refers to it.
            mRemoteBusiness.listener = null;
            mRemoteBusiness.cancelRequest();
            mRemoteBusiness = null;
        }
    }

}
