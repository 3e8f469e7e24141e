/*
 * Typed form of the picker result; PickerView reports the same three keys through a map.
 */
package com.milavan.commonlibrary.view.pickerview;

import java.util.ArrayList;

/**
 * picker结果。提供给前端
 **/
public class PickerResultModel {
    //点完成
    public boolean didDone;
    //点取消等方式
    public boolean didCancel;

    //组件选中的值。选中的position值。
    public ArrayList<Integer> selectionChange;

    public PickerResultModel() {

    }
}
