/*
 * Wraps one RemoteBusiness request at a time. A constructor fixes the options (method, cache,
 * login UI, Wua) and links the listener to the default EventBus. startRequest drops any earlier
 * request, then builds, configures and starts a new one, and destroy detaches and cancels. Results
 * reach callers through the listener's bus posts, so a subscriber is registered with
 * registeEventBus or setRegisteEventBus and unregistered when done.
 */
package com.milavan.commonsharelibrary.net;

import android.app.Application;

import com.milavan.commonsharelibrary.utils.SystemUtil;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;

/**
 * 底层基类.
 */
public class BaseMTopBusiness {

	private RemoteBusiness mRemoteBusiness;
	public EventBus mEventBus = null;
	/**
	 * Default subscriber for registeEventBus and the no-argument unregisterEventBus is this
	 * object, so a subclass holding subscriber methods receives the posts.
	 */
	private Object registerObj = this;

	/**
	 * 接口业务请求是是否使用缓存
	 */
	private boolean mIsUseCache = false;
	private boolean mShowLoginUI = false;

	// 请求方式 默认的是GET
	private MethodEnum mRequestMode = MethodEnum.GET;
	private boolean mIsUseWua = false;
	private BaseRemoteBusinessListener mMTopBusinessListener;

    /**
     * Each constructor takes the process-wide default EventBus and hands it to a non-null
     * listener; with a null listener requests run without callbacks.
     */
    public BaseMTopBusiness(BaseRemoteBusinessListener businessListener) {
        mEventBus = EventBus.getDefault();
        this.mMTopBusinessListener = businessListener;
        if (this.mMTopBusinessListener != null) {
            this.mMTopBusinessListener.setEventBus(mEventBus);
        }
    }

	public BaseMTopBusiness(MethodEnum requestMode, BaseRemoteBusinessListener businessListener) {
		mRequestMode = requestMode;
		mEventBus = EventBus.getDefault();
		this.mMTopBusinessListener = businessListener;
		if (this.mMTopBusinessListener != null) {
			this.mMTopBusinessListener.setEventBus(mEventBus);
		}
	}

    /**
     * use cache init BaseBusiness
     * @param isUseCache
     * @param mShowLoginUI
     * @param businessListener
     */
    public BaseMTopBusiness(boolean isUseCache,boolean mShowLoginUI, BaseRemoteBusinessListener businessListener) {
        mIsUseCache = isUseCache;
        this.mShowLoginUI = mShowLoginUI;
        mEventBus = EventBus.getDefault();
        this.mMTopBusinessListener = businessListener;
        if (this.mMTopBusinessListener != null) {
            this.mMTopBusinessListener.setEventBus(mEventBus);
        }
    }

    /**
     * use cache use Wua init BaseBusiness
     * @param isUseCache
     * @param mShowLoginUI
     * @param isUseWua
     * @param businessListener
     */
    public BaseMTopBusiness(boolean isUseCache, boolean mShowLoginUI, boolean isUseWua, BaseRemoteBusinessListener businessListener) {
        mIsUseCache = isUseCache;
        this.mShowLoginUI = mShowLoginUI;
        mEventBus = EventBus.getDefault();
        mIsUseWua = isUseWua;
        this.mMTopBusinessListener = businessListener;
        if (this.mMTopBusinessListener != null) {
            this.mMTopBusinessListener.setEventBus(mEventBus);
        }
    }

	public void unregisterEventBus() {
		if (mEventBus != null) {
			mEventBus.unregister(registerObj);
		}
	}

	public void unregisterEventBus(Object obj) {
		if (mEventBus != null) {
			mEventBus.unregister(obj);
		}
	}

	public void registeEventBus(boolean isSticky) {
		// The isRegistered check makes repeat calls harmless, since greenrobot EventBus throws
		// when the same subscriber is registered twice.
		if (mEventBus != null && !mEventBus.isRegistered(registerObj)) {
			if (isSticky) {
				mEventBus.registerSticky(registerObj);
			} else {
				mEventBus.register(registerObj);
			}
		}
	}

	/**
	 * The registerObj parameter shadows the field, so this registers the given object and leaves
	 * the default subscriber unchanged.
	 */
	public void setRegisteEventBus(boolean isSticky, Object registerObj) {
		if (mEventBus != null && !mEventBus.isRegistered(registerObj)) {
			if (isSticky) {
				mEventBus.registerSticky(registerObj);
			} else {
				mEventBus.register(registerObj);
			}
		}
	}
    public void startRequest(IMTOPDataObject param, Class<?> clazz) {
		startRequest(param, clazz, mMTopBusinessListener);
	}

    /**
     * Need pass application
     *
     * @param param
     * @param clazz
     * @param application
     */
	public void startRequest(IMTOPDataObject param, Class<?> clazz, Application application) {
		startRequest(param, clazz, mMTopBusinessListener, application);
	}

	private void startRequest(IMTOPDataObject param, Class<?> clazz, BaseRemoteBusinessListener listener) {
		// Cancelling first keeps at most one request per instance in flight and stops the old
		// request from calling back into the shared listener.
		destroyPreRequest();
		// These overloads build without a TTID value; only the Application overload supplies one
		// from SystemUtil.getTTID.
		mRemoteBusiness = RemoteBusiness.build(param ,"");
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

    public void startRequest(IMTOPDataObject param, Class<?> clazz, int requestType) {
        startRequest(param, clazz, mMTopBusinessListener, requestType);
    }

	private void startRequest(IMTOPDataObject param, Class<?> clazz, BaseRemoteBusinessListener listener, int requestType) {
		destroyPreRequest();
		mRemoteBusiness = RemoteBusiness.build(param, "");
		mRemoteBusiness.showLoginUI(mShowLoginUI);
		mRemoteBusiness.reqMethod(mRequestMode);
		if (mIsUseCache) {
			mRemoteBusiness.useCache();
		}

		if (mIsUseWua) {
			mRemoteBusiness.useWua();
		}
		if (listener != null) {
			// Setting the type before registering makes this request's callbacks report it; the
			// other overloads keep whatever type was set last, 0 if never.
			listener.setRequestType(requestType);
			mRemoteBusiness.registeListener(listener);
		}
		mRemoteBusiness.startRequest(clazz);
	}

	/**
     * Need pass application
     *
     * @param param
     * @param clazz
     * @param listener
     * @param application
     */
    private void startRequest(IMTOPDataObject param, Class<?> clazz, BaseRemoteBusinessListener listener, Application application) {
        destroyPreRequest();
        mRemoteBusiness = RemoteBusiness.build(param, SystemUtil.getTTID(application));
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
	 * After the listener field is nulled, later startRequest calls on this object register no
	 * listener.
	 */
	public void destroy() {
		if (mMTopBusinessListener != null) {
			mMTopBusinessListener.mHandler = null;
			mMTopBusinessListener = null;
		}
		destroyPreRequest();
	}

    public void destroy(boolean isCanceled) {
        if (mMTopBusinessListener != null) {
            mMTopBusinessListener.mHandler = null;
            mMTopBusinessListener = null;
        }

        // With caching off, or isCanceled true, the request is cancelled; with caching on and
        // isCanceled false it keeps running and its RemoteBusiness still holds the listener.
        if(!mIsUseCache || isCanceled) {
            destroyPreRequest();
        }
    }

	private void destroyPreRequest() {
		if (mRemoteBusiness != null) {
			// The request's listener field is cleared before cancelling, detaching it from the
			// shared listener; with no request held this does nothing.
			mRemoteBusiness.listener = null;
			mRemoteBusiness.cancelRequest();
			mRemoteBusiness = null;
		}
	}
}
