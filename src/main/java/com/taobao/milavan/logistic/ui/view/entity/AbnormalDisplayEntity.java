package com.taobao.milavan.logistic.ui.view.entity;

import android.view.View;

/**
 * The notice of a package in trouble shown on the logistic detail: its text, whether it is
 * highlighted, and what a tap on it does.
 */
public class AbnormalDisplayEntity {
    public String showText;
    public boolean highLight;
    public View.OnClickListener clickListener;
}
