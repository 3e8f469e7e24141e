package com.milavan.wireless.dpl.widget.bottomsheet.entity;

import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetShareAdapter;

import java.util.List;

/**
 * 分享半屏: a title over one line of share icons and what a tap on an icon does.
 */
public class CNBottomSheetShareDto extends CNBottomSheetBaseDto {

    private String title;
    private List<ShareItem2> iconListLineOne;
    private CNBottomSheetShareAdapter.IconClickListener iconClickLineOne;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ShareItem2> getIconListLineOne() {
        return iconListLineOne;
    }

    public void setIconListLineOne(List<ShareItem2> iconListLineOne) {
        this.iconListLineOne = iconListLineOne;
    }

    public CNBottomSheetShareAdapter.IconClickListener getIconClickLineOne() {
        return iconClickLineOne;
    }

    public void setIconClickLineOne(CNBottomSheetShareAdapter.IconClickListener iconClickLineOne) {
        this.iconClickLineOne = iconClickLineOne;
    }
}
