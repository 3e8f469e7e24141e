/*
 * Receives WeAppEngine lifecycle events for one card in a batch and acts only on async render
 * completion. It wraps the rendered view and the card's message data into a MessageCardItem. It
 * stores that item under the card's id in the map shared with BatchAsyncRender, then signals the
 * batch. All other lifecycle events have empty handlers.
 */
package com.milavan.wireless.weapp.render;

import android.view.View;

import com.milavan.wireless.mvp.activities.data.MessageCardItem;
import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.WeAppStateEnum;
import com.taobao.weapp.WeAppStateListener;

import java.util.Map;

public class MsgWeAppStateListener implements WeAppStateListener {

    private RenderData renderData;
    private Map<Long, MessageCardItem> renderResultMap;
    private RenderFinishCallback callback;

    public MsgWeAppStateListener(RenderData renderData, Map<Long, MessageCardItem> renderResultMap,
                                 RenderFinishCallback callback) {
        super();
        this.renderData = renderData;
        this.renderResultMap = renderResultMap;
        this.callback = callback;
    }


    @Override
    public void onAsyncRenderFinish(WeAppEngine engine, View view) {
        MessageCardItem messageCardItem = new MessageCardItem();
        messageCardItem.setItemView(view);
        messageCardItem.setMessageDTO(renderData.getBoxMessageDTO());
        // The entry must be stored before the callback runs, because the callback's completion
        // check reads this map. Reversing the two steps would leave this card counted as pending.
        renderResultMap.put(renderData.getId(), messageCardItem);
        // callback must not be null, and the constructor does not check it.
        callback.doRenderFinish();
    }

    @Override
    public void onCreate(WeAppEngine engine) {

    }


    @Override
    public void onDestroy(WeAppEngine engine) {

    }


    /**
     * Render errors are not recorded here, so the card's entry stays null unless
     * onAsyncRenderFinish also runs.
     */
    @Override
    public void onException(WeAppEngine engine, WeAppStateEnum state,
                            String message, boolean flag) {

    }


    @Override
    public void onHardwareRenderStart(WeAppEngine engine) {

    }


    @Override
    public void onHardwareRenderFinish(WeAppEngine engine) {


    }


    @Override
    public void onProtocolParseFinish(WeAppEngine engine) {

    }


    @Override
    public void onProtocolParseStart(WeAppEngine engine) {

    }


    @Override
    public void onSoftRenderFinish(WeAppEngine engine) {

    }


    @Override
    public void onSoftRenderStart(WeAppEngine engine) {

    }


    public interface RenderFinishCallback {
        void doRenderFinish();
    }

}
