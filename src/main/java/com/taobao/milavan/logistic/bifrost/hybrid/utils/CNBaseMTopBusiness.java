/*
 * Runs one MTOP remote call at a time. A constructor fixes the request method, the cache and WUA
 * flags and a listener. Each startRequest then cancels any request still held and builds a
 * RemoteBusiness from the request and CNWXLibSystemUitl.getTTID(context). It applies those flags,
 * registers the listener and starts the call with the response class. Both overloads and destroy
 * share the held RemoteBusiness and the stored listener; destroy unhooks the listener from its
 * Handler and cancels the held request.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import android.content.Context;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import com.milavan.intranet.library.util.CNWXLibSystemUitl;

public class CNBaseMTopBusiness {

    private Context context;
    /**
     * Every constructor except the MethodEnum one sets GET here; setRequestMode changes it for
     * requests started afterwards.
     */
    private MethodEnum mRequestMode;
    private boolean mIsUseCache;
    /**
     * Holds only the latest request; starting a new one or calling destroy cancels it and sets it
     * to null.
     */
    private RemoteBusiness mRemoteBusiness;

    private boolean mIsUseWua;
    private CNBaseRemoteBusinessListener mMTopBusinessListener;


    /**
     * Stores the Context that startRequest passes to CNWXLibSystemUitl.getTTID when building each
     * request.
     */
    public CNBaseMTopBusiness(boolean isUseCache, Context context,
                              CNBaseRemoteBusinessListener listener) {
        mIsUseCache = isUseCache;
        mRequestMode = MethodEnum.GET;
        this.context = context;
        mIsUseWua = false;
        mMTopBusinessListener = listener;
    }

    public CNBaseMTopBusiness(boolean isUseCache, boolean useCache, boolean isUseWua,
                              CNBaseRemoteBusinessListener listener) {
        mIsUseCache = isUseCache;
        mRequestMode = MethodEnum.GET;
        mIsUseWua = isUseWua;
        mMTopBusinessListener = listener;
    }

    public CNBaseMTopBusiness(CNBaseRemoteBusinessListener listener) {
        mIsUseCache = false;
        mRequestMode = MethodEnum.GET;
        mIsUseWua = false;
        mMTopBusinessListener = listener;
    }

    public CNBaseMTopBusiness(MethodEnum mode, CNBaseRemoteBusinessListener listener) {
        mIsUseCache = false;
        mRequestMode = mode;
        mIsUseWua = false;
        mMTopBusinessListener = listener;
    }

	public void startRequest(IMTOPDataObject request,
			Class<?> responseClass) {
		// After destroy the stored listener is null, so a request started this way registers no
		// listener.
		startRequest(request, responseClass, mMTopBusinessListener);

	}

	public void startRequest(MtopRequest request,
			Class<?> responseClass) {
		startRequest(request, responseClass, mMTopBusinessListener);

	}

    private void startRequest(IMTOPDataObject request, Class<?> responseClass, CNBaseRemoteBusinessListener listener) {
        // Cancels and detaches the previous request first, so one instance never holds two live
        // requests.
        destroyPreRequest();

        String key = CNWXLibSystemUitl.getTTID(context);
        mRemoteBusiness = RemoteBusiness.build(request, key);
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

        mRemoteBusiness.startRequest(responseClass);
    }

    /**
     * Same steps as the IMTOPDataObject overload, but for a prebuilt MtopRequest such as the one
     * CNCommonMTopBusiness assembles.
     */
    private void startRequest(MtopRequest request, Class<?> responseClass, CNBaseRemoteBusinessListener listener) {
		destroyPreRequest();

		String key = CNWXLibSystemUitl.getTTID(context);
		mRemoteBusiness = RemoteBusiness.build(request, key);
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

		mRemoteBusiness.startRequest(responseClass);
	}

    protected void setRequestMode(MethodEnum mode) {
        mRequestMode = mode;
    }

    public void destroy() {
        if (mMTopBusinessListener != null) {
            mMTopBusinessListener.mHandler = null;
            mMTopBusinessListener = null;
        }
        destroyPreRequest();
    }

    /**
     * Always clears the listener, but cancels only when caching is off or destroyRequset is true.
     * With mIsUseCache true and false passed, the held request keeps running; with mIsUseCache
     * false, it is cancelled whatever is passed.
     */
    public void destroy(boolean destroyRequset) {
        if (mMTopBusinessListener != null) {
            mMTopBusinessListener.mHandler = null;
            mMTopBusinessListener = null;
        }
        if (!mIsUseCache || destroyRequset) {
        	destroyPreRequest();
		}
    }

    private void destroyPreRequest() {
        if (null != mRemoteBusiness) {
            // Clears the RemoteBusiness listener field before cancelling, then drops the
            // reference; does nothing when no request is held.
            mRemoteBusiness.listener = null;
            mRemoteBusiness.cancelRequest();
            mRemoteBusiness = null;
        }
    }
}
