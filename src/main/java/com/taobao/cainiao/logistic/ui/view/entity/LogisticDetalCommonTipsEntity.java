package com.taobao.cainiao.logistic.ui.view.entity;

import android.view.View;

/**
 * A tips window of the logistic detail: its title and its button (text and what a tap does).
 */
public class LogisticDetalCommonTipsEntity {
    public String title;
    public String buttonText;
    public View.OnClickListener buttonClickListener;
}
