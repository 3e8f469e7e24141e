package com.milavan.wireless.feedbackV2.component.satisfaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.feedbackV2.base.QuestionPageView;
import com.milavan.wireless.feedbackV2.entity.QuestionResult;

import java.util.Collections;

/**
 * The satisfaction survey page: tapping a level answers the question.
 */
public class SatisfactionView extends QuestionPageView {

    public SatisfactionView(Context context) {
        super(context);
    }

    public SatisfactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(final SatisfactionDO satisfactionDO) {
        itemContainer.removeAllViews();
        titleView.setText(satisfactionDO.title);
        if (satisfactionDO.satisfactionItems == null) {
            return;
        }
        for (final SatisfactionItem item : satisfactionDO.satisfactionItems) {
            addItem(item.title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishPage(satisfactionDO.questionCode,
                            Collections.singletonList(new QuestionResult.AnswerResult(item.answerCode, item.title)));
                }
            });
        }
    }
}
