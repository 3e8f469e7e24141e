package com.milavan.commonlibrary.popupui.entity;

/**
 * A text dialog with a line the user types into under its content, shown with a hint.
 */
public class GuoguoEditorDialogDto extends GuoguoTextDialogDto {

    public String hint;
    /**
     * Whether an empty line counts as an answer.
     */
    public boolean allowEmptyInput;
}
