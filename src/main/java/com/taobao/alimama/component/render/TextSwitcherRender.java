/*
 * Renders a `TextSwitcherView` from JSON. `textArray` holds a JSON array string of texts, and the
 * colors, alignment, corner radius and text size are passed on as read. Completion is reported as
 * soon as the view is configured.
 */
package com.taobao.alimama.component.render;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.ComponentUtils;
import com.taobao.alimama.component.view.common.TextSwitcherView;

import java.util.List;

public class TextSwitcherRender extends AbsComponentRender {
    @Override
    public void render(final Context context, final JSONObject data, final OnRenderListener renderListener) {
        TextSwitcherView textSwitcherView = new TextSwitcherView(context);

        // `textArray` is a string containing a JSON array, parsed into a list of strings.
        final List<String> textList = JSONObject.parseArray(data.getString("textArray"), String.class);
        textSwitcherView.setup(layoutParams, textList);

        int cornerRadius = ComponentUtils.dpToPx(data.getInteger("corner_radius"), renderConfig.density);
        textSwitcherView.setBackgroundColor(data.getString("background_color"), data.getString("border_color"), cornerRadius);

        // The text size defaults to 18 dp when `text_size` is absent, then is converted to pixels.
        int textSize = data.getInteger("text_size") != null ? data.getInteger("text_size") : 18;
        textSwitcherView.setTextStyle(
                data.getString("text_color"),
                ComponentUtils.dpToPx(textSize, renderConfig.density),
                data.getString("alignment")
        );

        if(renderListener != null) {
            renderListener.onRenderComplete(componentId, textSwitcherView, getComponentId());
        }
    }
}
