/*
 * Handles a long press on a DinamicX multi-function item. It records a click, looks up the pressed
 * item in the runtime data by index, and for an editable item shows a small bubble anchored to the
 * view returned by bpb(). Touching the bubble and lifting the finger routes to the item's link
 * with an edit flag appended. Any exception during parsing or lookup is recorded with
 * MonitorManager instead of propagating.
 */
package com.milavan.wireless.homepage.actions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.homepage.entity.MultiFunctionItemDto;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.BubbleToast;
import com.milavan.wireless.widget.view.EasyDialog;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;

import java.util.Arrays;

import unnamed.StatisticsTracker;

/**
 * 长按事件
 */
public class LongTapEvent implements CNDxManager.DXEventListener {
    private String TAG = "DXLongTapEvent";

    public LongTapEvent() {
    }

    public LongTapEvent(Context context) {
    }

    @Override
    public void handleEvent(a_2 dxExpressionEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggLongTap");
//       args[0] cellIndex,
//               args[1] spm
//               args[2] 投放参数
        if (args == null || args.length == 0) {
            return;
        }

        MilavanLog.d(TAG, "#ggLongTap data=" + Arrays.toString(args));
        try {
            // args[0] must be a String holding the item index. A non-String or non-numeric value,
            // or fewer than three arguments, throws and lands in the catch block.
            int eventObj = Integer.parseInt((String) args[0]);
            Object spmObj = args[1];
            Object utRheadArgsObj = args[2];
            JSONObject dxData = dxRuntimeContext.getData();
            //容错逻辑
            if (dxData == null || eventObj <= -1) {
                return;
            }
            // The click is tracked before the item is looked up, so it is recorded even for items
            // that are not editable or that fail to load.
            StatisticsTracker.trackClick(spmObj.toString(), utRheadArgsObj.toString());
            // The item sits at bizData.items[index]; an index past the end of the array throws and
            // is recorded like any other failure.
            JSONArray itemNodes = dxData.getJSONObject("bizData").getJSONArray("items");
            JSONObject jsonObject = itemNodes.getJSONObject(eventObj);
            MultiFunctionItemDto itemDto = JSON.toJavaObject(jsonObject, MultiFunctionItemDto.class);
            // The item's centerLinkUrl becomes the target of the edit link.
            String itemLinkUrl = itemDto != null ? itemDto.centerLinkUrl : null;

            if (itemDto != null && itemDto.isEditable) {
                showEditBubble(dxRuntimeContext.getContext(), dxRuntimeContext.bpb(), itemLinkUrl);
            }
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation,"DXLongTapEvent#ggLongTap error",e,null);
        }
    }

    /**
     * Returns false without showing anything when the context is not a FragmentActivity that is
     * still alive, when the URL is empty, or when the anchor view is missing or not attached to a
     * window. Otherwise it shows the bubble and returns true; handleEvent ignores the result.
     */
    private boolean showEditBubble(final Context context, View view, final String url) {
        if (context == null || TextUtils.isEmpty(url) || !(context instanceof FragmentActivity)) {
            return false;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed()) {
            return false;
        }
        if (view == null || view.getWindowToken() == null) {
            return false;
        }
        BubbleToast.showBubbleWithListener(context, false, view, 0, -2, 0, Color.parseColor("#CC000000"), new BubbleToast.PreConfiguration() {
            @Override
            public void beforeOnShow(View contentView) {
                // Only a TextView content view is restyled: it becomes 110 by 45 dp converted to
                // pixels, with centered single-line white text at 13 sp.
                if (!(contentView instanceof TextView)) {
                    return;
                }
                TextView tvContentView = (TextView) contentView;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvContentView.getLayoutParams();
                params.height = DensityUtil.dp2px(context, 45);
                params.width = DensityUtil.dp2px(context, 110);

                tvContentView.setGravity(Gravity.CENTER);
                tvContentView.setMaxLines(1);
                tvContentView.setText("编辑");
                tvContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvContentView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }, new EasyDialog.OnTouchListener() {
            @Override
            public boolean onTouch(Dialog dialog, MotionEvent event) {
                // A null event is not consumed.
                if (event == null) {
                    return false;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(url)) {
                    // The edit flag is appended with "&", or with "?" when the URL has no query.
                    // For example, "page?id=1" becomes "page?id=1&type=edit".
                    StringBuilder stringBuilder = new StringBuilder(url);
                    stringBuilder.append(url.contains("?") ? "&" : "?").append("type=edit");
                    Router.from(context).toUri(stringBuilder.toString());
                }
                // Any touch on the bubble is consumed; lifting the finger opens the edit page.
                return true;
            }
        }, Integer.MAX_VALUE).setVerticalOffset(DensityUtil.dp2px(context, 16), 0);
        return true;
    }
}
