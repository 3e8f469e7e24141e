package com.milavan.wireless.feedbackV2.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.feedbackV2.entity.QuestionResult;

import java.util.List;

/**
 * A survey page: the question's title above one row per answer; the page tells its listener the
 * answer chosen.
 */
public abstract class QuestionPageView extends LinearLayout {
    protected final TextView titleView;
    protected final LinearLayout itemContainer;
    private IPageFinishListener pageFinishListener;

    public QuestionPageView(Context context) {
        this(context, null);
    }

    public QuestionPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(VERTICAL);
        addView(itemContainer);
    }

    public void setPageFinishNotify(IPageFinishListener listener) {
        this.pageFinishListener = listener;
    }

    /** A row showing text that runs the action when tapped. */
    protected TextView addItem(CharSequence text, View.OnClickListener onClick) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setOnClickListener(onClick);
        itemContainer.addView(item);
        return item;
    }

    protected void finishPage(String questionCode, List<QuestionResult.AnswerResult> answers) {
        QuestionResult result = new QuestionResult();
        result.questionCode = questionCode;
        if (answers != null) {
            result.ansRequestList.addAll(answers);
        }
        if (pageFinishListener != null) {
            pageFinishListener.onPageFinish(result);
        }
    }
}
