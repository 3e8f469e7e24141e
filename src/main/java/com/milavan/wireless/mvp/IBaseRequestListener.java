/*
 * View callback receiving either a typed successful response or an error event for a request.
 */
package com.milavan.wireless.mvp;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.view.BaseView;

public interface IBaseRequestListener<T> extends BaseView {
    void requestSuccess(T response);

    void requestFail(MtopErrorEvent errorEvent);
}
