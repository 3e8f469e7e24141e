/*
 * Plain holder for one selectable option: an icon id, a display message and an action string, all
 * set by the constructor.
 */
package com.milavan.wireless.mtop.datamodel;

public class ChoiceItem {
    public int iconId;
    public String message;
    public String action;

    public ChoiceItem(int iconId, String message, String action) {
        this.iconId = iconId;
        this.message = message;
        this.action = action;
    }
}
