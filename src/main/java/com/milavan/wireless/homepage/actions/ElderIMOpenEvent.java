package com.milavan.wireless.homepage.actions;

import android.content.Context;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import unnamed.BadgeManager;
import unnamed.StatisticsTracker;

/**
 * 长辈关怀 打开IM事件
 */
public class ElderIMOpenEvent implements CNDxManager.DXEventListener {

    public ElderIMOpenEvent() {
    }

    public ElderIMOpenEvent(Context context) {
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        MilavanLog.w("DXOpenIMEvent", "CNDxManager.DXEventListener#ggElderIMOpen");
        if (objects == null || objects.length == 0) {
            return;
        }

        // Requires exactly three arguments: url, cellIndex and spm. Any other count only shows a
        // toast in debug mode.
        if(objects.length == 3) {
            Object url = objects[0];
            Object cellIndex = objects[1];
            Object spm = objects[2];
            try {
                // Routing happens first. The unread state is then cleared: the message red-dot
                // flag, the app badge, and the im_bubble and im_reddot nodes.
                Router.from(dxRuntimeContext.getContext()).toUri(url.toString());
                // Tracking is skipped if either the index or the spm is null.
                if(cellIndex != null && spm != null){
                    StatisticsTracker.trackClick(spm.toString(),cellIndex.toString());
                }
                MessageBoxRedDotUtil.markNewMessage(false);
                BadgeManager.getInstance().clearBadge(dxRuntimeContext.getContext());

                DXWidgetNode imBubble = dxRuntimeContext.aMR().LA("im_bubble");
                DXWidgetNode imReddot = dxRuntimeContext.aMR().LA("im_reddot");

                if(imBubble != null){
                    imBubble.setVisibility(2);
                }
                if(imReddot != null){
                    imReddot.setVisibility(2);
                }

                //通知渲染刷新
                dxRuntimeContext.aMR().bvz();
                dxRuntimeContext.aMR().hM(dxRuntimeContext.getContext());
            } catch (Exception e) {
                MilavanLog.e("DXOpenIMEvent", "DXOpenIMEvent error=" + e.getMessage());
            }
        } else {
            if(AppUtils.isDebugMode){
                ToastUtil.show(dxRuntimeContext.getContext(), "DXOpenIMEvent 点击入参解析异常");
            }
        }
    }
}
