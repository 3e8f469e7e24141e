package com.milavan.wireless.dpl.widget.bottomsheet.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetShareAdapter;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetShareCodeViewDto;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.ShareItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享二维码半屏的内容：顶部标题（可带icon）与描述，其下两行可横向滑动的分享icon
 */
public class CNBottomSheetShareCodeView extends CNBottomSheetBaseView {

    private final TextView topTitleView;
    private final TextView topDesView;
    private final RecyclerView iconListLineOne;
    private final RecyclerView iconListLineTwo;

    public CNBottomSheetShareCodeView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        int padding = ColorUtil.dip2px(context, 15f);
        topTitleView = new TextView(context);
        topTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        topTitleView.setTextColor(Color.BLACK);
        topTitleView.setGravity(Gravity.CENTER);
        topTitleView.setCompoundDrawablePadding(ColorUtil.dip2px(context, 4f));
        topTitleView.setVisibility(GONE);
        topDesView = new TextView(context);
        topDesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        topDesView.setGravity(Gravity.CENTER);
        topDesView.setPadding(padding, 0, padding, padding);
        topDesView.setVisibility(GONE);
        iconListLineOne = new RecyclerView(context);
        iconListLineOne.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        iconListLineTwo = new RecyclerView(context);
        iconListLineTwo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        iconListLineTwo.setVisibility(GONE);
        content.addView(topTitleView);
        content.addView(topDesView);
        content.addView(iconListLineOne);
        content.addView(iconListLineTwo);
        getContentContainer().addView(content);
    }

    @Override
    protected void bindData(CNBottomSheetBaseDto dto) {
        if (!(dto instanceof CNBottomSheetShareCodeViewDto)) {
            return;
        }
        CNBottomSheetShareCodeViewDto codeDto = (CNBottomSheetShareCodeViewDto) dto;
        topTitleView.setText(codeDto.getTopTitle());
        topTitleView.setCompoundDrawablesWithIntrinsicBounds(codeDto.getTopTitleDrawable(), 0, 0, 0);
        topTitleView.setVisibility(TextUtils.isEmpty(codeDto.getTopTitle()) ? GONE : VISIBLE);
        topDesView.setText(codeDto.getTopDes());
        topDesView.setVisibility(TextUtils.isEmpty(codeDto.getTopDes()) ? GONE : VISIBLE);
        setTitle(codeDto.getTitle(), codeDto.getSubTitle());
        iconListLineOne.setAdapter(createAdapter(codeDto.getIconListLineOne(), codeDto.getIconClickLineOne()));
        List<ShareItem2> lineTwo = codeDto.getIconListLineTwo();
        iconListLineTwo.setVisibility(lineTwo == null || lineTwo.isEmpty() ? GONE : VISIBLE);
        iconListLineTwo.setAdapter(createAdapter(lineTwo, codeDto.getIconClickLineTwo()));
    }

    private CNBottomSheetShareAdapter createAdapter(List<ShareItem2> list,
                                                    CNBottomSheetShareAdapter.IconClickListener listener) {
        CNBottomSheetShareAdapter adapter = new CNBottomSheetShareAdapter(getContext(),
                list == null ? null : new ArrayList<ShareItem2>(list));
        adapter.setIconClickListener(listener);
        return adapter;
    }
}
