package com.milavan.wireless.homepage.view.widget.anchordialog;

import java.io.Serializable;

/**
 * One row of the package list's anchor dialog: the group it jumps to, the title it shows, whether
 * it can be clicked and whether it is the group the list currently shows.
 */
public class AnchorDialogItem implements Serializable {
    public String groupId;
    public String title;
    public boolean isEnable = true;
    public boolean isFocus;
}
