package com.taobao.cainiao.logistic.ui.view.entity;

/**
 * One row of the wheel picker: the text it shows and the code it stands for.
 */
public class ScrollerNumberPickerEntity {
    public String text;
    public String code;
}
