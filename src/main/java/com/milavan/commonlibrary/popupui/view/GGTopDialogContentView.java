package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoTopTextDialogDto;

/**
 * The text dialog with a top line above the title: the top title beside its icon. Rich content,
 * when given, replaces the plain content.
 */
public class GGTopDialogContentView extends GGTextDialogContentView {

    // Set from getSubContentView, which runs in the base constructor: no initializer.
    private TextView mTopTitleTv;

    public GGTopDialogContentView(Context context) {
        super(context);
    }

    public GGTopDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGTopDialogContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof GuoguoTopTextDialogDto)) {
            return;
        }
        GuoguoTopTextDialogDto topTextDialog = (GuoguoTopTextDialogDto) dialogDto;
        if (!TextUtils.isEmpty(topTextDialog.richContent)) {
            setContent(topTextDialog.richContent);
        }
        if (TextUtils.isEmpty(topTextDialog.topTitle)) {
            mTopTitleTv.setVisibility(GONE);
            return;
        }
        mTopTitleTv.setVisibility(VISIBLE);
        mTopTitleTv.setText(topTextDialog.topTitle);
        mTopTitleTv.setCompoundDrawablesWithIntrinsicBounds(topTextDialog.topIconResId, 0, 0, 0);
    }

    @Override
    public View getSubContentView() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        mTopTitleTv = new TextView(getContext());
        mTopTitleTv.setGravity(Gravity.CENTER_VERTICAL);
        mTopTitleTv.setVisibility(GONE);
        container.addView(mTopTitleTv);
        container.addView(super.getSubContentView());
        return container;
    }
}
