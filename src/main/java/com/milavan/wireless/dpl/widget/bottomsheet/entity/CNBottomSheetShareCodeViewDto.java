package com.milavan.wireless.dpl.widget.bottomsheet.entity;

import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetShareAdapter;

import java.util.List;

/**
 * 分享二维码半屏的数据：顶部标题（可带icon）与描述、标题与副标题、两行分享icon
 */
public class CNBottomSheetShareCodeViewDto extends CNBottomSheetShareDto {

    private String topTitle;
    private int topTitleDrawable;
    private String topDes;
    private String subTitle;
    private List<ShareItem2> iconListLineTwo;
    private CNBottomSheetShareAdapter.IconClickListener iconClickLineTwo;

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public int getTopTitleDrawable() {
        return topTitleDrawable;
    }

    public void setTopTitleDrawable(int topTitleDrawable) {
        this.topTitleDrawable = topTitleDrawable;
    }

    public String getTopDes() {
        return topDes;
    }

    public void setTopDes(String topDes) {
        this.topDes = topDes;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<ShareItem2> getIconListLineTwo() {
        return iconListLineTwo;
    }

    public void setIconListLineTwo(List<ShareItem2> iconListLineTwo) {
        this.iconListLineTwo = iconListLineTwo;
    }

    public CNBottomSheetShareAdapter.IconClickListener getIconClickLineTwo() {
        return iconClickLineTwo;
    }

    public void setIconClickLineTwo(CNBottomSheetShareAdapter.IconClickListener iconClickLineTwo) {
        this.iconClickLineTwo = iconClickLineTwo;
    }
}
