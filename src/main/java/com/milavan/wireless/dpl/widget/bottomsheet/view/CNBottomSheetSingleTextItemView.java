package com.milavan.wireless.dpl.widget.bottomsheet.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetSingleItemAdapter;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetSingleItemDto;

import java.util.ArrayList;

/**
 * bottom sheet list 样式的内容：文字条目列表与取消按钮
 */
public class CNBottomSheetSingleTextItemView extends CNBottomSheetBaseView {

    private final LinearLayout body;
    private final RecyclerView itemList;
    private final TextView cancelView;

    public CNBottomSheetSingleTextItemView(Context context) {
        super(context);
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        itemList = new RecyclerView(context);
        itemList.setLayoutManager(new LinearLayoutManager(context));
        cancelView = new TextView(context);
        cancelView.setText(R.string.customer_dialog_cancel);
        cancelView.setGravity(Gravity.CENTER);
        int padding = ColorUtil.dip2px(context, 15f);
        cancelView.setPadding(0, padding, 0, 0);
        cancelView.setVisibility(GONE);
        body.addView(itemList);
        body.addView(cancelView);
        getContentContainer().addView(body);
    }

    @Override
    protected void bindData(CNBottomSheetBaseDto dto) {
        if (!(dto instanceof CNBottomSheetSingleItemDto)) {
            return;
        }
        CNBottomSheetSingleItemDto itemDto = (CNBottomSheetSingleItemDto) dto;
        if (!TextUtils.isEmpty(itemDto.getTitle())) {
            setTitle(itemDto.getTitle(), null);
        }
        int padding = itemDto.isNeedBasePadding() ? ColorUtil.dip2px(getContext(), 15f) : 0;
        body.setPadding(padding, 0, padding, 0);
        itemList.setAdapter(new CNBottomSheetSingleItemAdapter(
                itemDto.getItemList() == null ? null : new ArrayList<String>(itemDto.getItemList()), itemDto.getListener()));
        if (itemDto.getCancelListener() != null) {
            cancelView.setVisibility(VISIBLE);
            cancelView.setOnClickListener(itemDto.getCancelListener());
        }
    }
}
