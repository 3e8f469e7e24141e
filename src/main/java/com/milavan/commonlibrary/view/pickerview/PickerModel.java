/*
 * Describes a picker request: PickerView shows the first three lists of pickerData as columns and
 * uses title as its heading.
 */
package com.milavan.commonlibrary.view.pickerview;

import java.util.ArrayList;

/**
 * 接口参数pickerModel
 **/
public class PickerModel {
    public int numberOfComponent;
    public ArrayList<ArrayList<String>> pickerData;
    public String title;
    //给组件设置默认值
    public ArrayList<Integer> defaultIndexes;

    public PickerModel() {

    }

}
