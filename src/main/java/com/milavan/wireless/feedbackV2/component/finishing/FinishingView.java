package com.milavan.wireless.feedbackV2.component.finishing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.feedbackV2.base.QuestionPageView;

/**
 * The thank-you page: its close row ends the survey.
 */
public class FinishingView extends QuestionPageView {

    public interface ICloseCallback {
        void onClosing();
    }

    public FinishingView(Context context) {
        super(context);
    }

    public FinishingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(FinishingDO finishingDO, final ICloseCallback closeCallback) {
        itemContainer.removeAllViews();
        titleView.setText(finishingDO.title);
        addItem("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeCallback != null) {
                    closeCallback.onClosing();
                }
            }
        });
    }
}
