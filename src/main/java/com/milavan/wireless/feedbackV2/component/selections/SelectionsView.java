package com.milavan.wireless.feedbackV2.component.selections;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.feedbackV2.base.QuestionPageView;
import com.milavan.wireless.feedbackV2.entity.QuestionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection survey page: in single selection a tap answers the question; in multi selection
 * taps mark choices and the submit row answers with those marked (none marked: nothing happens).
 */
public class SelectionsView extends QuestionPageView {

    public SelectionsView(Context context) {
        super(context);
    }

    public SelectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(final SelectionsDO selectionsDO) {
        itemContainer.removeAllViews();
        titleView.setText(selectionsDO.title);
        if (selectionsDO.selectionItems == null) {
            return;
        }
        for (final SelectionItem item : selectionsDO.selectionItems) {
            item.selected = false;
            addItem(item.title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selectionsDO.supportMultiSelection) {
                        List<QuestionResult.AnswerResult> answer = new ArrayList<QuestionResult.AnswerResult>();
                        answer.add(new QuestionResult.AnswerResult(item.answerCode, item.title));
                        finishPage(selectionsDO.questionCode, answer);
                        return;
                    }
                    item.selected = !item.selected;
                    v.setSelected(item.selected);
                }
            });
        }
        if (selectionsDO.supportMultiSelection) {
            TextView submit = addItem("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<QuestionResult.AnswerResult> answers = new ArrayList<QuestionResult.AnswerResult>();
                    for (SelectionItem item : selectionsDO.selectionItems) {
                        if (item.selected) {
                            answers.add(new QuestionResult.AnswerResult(item.answerCode, item.title));
                        }
                    }
                    if (!answers.isEmpty()) {
                        finishPage(selectionsDO.questionCode, answers);
                    }
                }
            });
            submit.setSelected(true);
        }
    }
}
