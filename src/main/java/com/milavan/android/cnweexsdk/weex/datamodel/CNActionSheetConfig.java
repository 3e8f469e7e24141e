/*
 * Serializable holder for an action sheet's button list and a separate cancel button, each read
 * and replaced through plain getters and setters.
 */
package com.milavan.android.cnweexsdk.weex.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CNActionSheetConfig implements Serializable {
    /**
     * Starts as an empty list, so getButtons returns non-null unless setButtons is given null.
     */
    private List<CNActionButtonConfig> buttons = new ArrayList<>();
    private CNActionButtonConfig       cancelButton;

    public List<CNActionButtonConfig> getButtons() {
        return buttons;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getButtons.
     */
    public void setButtons(List<CNActionButtonConfig> buttons) {
        this.buttons = buttons;
    }

    public CNActionButtonConfig getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(CNActionButtonConfig cancelButton) {
        this.cancelButton = cancelButton;
    }
}
