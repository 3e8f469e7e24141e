package com.taobao.cainiao.logistic.ui.view.entity;

import android.view.View;

/**
 * What the exception bar of the logistic detail shows: its text, whether it is highlighted, and
 * what a tap on it does.
 */
public class LogisticDetalExceptionViewEntity {
    public String showText;
    public boolean highLight;
    public View.OnClickListener clickListener;
}
