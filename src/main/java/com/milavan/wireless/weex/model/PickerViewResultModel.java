/*
 * Picker outcome: the picker key, done and cancel flags, the selectionChange integers, and a
 * response context string.
 */
package com.milavan.wireless.weex.model;

import java.util.ArrayList;

public class PickerViewResultModel {
    public String pickerKey;
    public String __CN_HYBRID_RESPONSE_CONTEXT__;
    public boolean didDone;
    public boolean didCancel;
    public ArrayList<Integer> selectionChange;
}
