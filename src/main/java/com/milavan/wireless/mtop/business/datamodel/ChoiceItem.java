/*
 * Value holder built in one constructor call from an icon id, a message and an action string; all
 * three stay public and can be reassigned.
 */
package com.milavan.wireless.mtop.business.datamodel;

public class ChoiceItem {
    public int     iconId;
    public String  message;
    public String  action;

    public ChoiceItem(int iconId, String message, String action) {
        this.iconId = iconId;
        this.message = message;
        this.action = action;
    }
}
