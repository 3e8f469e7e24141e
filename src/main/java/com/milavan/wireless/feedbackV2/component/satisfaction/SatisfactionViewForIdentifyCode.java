package com.milavan.wireless.feedbackV2.component.satisfaction;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.feedbackV2.entity.FeedbackDataFromACCS;

import java.util.ArrayList;
import java.util.List;

/**
 * The satisfaction survey as the inline card of the identity code page.
 */
public class SatisfactionViewForIdentifyCode extends SatisfactionView {

    public SatisfactionViewForIdentifyCode(Context context) {
        super(context);
    }

    public SatisfactionViewForIdentifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a survey page; false when it has no levels to answer with. */
    public boolean bindPage(FeedbackDataFromACCS.FeedbackPageInfo pageInfo) {
        if (pageInfo == null || pageInfo.contentInfo == null || pageInfo.contentInfo.dataList == null
                || pageInfo.contentInfo.dataList.isEmpty()) {
            return false;
        }
        SatisfactionDO satisfactionDO = new SatisfactionDO();
        satisfactionDO.pageType = pageInfo.pageType;
        satisfactionDO.questionCode = pageInfo.questionCode;
        satisfactionDO.title = pageInfo.title;
        List<SatisfactionItem> items = new ArrayList<SatisfactionItem>();
        for (FeedbackDataFromACCS.QuestionMetaItem meta : pageInfo.contentInfo.dataList) {
            SatisfactionItem item = new SatisfactionItem();
            item.title = meta.title;
            item.answerCode = meta.answerCode;
            item.imageUrl = meta.imageURL;
            items.add(item);
        }
        satisfactionDO.satisfactionItems = items;
        bindData(satisfactionDO);
        return true;
    }
}
