package com.milavan.wireless.homepage.entity;

/**
 * A button of the home page's script-made views: the package and the button it stands for, which
 * a click hands back to the script.
 */
public class ClickActionBean {
    public String packageMark;
    public String buttonMark;

    /** A click can be handed back only when it names its button. */
    public boolean isValid() {
        return buttonMark != null && !buttonMark.isEmpty();
    }
}
