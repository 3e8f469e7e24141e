/*
 * Handles a long tap on one item of a DinamicX multi-function grid. The first argument is the
 * item's position as a string; the next two are the page and control names for an exposure
 * statistic. The item is read from the template data at bizData.items[index] and converted to a
 * MultiFunctionItemDto, whose centerLinkUrl drives handleLongClick. handleLongClick shows a bubble
 * labelled 编辑 anchored at the tapped native view, and lifting a finger on it routes to the link
 * with type=edit appended. Parsing and lookup errors are caught and logged.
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
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.MultiFunctionItemDto;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.BubbleToast;
import com.milavan.wireless.widget.view.EasyDialog;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class DXLongTapEvent implements CNDxManager.DXEventListener {

    public transient static volatile IpChange $ipChange;
    private String TAG = "DXLongTapEvent";
    /**
     * Held weakly and not read here; handleEvent uses the DXRuntimeContext's context for the
     * bubble.
     */
    private WeakReference<Context> contextRef;

    public DXLongTapEvent(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, event, args, context});
            return;
        }
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggLongTap");
        if (args == null || args.length == 0) {
            return;
        }
        MilavanLog.d(TAG, "#ggLongTap data=" + Arrays.toString(args));
        try {
            // args[0] must be a String holding an integer, e.g. "2" selects the third item; a
            // non-String argument or non-numeric text throws and is logged below.
            int index = Integer.parseInt((String) args[0]);
            Object pageName = args[1];
            Object controlName = args[2];
            JSONObject jsonData = context.getData();
            // Negative indexes and templates without data stop before any statistic is sent; an
            // index past the end of items throws in getJSONObject and is caught.
            if (jsonData == null || index <= -1) {
                return;
            }
            // The exposure is recorded before the item lookup, so it is sent even when the item or
            // its link later turns out to be missing.
            MilavanStatistics.ctrlShow(pageName.toString(), controlName.toString());
            JSONObject bizDataItem = jsonData.getJSONObject("bizData");
            JSONArray jsonArray = bizDataItem.getJSONArray("items");
            MultiFunctionItemDto multiFunctionItemDto = JSON.toJavaObject(jsonArray.getJSONObject(index), MultiFunctionItemDto.class);
            // A missing DTO or link reaches handleLongClick as null, which it rejects without
            // showing anything.
            String centerLinkUrl = (multiFunctionItemDto != null) ? multiFunctionItemDto.centerLinkUrl : null;
            handleLongClick(context.getContext(), context.getNativeView(), centerLinkUrl);
        } catch (Exception e) {
            MilavanLog.e(TAG, "ggLongTap error:" + e.getMessage());
        }
    }

    /**
     * Returns true only once the bubble has been requested. Returns false when the link is empty,
     * the context is not a live FragmentActivity, or the anchor view has no window token.
     * handleEvent ignores the result.
     */
    private boolean handleLongClick(final Context context, View parent, final String linkUrl) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("599287c3", new Object[]{this, context, parent, linkUrl});
        }
        if (context == null || TextUtils.isEmpty(linkUrl) || !(context instanceof FragmentActivity)) {
            return false;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // Requiring a window token keeps the bubble from being anchored to a view that is not
        // attached to a window.
        if (parent == null || parent.getWindowToken() == null) {
            return false;
        }
        // The bubble background is black with alpha CC, roughly 80% opaque.
        BubbleToast.showBubbleWithListener(context, false, parent, 0, -2, 0, Color.parseColor("#CC000000"), new BubbleToast.PreConfiguration() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void beforeOnShow(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5e4bb4b0", new Object[]{this, view});
                    return;
                }
                // Only a TextView content view is restyled, as a fixed 110 by 45 dp, single-line,
                // centred label in 13 sp white text.
                if (!(view instanceof TextView)) return;
                TextView test = (TextView) view;
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) test.getLayoutParams();
                param.height = DensityUtil.dp2px(context, 45);
                param.width = DensityUtil.dp2px(context, 110);
                test.setGravity(Gravity.CENTER);
                test.setMaxLines(1);
                test.setText("编辑");
                test.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                test.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }, new EasyDialog.OnTouchListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public boolean onTouch(Dialog dialog, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange){
                    return (boolean) ipChange.ipc$dispatch("a19ad279", new Object[]{this, dialog, event});
                }
                // Every non-null touch is consumed by returning true, but only ACTION_UP
                // navigates, so one press-and-release routes exactly once.
                if (event == null) {
                    return false;
                }
                // A linkUrl "a?id=1" becomes "a?id=1&type=edit"; one without a query gets "?".
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(linkUrl)) {
                    StringBuilder targeUrl = new StringBuilder(linkUrl).append(linkUrl.contains("?") ? "&" : "?").append("type=edit");
                    Router.from(context).toUri(targeUrl.toString());
                }
                return true;
            }
        }, Integer.MAX_VALUE).setVerticalOffset(DensityUtil.dp2px(context, 16), 0);
        return true;
    }

}
