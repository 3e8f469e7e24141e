/*
 * Renders a list of message cards concurrently, one WeAppEngine per RenderData, and reports once
 * every card has a view. Results meet in a map keyed by RenderData id and pre-filled with null.
 * Each card's state listener replaces its null and then asks whether any null remains. Set the
 * callback before starting, because a completion check that runs while it is null reports nothing.
 */
package com.milavan.wireless.weapp.render;

import android.app.Activity;

import com.milavan.wireless.mvp.activities.data.MessageCardItem;
import com.milavan.wireless.weapp.WeAppEngineFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量渲染器
 *
 */
public class BatchAsyncRender {

    private List<RenderData> renderDatas;
    private Activity mContext;

    Map<Long, MessageCardItem> renderResultMap = new HashMap<Long, MessageCardItem>();
    BatchRenderFinishCallback callback;

    public BatchAsyncRender(List<RenderData> renderDatas, Activity context) {
        this.mContext = context;
        this.renderDatas = renderDatas;
        for (RenderData renderData : renderDatas) {
            // A null value marks a card as pending. RenderData items sharing an id collapse into
            // one entry, so the first of them to finish counts for all of them.
            renderResultMap.put(renderData.getId(), null);
        }
    }
    /**
     * 开始执行批量异步渲染
     */
    public void startBatchRender() {
        for (final RenderData renderData : renderDatas) {
            MsgWeAppStateListener stateListener = new MsgWeAppStateListener(renderData, renderResultMap,
                    new MsgWeAppStateListener.RenderFinishCallback() {
                        @Override
                        public void doRenderFinish() {
                            if(isBatchTaskFinish()&& callback != null){
                                callback.doBatchRenderFinish(renderResultMap);
                            }
                        }
                    });
            // WeAppEngineFactory keeps each of these engines until destoryAppEngine is called.
            WeAppEngineFactory.getAppEngine(mContext,stateListener).asyncRenderWithProtocol(renderData.getTemplate(),renderData.getInitData());
        }
    }

    /**
     * 判断批量渲染任务是否完成
     */
    public boolean isBatchTaskFinish() {
        // With ids 1 and 2, after card 1 finishes the map is {1: card, 2: null} and this returns
        // false; after card 2 finishes it returns true. An empty list also yields true, but no
        // callback fires, since no render runs.
        boolean result = true;
        for (Map.Entry<Long, MessageCardItem> entry : renderResultMap.entrySet()) {
            if (entry.getValue() == null) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static interface BatchRenderFinishCallback {
        public void doBatchRenderFinish(Map<Long, MessageCardItem> renderResultMap);
    }

    public void setCallback(BatchRenderFinishCallback callback) {
        this.callback = callback;
    }
}
