package com.milavan.wireless.components.hybrid.model;

/**
 * What a page asks a picker to show: the weex picker's model (columns, default rows, title, key).
 */
public class PickerModel extends com.milavan.wireless.weex.view.PickerModel {
    public String __CN_HYBRID_RESPONSE_CONTEXT__;
}
