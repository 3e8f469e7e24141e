package com.milavan.wireless.dpl.widget.bottomsheet.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetTextAdapter;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetTextDto;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.ArrayList;

/**
 * 纯文本半屏的内容：副标题、内容、文本条目与隐私文案，各段可带一段变色可点的文字
 */
public class CNBottomSheetTextView extends CNBottomSheetBaseView {

    private final LinearLayout body;
    private final SpannableLinkTextView subTitleText;
    private final SpannableLinkTextView contentText;
    private final RecyclerView textList;
    private final SpannableLinkTextView privacyText;

    public CNBottomSheetTextView(Context context) {
        super(context);
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        subTitleText = new SpannableLinkTextView(context);
        contentText = new SpannableLinkTextView(context);
        textList = new RecyclerView(context);
        textList.setLayoutManager(new LinearLayoutManager(context));
        textList.addItemDecoration(new CNBottomSheetTextItemDecoration(this));
        privacyText = new SpannableLinkTextView(context);
        body.addView(subTitleText);
        body.addView(contentText);
        body.addView(textList);
        body.addView(privacyText);
        getContentContainer().addView(body);
    }

    @Override
    protected void bindData(CNBottomSheetBaseDto dto) {
        if (!(dto instanceof CNBottomSheetTextDto)) {
            return;
        }
        CNBottomSheetTextDto textDto = (CNBottomSheetTextDto) dto;
        CharSequence title = textDto.getSpannableTitle() != null ? textDto.getSpannableTitle() : textDto.getTitle();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title, null);
        }
        int padding = textDto.isNeedBasePadding() ? ColorUtil.dip2px(getContext(), 15f) : 0;
        body.setPadding(padding, 0, padding, 0);
        CharSequence subTitle = !TextUtils.isEmpty(textDto.getSubTitleCharSequence()) ? textDto.getSubTitleCharSequence() : textDto.getSubTitle();
        bindText(subTitleText, subTitle, textDto.getSpannableSubTitle(), textDto.getSpannableSubUrl(),
                textDto.getSpannableSubColor(), textDto.getSubTitleGravity());
        CharSequence content = !TextUtils.isEmpty(textDto.getContent()) ? textDto.getContent() : textDto.getContentCharSequence();
        bindText(contentText, content, textDto.getSpannableContent(), textDto.getSpannableContentUrl(),
                textDto.getSpannableContentColor(), textDto.getContentGravity());
        bindText(privacyText, textDto.getPrivacyContent(), textDto.getPrivacySpannableContent(),
                textDto.getPrivacyContentSpannableUrl(), textDto.getPrivacyContentSpannableColor(),
                textDto.getPrivacyContentGravity());
        if (textDto.getTextList() == null || textDto.getTextList().isEmpty()) {
            textList.setVisibility(GONE);
        } else {
            textList.setVisibility(VISIBLE);
            textList.setAdapter(new CNBottomSheetTextAdapter(new ArrayList<CNBottomSheetTextDto.TextItem>(textDto.getTextList())));
        }
    }

    /**
     * 空文本不展示；颜色与对齐为 0 时用默认值
     */
    private void bindText(SpannableLinkTextView view, CharSequence text, CharSequence spannable, String url, int color, int gravity) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
            return;
        }
        view.setVisibility(VISIBLE);
        view.setText(text);
        if (gravity != 0) {
            view.setGravity(gravity);
        }
        if (color != 0) {
            view.setSpannableTextColor(color);
        }
        if (!TextUtils.isEmpty(spannable)) {
            view.setSpannableLinkText(spannable, url);
        }
    }
}
