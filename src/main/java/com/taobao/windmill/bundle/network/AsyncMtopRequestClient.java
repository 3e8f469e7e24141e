/*
 * Base for asynchronous MTOP requests: the constructor registers this object as the callback of
 * the inherited business object, executeAysnc starts the call and cancel stops it. Results come
 * back through the IRemoteBaseListener methods, which turn the raw response into the subclass's
 * result type and pass either the data or the raw response to the caller's listener. The listener
 * is held only through a weak reference, so callbacks are dropped once it has been collected.
 */
package com.taobao.windmill.bundle.network;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ServiceLocator2;
import unnamed.Logger;
import unnamed.RequestListener;
import unnamed.RequestParams;
import unnamed.BaseRequestClient;
import unnamed.MtopResponseWrapper;
import unnamed.RemoteMtopService;

/**
 * mtop异步请求客户端
 */

public abstract class AsyncMtopRequestClient<E extends RequestParams, T extends Serializable>
    extends BaseRequestClient<E, T> implements IRemoteBaseListener {

  private static final String TAG = "AsyncMtopRequestClient";

  protected WeakReference<RequestListener<T>> mRequestListenerRef;

  public AsyncMtopRequestClient(E params, RequestListener<T> listener) {
    super(params);
    // Without a listener the client is not registered for callbacks and mRequestListenerRef stays
    // null.
    if (listener != null) {
      mRequestListenerRef = new WeakReference<RequestListener<T>>(listener);
      ServiceLocator2.getService(RemoteMtopService.class).registerListener(mMtopBusiness, this);
    }
  }

  public void executeAysnc() {
    if (mMtopBusiness != null) {
      mMtopBusiness.asyncRequest();
    }
  }

  public void cancel() {
    if (mMtopBusiness != null) {
      mMtopBusiness.cancelRequest();
    }
  }

  @Override
  public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
    RequestListener<T> listener = mRequestListenerRef.get();
    if (listener != null) {
      MtopResponseWrapper.MtopResult<T> response;
      try {
        // Any exception from buildResponse is logged and reported as a failure carrying the raw
        // response, so parsing errors reach the caller as onFailure, not as exceptions.
        response = buildResponse(mtopResponse);
      } catch (Exception e) {
        Logger.e(TAG, "onSuccess error", e);
        listener.onFailure(mtopResponse);
        return;
      }
      // A response that arrived through onSuccess can still be a failed result, which is reported
      // with the raw response.
      if (response.success) {
        listener.onSuccess(response.data);
      } else {
        listener.onFailure(mtopResponse);
      }
    }
  }

  @Override
  public void onError(int i, MtopResponse mtopResponse, Object o) {
    RequestListener<T> listener = mRequestListenerRef.get();
    if (listener != null) {
      listener.onFailure(mtopResponse);
    }
  }

  @Override
  public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
    RequestListener<T> listener = mRequestListenerRef.get();
    if (listener != null) {
      listener.onFailure(mtopResponse);
    }
  }

}
