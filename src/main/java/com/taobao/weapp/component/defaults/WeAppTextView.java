package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.WeAppResourceManager;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.utils.ViewUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

import java.util.Map;

/**
 * The "label" component: a text (data binding "text", else style "text") in the style's size,
 * colour, weight, lines and gravity.
 */
public class WeAppTextView extends WeAppComponent {

    public WeAppTextView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        view = new TextView(context);
    }

    @Override
    public void bindingCSS() {
        super.bindingCSS();
        if (!(view instanceof TextView) || mStyleManager == null) {
            return;
        }
        TextView textView = (TextView) view;
        float fontSize = mStyleManager.getFontSize();
        if (fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dip2px(fontSize / 2.0f));
        }
        String color = mStyleManager.getTextColor();
        if (!TextUtils.isEmpty(color)) {
            try {
                textView.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                WeAppLogUtils.print("bad text color " + color);
            }
        }
        Typeface typeface = WeAppResourceManager.getInstance().getTypeface();
        textView.setTypeface(typeface, mStyleManager.isFontBold() ? Typeface.BOLD : Typeface.NORMAL);
        int lines = mStyleManager.getLines();
        if (lines > 0) {
            textView.setMaxLines(lines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        int gravity = mStyleManager.getRealGravity();
        if (gravity != 0) {
            textView.setGravity(gravity);
        }
    }

    @Override
    protected void bindingData() {
        if (!(view instanceof TextView)) {
            return;
        }
        String text = mDataManager.getStringFromDataBinding("text");
        if (text == null && mStyleManager != null) {
            text = mStyleManager.getText();
        }
        ((TextView) view).setText(text == null ? "" : text);
    }
}
