/*
 * Base class for RPC channel APIs: each instance registers itself on the default EventBus when
 * built and creates its own MtopUtil on the given context to send requests. Subclasses report
 * their request type and override onEvent to handle ApiEvent posts. copyErrorProperties moves an
 * MtopErrorEvent's error fields into a response event.
 */
package com.milavan.wireless.dorado.module.channel.mtop;

import android.content.Context;

import com.milavan.wireless.cdss.core.channel.rpc.RpcChannel;

import de.greenrobot.event.EventBus;
import unnamed.BaseEvent;

/**
* description：业务API基类
* 构造时注册到EventBus，请求委托给MtopUtil发送。
*/

public abstract class BaseAPI extends RpcChannel{

    //请求来源
    public String mRequestSource;
     public EventBus mEventBus;
     //委托对象
    public MtopUtil mMtopUtil;

    public BaseAPI(final Context mtopContext) {
        mEventBus = EventBus.getDefault();
        if(mEventBus != null){
            mEventBus.register(this);
        }
        //new MtopUtil
        mMtopUtil = new MtopUtil(mtopContext);
    }

    /**
     * 获取当前请求类型
     */
    public abstract int getRequestType();

    /**
     * 将异常事件的错误属性复制到响应对象
     *
     * @param errorEvent 异常事件
     * @param response   响应对象
     */
    public void copyErrorProperties(final MtopErrorEvent errorEvent,final BaseEvent response) {
        // isBizError is true only for ERROR_TYPE_BIZ, so network and system errors are copied as
        // non-business errors.
        response.setIsBizError(errorEvent.isBizError());
        response.setMsgCode(errorEvent.getRetCode());
        response.setMessage(errorEvent.getRetMsg());
    }

    /**
     * EventBus回调，默认不做处理
     *
     * @param event
     */
    public void onEvent(final ApiEvent event) {
    }

    public void setRequestSource(final String requestSource) {
        this.mRequestSource = requestSource;
    }

    /**
     * 由{@link #onEvent}接收的事件类型
     */
    public class ApiEvent {
    }
}
