package com.milavan.wireless.feedbackV2.component.nps;

import com.milavan.wireless.feedbackV2.entity.FeedbackDataFromACCS;

import java.util.ArrayList;
import java.util.List;

/**
 * An NPS question ("would you recommend ...") and its scores, lowest first.
 */
public class NpsDO {
    public String pageType;
    public String questionCode;
    public String title;
    public boolean showTips;
    public List<NpsItem> npsItems;

    /** The NPS page of a survey, or null when it has no scores. */
    public static NpsDO createFromPageInfo(FeedbackDataFromACCS.FeedbackPageInfo pageInfo) {
        if (pageInfo == null || pageInfo.contentInfo == null || pageInfo.contentInfo.dataList == null
                || pageInfo.contentInfo.dataList.isEmpty()) {
            return null;
        }
        NpsDO npsDO = new NpsDO();
        npsDO.pageType = pageInfo.pageType;
        npsDO.questionCode = pageInfo.questionCode;
        npsDO.title = pageInfo.title;
        npsDO.showTips = true;
        npsDO.npsItems = new ArrayList<NpsItem>();
        List<FeedbackDataFromACCS.QuestionMetaItem> dataList = pageInfo.contentInfo.dataList;
        for (int i = 0; i < dataList.size(); i++) {
            NpsItem item = new NpsItem();
            item.title = dataList.get(i).title;
            item.answerCode = dataList.get(i).answerCode;
            item.isFirst = i == 0;
            item.isLast = i == dataList.size() - 1;
            npsDO.npsItems.add(item);
        }
        return npsDO;
    }
}
