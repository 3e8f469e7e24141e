package com.milavan.wireless.dpl.widget.bottomsheet.entity;

import android.view.View;

import com.milavan.wireless.dpl.widget.bottomsheet.builder.CNBottomSheetSingleTextItemBuilder;

import java.util.List;

/**
 * bottom sheet list 样式的配置：标题、条目与点击事件
 */
public class CNBottomSheetSingleItemDto extends CNBottomSheetBaseDto {

    private String title;
    private boolean needBasePadding;
    private View.OnClickListener cancelListener;
    private List<String> itemList;
    private CNBottomSheetSingleTextItemBuilder.OnSingleItemClickListener listener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedBasePadding() {
        return needBasePadding;
    }

    public void setNeedBasePadding(boolean needBasePadding) {
        this.needBasePadding = needBasePadding;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public List<String> getItemList() {
        return itemList;
    }

    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
    }

    public CNBottomSheetSingleTextItemBuilder.OnSingleItemClickListener getListener() {
        return listener;
    }

    public void setListener(CNBottomSheetSingleTextItemBuilder.OnSingleItemClickListener listener) {
        this.listener = listener;
    }
}
