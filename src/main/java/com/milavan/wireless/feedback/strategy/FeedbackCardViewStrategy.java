package com.milavan.wireless.feedback.strategy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.milavan.wireless.feedback.dialog.FeedbackDialog;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.mvp.view.IFeedbackView;

/**
 * The satisfaction card: a card showing the feedback title; a tap opens the feedback dialog on
 * its first question.
 */
public class FeedbackCardViewStrategy implements FeedbackViewStrategy {

    @Override
    public IFeedbackView getView(Context context, FeedbackData feedbackData) {
        return new FeedbackCardView(context, feedbackData);
    }

    public static class FeedbackCardView extends TextView implements IFeedbackView {
        public FeedbackCardView(final Context context, final FeedbackData feedbackData) {
            super(context);
            setText(feedbackData.getTitle());
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackDialog dialog = FeedbackDialog.create(context, feedbackData);
                    if (feedbackData.getQuestionDTOList() != null && !feedbackData.getQuestionDTOList().isEmpty()) {
                        dialog.showQuestion(feedbackData.getQuestionDTOList().get(0));
                    }
                }
            });
        }

        @Override
        public void showSubmitFeedFailure() {
            Toast.makeText(getContext(), R.string.feedback_card_submit_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showSubmitFeedSuccess() {
            Toast.makeText(getContext(), R.string.feedback_card_submit_success, Toast.LENGTH_SHORT).show();
        }
    }
}
