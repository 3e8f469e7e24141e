package com.milavan.wireless.feedbackV2.component.nps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.feedbackV2.base.QuestionPageView;
import com.milavan.wireless.feedbackV2.entity.QuestionResult;

import java.util.Collections;

/**
 * The NPS survey page: tapping a score answers the question.
 */
public class NpsView extends QuestionPageView {

    public NpsView(Context context) {
        super(context);
    }

    public NpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(final NpsDO npsDO) {
        itemContainer.removeAllViews();
        titleView.setText(npsDO.title);
        if (npsDO.npsItems == null) {
            return;
        }
        for (final NpsItem item : npsDO.npsItems) {
            addItem(item.title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishPage(npsDO.questionCode,
                            Collections.singletonList(new QuestionResult.AnswerResult(item.answerCode, item.title)));
                }
            });
        }
    }
}
