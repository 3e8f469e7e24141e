/*
 * Serializable holder for one dialog button. It carries the label or rich text, the colour, the
 * click handler, and left and right style names with layout weights; the default weights 0.32 and
 * 0.68 add up to 1.
 */
package com.milavan.commonlibrary.popupui.entity;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * Text, text colour and click handler for one dialog button.
 */
public class GuoguoDialogButtonDto implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String buttonText;
    public View.OnClickListener clickListener;
    public String textColor;
    public String leftButtonStyle;
    public String rightButtonStyle;
    public float leftButtonWeight = 0.32f;
    public float rightButtonWeight = 0.68f;
    public CharSequence richText;
}
