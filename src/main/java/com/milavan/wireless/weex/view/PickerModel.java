/*
 * Input for PickerView: one option list per column, starting indexes, a title, and a key that is
 * echoed back in results.
 */
package com.milavan.wireless.weex.view;

import java.util.ArrayList;

public class PickerModel {
    public int numberOfComponent;
    public ArrayList<ArrayList<String>> pickerData;
    public ArrayList<Integer> defaultIndexes;
    public String title;
    public String pickerKey;
}
