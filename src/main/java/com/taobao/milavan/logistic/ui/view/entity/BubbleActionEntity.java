package com.taobao.milavan.logistic.ui.view.entity;

import android.view.View;

/**
 * What the exception bubble's dialog shows: its text, its button's text and what the button does.
 */
public class BubbleActionEntity {
    public String title;
    public String buttonText;
    public View.OnClickListener clickListener;
}
