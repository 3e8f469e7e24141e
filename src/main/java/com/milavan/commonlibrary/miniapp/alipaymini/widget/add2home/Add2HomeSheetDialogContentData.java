package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

import java.util.List;

/**
 * Content of the add-to-home sheet: the home icon grid and the icon being added.
 * sheetDialogContentType is 1 when the icon is added last, 2 when it replaces a chosen one.
 */
public class Add2HomeSheetDialogContentData extends BaseContentData {
    public List<Add2HomeIconModel> iconModels;
    public int sheetDialogContentType;
    public String currentMiniOrH5Key;
    public String currentIconName;
    public String currentIconImgUrl;
}
