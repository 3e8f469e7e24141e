/*
 * Renders a single TextView button from JSON, with text, size, background color, text color and
 * corner radius. When `clickurl` is non-empty, a click logs the tap to two tracking channels and
 * navigates through the configured navigator. The view is reported to the listener as soon as it
 * is built.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.ComponentUtils;
import com.taobao.alimama.utils.ComponentBinder;
import com.taobao.alimama.utils.UserTrackLogs;

/**
 * 文本组件渲染器
 */
public class TextRender extends AbsComponentRender {

    @Override
    public void render(Context context, JSONObject data, final OnRenderListener renderListener) {
        TextView textView = new TextView(mContext);
        textView.setText(data.getString("text"));
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ComponentUtils.dpToPx(data.getInteger("text_size").intValue(), renderConfig.density));

        GradientDrawable drawable = new GradientDrawable();
        int backgroundColor = Color.parseColor("#EF9535");
        int textColor = Color.parseColor("#FFFFFF");
        int cornerRadius = ComponentUtils.dpToPx(data.getInteger("corner_radius"), renderConfig.density);
        // Both colors are parsed in one try. If `background_color` fails, `text_color` is never
        // read and both keep their defaults. If only `text_color` fails, the parsed background is
        // kept.
        try {
            backgroundColor = Color.parseColor(data.getString("background_color"));
            textColor = Color.parseColor(data.getString("text_color"));
        } catch (Exception e) {

        }
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        textView.setBackgroundDrawable(drawable);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);

        final String clickurl = data.getString("clickurl");
        if (!TextUtils.isEmpty(clickurl)) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same event name and payload, "click_url=...,component_type=...", go to
                    // both `UserTrackLogs` and `ComponentBinder`.
                    UserTrackLogs.trackAdLog("cpm_component_text_button_click", new StringBuffer("click_url=")
                            .append(clickurl).append(",component_type=").append(componentType).toString());
                    ComponentBinder.logEvent("cpm_component_text_button_click", new StringBuffer("click_url=")
                            .append(clickurl).append(",component_type=").append(componentType).toString());
                    // Without a navigator, the click is still logged but nothing is opened.
                    if (renderConfig.navigator != null) {
                        renderConfig.navigator.navTo(namespace, pid, clickurl, new Bundle());
                    }
                }
            });
        }

        if(renderListener != null) {
            renderListener.onRenderComplete(componentId, textView, getComponentId());
        }
    }
}
