package com.milavan.wireless.widget.express.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.express.dto.ExpressDialogDto;

/**
 * The address dialog's content: the title, then the recipient's name and phone on one line, the
 * area and the street address under it. A part without text is hidden.
 */
public class ExpressDialogContentView extends GGBaseDialogContentView {

    private TextView titleView;
    private TextView nameView;
    private TextView areaView;
    private TextView addressView;

    public ExpressDialogContentView(Context context) {
        this(context, null);
    }

    public ExpressDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressDialogContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getSubContentView() {
        // Runs from the base constructor, before this class's field initializers.
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(context, 16f);
        layout.setPadding(padding, 0, padding, padding);
        titleView = newText(context, 17, Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        nameView = newText(context, 15, Color.parseColor("#333333"));
        areaView = newText(context, 14, Color.parseColor("#666666"));
        addressView = newText(context, 14, Color.parseColor("#666666"));
        layout.addView(titleView);
        layout.addView(nameView);
        layout.addView(areaView);
        layout.addView(addressView);
        return layout;
    }

    private static TextView newText(Context context, int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setPadding(0, DensityUtil.dip2px(context, 6f), 0, 0);
        textView.setVisibility(GONE);
        return textView;
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof ExpressDialogDto)) {
            return;
        }
        ExpressDialogDto dto = (ExpressDialogDto) dialogDto;
        show(titleView, dto.title);
        String namePhone = (dto.name == null ? "" : dto.name)
                + (TextUtils.isEmpty(dto.phone) ? "" : (TextUtils.isEmpty(dto.name) ? "" : " ") + dto.phone);
        show(nameView, namePhone);
        show(areaView, dto.area);
        show(addressView, dto.address);
    }

    private static void show(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setText(text);
            view.setVisibility(VISIBLE);
        }
    }
}
