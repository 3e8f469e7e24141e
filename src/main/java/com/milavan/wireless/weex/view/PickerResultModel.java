/*
 * Holds the chosen column indexes plus flags telling whether picking was confirmed or cancelled.
 */
package com.milavan.wireless.weex.view;

import java.util.ArrayList;

public class PickerResultModel {
    public ArrayList<Integer> selectionChange;
    public boolean didCancel;
    public boolean didDone;
}
