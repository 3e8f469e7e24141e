package com.milavan.wireless.dpl.widget.bottomsheet.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto;
import com.milavan.wireless.dpl.widget.bottomsheet.widget.CNBottomSheetButtonArea;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部半屏的父布局：标题栏（标题、副标题、关闭按钮）、子布局区域、按钮区与下方按钮。
 * 子类把自己的内容放进 {@link #getContentContainer()}，在 {@link #bindData} 中按 dto 展示。
 */
public abstract class CNBottomSheetBaseView extends LinearLayout {

    protected TextView titleView;
    protected TextView subTitleView;
    protected TextView closeView;
    protected FrameLayout contentContainer;
    protected CNBottomSheetButtonArea buttonArea;
    protected TextView bottomButton;

    public CNBottomSheetBaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = ColorUtil.dip2px(context, 15f);
        setPadding(0, padding, 0, padding);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setPadding(padding, 0, padding, 0);
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(GONE);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subTitleView.setVisibility(GONE);
        titles.addView(titleView);
        titles.addView(subTitleView);
        header.addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeView.setGravity(Gravity.CENTER);
        closeView.setVisibility(GONE);
        header.addView(closeView);
        addView(header);

        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        buttonArea = new CNBottomSheetButtonArea(context);
        buttonArea.setPadding(padding, padding, padding, 0);
        addView(buttonArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomButton = new TextView(context);
        bottomButton.setGravity(Gravity.CENTER);
        bottomButton.setPadding(padding, padding, padding, 0);
        bottomButton.setVisibility(GONE);
        addView(bottomButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    /**
     * 标题与副标题，空的一行不展示
     */
    public void setTitle(CharSequence firstText, CharSequence secondText) {
        titleView.setText(firstText);
        titleView.setVisibility(TextUtils.isEmpty(firstText) ? GONE : VISIBLE);
        subTitleView.setText(secondText);
        subTitleView.setVisibility(TextUtils.isEmpty(secondText) ? GONE : VISIBLE);
    }

    public void setCloseListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setDefaultMainButton(CharSequence text, OnClickListener listener) {
        buttonArea.setDefaultMainBt(text, listener);
    }

    public void setDefaultMinorButton(CharSequence text, OnClickListener listener) {
        buttonArea.setDefaultMinorBt(text, listener);
    }

    public void resetButtons(List<? extends GuoguoDialogButtonDto> buttons) {
        buttonArea.resetButtons(buttons == null ? null : new ArrayList<GuoguoDialogButtonDto>(buttons));
    }

    /**
     * 按 dto 展示关闭按钮与各按钮，再交给子类展示内容；dto 为 null 时什么都不做
     */
    public void setData(CNBottomSheetBaseDto dto) {
        if (dto == null) {
            return;
        }
        closeView.setVisibility(dto.isShowClose() ? VISIBLE : GONE);
        GuoguoDialogButtonDto main = dto.getDefaultMainButton();
        if (main != null) {
            buttonArea.setDefaultMainBt(main.buttonText, main.rightButtonStyle, main.rightButtonWeight, main.clickListener);
        }
        GuoguoDialogButtonDto minor = dto.getDefaultMinorButton();
        if (minor != null) {
            buttonArea.setDefaultMinorBt(minor.buttonText, minor.leftButtonStyle, minor.leftButtonWeight, minor.clickListener);
            buttonArea.setDefaultMinorBtTextColor(minor.textColor);
        }
        if (dto.getButtonDtos() != null && !dto.getButtonDtos().isEmpty()) {
            buttonArea.setVisibility(VISIBLE);
            resetButtons(dto.getButtonDtos());
        }
        GuoguoDialogButtonDto bottom = dto.getBottomButton();
        if (bottom != null) {
            bottomButton.setVisibility(VISIBLE);
            bottomButton.setText(bottom.buttonText);
            bottomButton.setOnClickListener(bottom.clickListener);
        }
        bindData(dto);
    }

    protected abstract void bindData(CNBottomSheetBaseDto dto);
}
