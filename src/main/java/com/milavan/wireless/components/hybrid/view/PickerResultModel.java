/*
 * A plain mutable holder for a picker's outcome: two flags and an integer list.
 */
package com.milavan.wireless.components.hybrid.view;

import java.util.ArrayList;

public class PickerResultModel {
    public boolean didCancel;
    public boolean didDone;
    public ArrayList<Integer> selectionChange;
}
