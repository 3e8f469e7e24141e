/*
 * A horizontal row of dialog buttons built from CNButton, used in two ways. The constructor adds a
 * hidden cancel and confirm pair, which setDefaultMinorBt and setDefaultMainBt reveal, label and
 * wire. resetButtons instead removes every child, nulls both references so the null checks in the
 * default-button setters skip their work, and builds up to MAX_BUTTON_COUNT buttons from DTOs.
 * applyButtonLayout serves both paths: each button before the last gets the left style, left
 * weight and a right margin, and the last gets the right style and weight, all with zero width so
 * the weights split the row.
 */
package com.milavan.commonlibrary.popupui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.widget.CNButton;

import java.util.List;

public class GuoguoDialogButtonArea extends LinearLayout {

    /**
     * When set, each method here hands its receiver and arguments to this object and returns
     * without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public GuoguoDialogButtonArea(Context context) {
        this(context, null);
    }

    public GuoguoDialogButtonArea(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuoguoDialogButtonArea(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initParams();
        initViews();
    }


    private void initParams(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("5290783d", new Object[]{ this });
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void initViews(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("81a9a4b9", new Object[]{ this });
            return;
        }
        cancelButton = new CNButton(getContext());
        confirmButton = new CNButton(getContext());

        // With a length of 2, index 0 takes the left branch (secondary style, right margin) and
        // index 1 takes the right branch; with no DTO both weights are 1, so the two buttons split
        // the row equally.
        applyButtonLayout(cancelButton, 0, 2, null);
        applyButtonLayout(confirmButton, 1, 2, null);

        cancelButton.setText(R.string.customer_dialog_cancel);
        confirmButton.setText(R.string.customer_dialog_confirm);


        addView(cancelButton);
        addView(confirmButton);
        // Both start hidden and stay hidden until the matching setter is called, so a dialog that
        // sets only the main button shows a single full-width-weight button.
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }

    public void setDefaultMainBt(CharSequence mainBtText, OnClickListener listener){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f2055ea4", new Object[]{ this, mainBtText, listener });
            return;
        }
        // Null after resetButtons has replaced the default pair.
        if(null == confirmButton){
            return;
        }
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(mainBtText);
        confirmButton.setOnClickListener(listener);
    }
    public void setDefaultMainBt(CharSequence mainBtText,String style, OnClickListener listener){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("2e156bda", new Object[]{ this, mainBtText, style, listener });
            return;
        }
        // The style is applied after the base setter so it overrides the style applyButtonLayout
        // gave the button.
        setDefaultMainBt(mainBtText, listener);
        if(!TextUtils.isEmpty(style) && null != confirmButton){
            confirmButton.setStyle(style);
        }
    }

    public void setDefaultMinorBt(CharSequence minorBtText, OnClickListener listener){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("543714c6", new Object[]{ this, minorBtText, listener });
            return;
        }
        // Null or empty text hides the cancel button instead of showing a blank one.
        if(TextUtils.isEmpty(minorBtText)){
            if(null != cancelButton){
                cancelButton.setVisibility(View.GONE);
            }
        } else if(null != cancelButton){
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(minorBtText);
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setDefaultMinorBt(CharSequence minorBtText,String style, OnClickListener listener){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("38269d7c", new Object[]{ this, minorBtText, style, listener });
            return;
        }
        setDefaultMinorBt(minorBtText, listener);
        if(!TextUtils.isEmpty(style) && null != cancelButton){
            cancelButton.setStyle(style);
        }
    }

    public void setDefaultMinorBtTextColor(String color){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("279ff4bf", new Object[]{ this, color });
            return;
        }
        // An empty string keeps the current color; a string Color.parseColor rejects throws, is
        // logged, and also leaves the color unchanged.
        if(TextUtils.isEmpty(color)){
            return;
        }
        try {
            cancelButton.setTextColor(Color.parseColor(color));
        } catch (Exception e){
            MilavanLog.e("GuoguoDialogButtonArea", "color parse error", e);
        }
    }

    public void resetButtons(List<GuoguoDialogButtonDto> buttonsDto){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f6b009aa", new Object[]{ this, buttonsDto });
            return;
        }
        // A null list keeps the current buttons, while an empty list clears them all and adds
        // none.
        if(null == buttonsDto){
            return;
        }

        clearButtons();
        // Extra entries are ignored, e.g. five DTOs build only three buttons.
        int size = buttonsDto.size() > MAX_BUTTON_COUNT ? MAX_BUTTON_COUNT :  buttonsDto.size();
        for(int i = 0; i < size; ++i){
            GuoguoDialogButtonDto item = buttonsDto.get(i);
            CNButton button = new CNButton(getContext());
            button.setHeight("button_primary_regular");
            // Each button reads its own DTO, and its position decides which half of that DTO
            // applies: for three buttons, indices 0 and 1 use the left fields and index 2 the
            // right ones.
            applyButtonLayout(button, i, size, item);
            button.setText(item.buttonText);
            button.setOnClickListener(item.clickListener);
            addView(button);
        }
    }

    public void setMainBtEnable(boolean isEnable){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ed5f3a5d", new Object[]{ this, isEnable });
            return;
        }
        // Only the default confirm button is affected; buttons built by resetButtons are not
        // tracked here.
        if(null != confirmButton){
            confirmButton.setEnabled(isEnable);
        }
    }

    private void applyButtonLayout(CNButton button, int index, int length, GuoguoDialogButtonDto buttonDto){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d40d44e5", new Object[]{ this, button, index, length, buttonDto });
            return;
        }
        // Guards against an index past the row, which would otherwise match neither branch below.
        if(index >= length){
            return;
        }

        if(null == button){
            button = new CNButton(getContext());
        }
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(param);
        // A DTO always replaces both weights but replaces a style only when its name is non-empty.
        // For example, two DTOs with left weight 1 and right weight 2 give the first button weight
        // 1 and the last weight 2, so they take one third and two thirds of the space left after
        // the margin.
        float leftWeight = 1, rightWeight = 1;
        String leftButtonStyle = "button_secondary_regular", rightButtonStyle = "button_primary_regular";
        if(null != buttonDto){
            leftWeight = buttonDto.leftButtonWeight;
            rightWeight = buttonDto.rightButtonWeight;
            if(!TextUtils.isEmpty(buttonDto.leftButtonStyle)){
                leftButtonStyle = buttonDto.leftButtonStyle;
            }
            if(!TextUtils.isEmpty(buttonDto.rightButtonStyle)){
                rightButtonStyle = buttonDto.rightButtonStyle;
            }
        }

        //左侧按钮
        if(index < length - 1){
            // Zero width lets LinearLayout share the row by weight; the 9dp right margin spaces
            // this button from the next one.
            param = new LayoutParams(0, getResources().getDimensionPixelOffset(R.dimen.cn_button_regular_height), leftWeight);
            param.rightMargin = ColorUtil.dip2px(getContext(), 9.0F) ;
            button.setStyle(leftButtonStyle);
            button.setTextAppearance(getContext(), R.style.dialog_button_minor);
            button.setLayoutParams(param);
        } else if(index == length - 1){//右侧按钮
            // The last button gets no margin, so the row ends flush with the container.
            param = new LayoutParams(0, getResources().getDimensionPixelOffset(R.dimen.cn_button_regular_height), rightWeight);
            button.setStyle(rightButtonStyle);
            button.setTextAppearance(getContext(), R.style.dialog_button_main);
            button.setLayoutParams(param);
        }
        button.setGravity(Gravity.CENTER);
    }

    private void clearButtons(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("7e866900", new Object[]{ this });
            return;
        }
        // Dropping the references turns later default-button calls into no-ops instead of touching
        // views that are no longer attached.
        cancelButton = null;
        confirmButton = null;
        removeAllViews();
    }

    /**
     * No name is routed to a superclass method here; every call throws InstantReloadException
     * naming the method, its hash and this class.
     */
    public static Object ipc$super(GuoguoDialogButtonArea area, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/commonlibrary/popupui/widget/GuoguoDialogButtonArea"));
    }

    public static final int MAX_BUTTON_COUNT = 3;

    private CNButton cancelButton;
    private CNButton confirmButton;
}
