package com.milavan.wireless.dpl.widget.bottomsheet.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetShareAdapter;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetShareDto;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.ShareItem2;

import java.util.ArrayList;

/**
 * 分享半屏的内容：标题下一行可横向滑动的图标
 */
public class CNBottomSheetShareView extends CNBottomSheetBaseView {

    private final RecyclerView iconList;

    public CNBottomSheetShareView(Context context) {
        super(context);
        iconList = new RecyclerView(context);
        iconList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        getContentContainer().addView(iconList);
    }

    @Override
    protected void bindData(CNBottomSheetBaseDto dto) {
        if (!(dto instanceof CNBottomSheetShareDto)) {
            return;
        }
        CNBottomSheetShareDto shareDto = (CNBottomSheetShareDto) dto;
        if (!TextUtils.isEmpty(shareDto.getTitle())) {
            setTitle(shareDto.getTitle(), null);
        }
        CNBottomSheetShareAdapter adapter = new CNBottomSheetShareAdapter(getContext(),
                shareDto.getIconListLineOne() == null ? null : new ArrayList<ShareItem2>(shareDto.getIconListLineOne()));
        adapter.setIconClickListener(shareDto.getIconClickLineOne());
        iconList.setAdapter(adapter);
    }
}
