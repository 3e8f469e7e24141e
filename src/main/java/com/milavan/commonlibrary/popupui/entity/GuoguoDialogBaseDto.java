package com.milavan.commonlibrary.popupui.entity;

import com.milavan.commonlibrary.popupmanager.PopupType;

import java.io.Serializable;
import java.util.List;

/**
 * What every dialog of the popup UI shows besides its own content: the close button, the tip and
 * logo images (by url or resource), the default main and minor buttons or a list of buttons, and
 * a link under them.
 */
public class GuoguoDialogBaseDto implements Serializable {

    public boolean showClose;
    public String tipUrl;
    public int tipRes;
    public String logoUrl;
    public int logoRes;
    public GuoguoDialogButtonDto defaultMainButton;
    public GuoguoDialogButtonDto defaultMinorButton;
    public List<GuoguoDialogButtonDto> buttonDtos;
    public GuoguoDialogButtonDto bottomLink;
    public int leftMargin;
    public int rightMargin;
    public PopupType mPopupType;
}
