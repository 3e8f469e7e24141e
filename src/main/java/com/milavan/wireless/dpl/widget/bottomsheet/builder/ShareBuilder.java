package com.milavan.wireless.dpl.widget.bottomsheet.builder;

import android.content.Context;

import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetShareAdapter;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetShareDto;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.ShareItem2;
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView;
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetShareView;

import java.util.List;

/**
 * 分享半屏: a title and one line of icons; a tap on an icon goes to the given listener.
 */
public class ShareBuilder extends BottomSheetBuilder {

    public ShareBuilder(Context context) {
        super(context);
    }

    @Override
    public CNBottomSheetBaseDto createSheetDto() {
        return new CNBottomSheetShareDto();
    }

    @Override
    public CNBottomSheetBaseView createContentView() {
        return new CNBottomSheetShareView(getMContext());
    }

    public ShareBuilder setTitle(String title) {
        if (sheetDto instanceof CNBottomSheetShareDto) {
            ((CNBottomSheetShareDto) sheetDto).setTitle(title);
        }
        return this;
    }

    /**
     * 设置分享icon 第一行
     */
    public ShareBuilder setIconListLineOne(List<ShareItem2> list, CNBottomSheetShareAdapter.IconClickListener listener) {
        if (sheetDto instanceof CNBottomSheetShareDto) {
            ((CNBottomSheetShareDto) sheetDto).setIconListLineOne(list);
            ((CNBottomSheetShareDto) sheetDto).setIconClickLineOne(listener);
        }
        return this;
    }
}
