/*
 * Opens the IM chat from an elder-mode DinamicX template and clears its unread indicators. It
 * requires exactly three arguments, and in debug builds it shows a toast when the count differs.
 * After routing to the URL and recording an exposure, it clears the message red-dot flag and the
 * launcher badge. It then hides the template nodes with user ids im_bubble and im_reddot and asks
 * the widget tree to lay out and render again. Any exception in that sequence is logged.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.shortcutbadger.util.ShortcutBadgeHelper;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * Description: 年长版打开路由唤起IM 事件
 */
public class DXOpenIMEvent implements CNDxManager.DXEventListener {

    public transient static volatile IpChange $ipChange;

    /**
     * The context is accepted but not stored; routing and toasts use the DXRuntimeContext's
     * context.
     */
    public DXOpenIMEvent(Context context) {
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args,
                            DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, event, args, context});
            return;
        }
        MilavanLog.w("DXOpenIMEvent", "CNDxManager.DXEventListener#ggElderIMOpen");
        if (args == null || args.length == 0) {
            return;
        }
        if (args.length != 3) {
            /**打开安灵IM 聊天必须包含3个入参：
             *第一个为 URL
             *第2个为 controlName
             *第3个为pageName
             */
            if (AppUtils.isDebugMode) {
                ToastUtil.show(context.getContext(), "DXOpenIMEvent 点击入参解析异常");
            }
            return;
        }
        Object url = args[0];
        Object controlName = args[1];
        Object pageName = args[2];
        try {
            // Navigation comes first, so if the router throws, the statistic and all indicator
            // clearing below are skipped as well.
            Router.from(context.getContext()).toUri(url.toString());
            // Null names skip only the statistic, not the clearing that follows.
            if (controlName != null && pageName != null) {
                MilavanStatistics.ctrlShow(pageName.toString(), controlName.toString());
            }
            //清空消息红点 和头像 安灵红点和数字角标
            MessageBoxRedDotUtil.markNewMessage(false);
            ShortcutBadgeHelper.getInstance().clearBadge(context.getContext());
            // Either node may be absent from the template, so each is null-checked before hiding.
            DXWidgetNode msgNode = context.getWidgetNode().queryWTByUserId("im_bubble");
            DXWidgetNode imredDotNode = context.getWidgetNode().queryWTByUserId("im_reddot");
            // 2: gone
            if (msgNode != null) {
                msgNode.setVisibility(2);
            }
            if (imredDotNode != null) {
                imredDotNode.setVisibility(2);
            }
            // Both calls come after the visibility changes so that the new layout and render pass
            // picks them up.
            context.getWidgetNode().setNeedLayout();
            context.getWidgetNode().setNeedRender(context.getContext());
        } catch (Exception e) {
            MilavanLog.e("DXOpenIMEvent", "DXOpenIMEvent error=" + e.getMessage());
        }
    }
}
