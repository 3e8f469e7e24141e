/*
 * Callback handing over a FlowTagLayout and its current Integer selection list.
 */
package com.milavan.wireless.custom.widget.flowtag;

import java.util.List;

public interface OnTagSelectListener {
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
