/*
 * A two-option question row: setQuesetion fills a title and up to two radio options from a list,
 * hiding whatever is missing, and a RadioGroup listener reports each selection. When an option is
 * checked, it gets the chosen color, the other is grayed, and the listener gets the stored title
 * with the checked option's text. The title and choices are kept in fields so that the selection
 * callback can report which question the answer belongs to.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

import java.util.List;

public class LogisticDetailFeedbackSingleChoiceLayout extends RelativeLayout {
    /**
     * Only the first two entries are ever used.
     */
    private List<String> choices;
    private OnChoiceListener choiceListener;
    private Context mContext;
    /**
     * Stored as given, even if null or empty, and passed unchanged to the listener.
     */
    private String mTitle;
    private RadioGroup answerGroup;
    private RadioButton noButton;
    private TextView questionView;
    private RadioButton yesButton;

    /**
     * Called with the question title and the chosen option's text.
     */
    public interface OnChoiceListener {
        void choice(String str, String str2);
    }

    public LogisticDetailFeedbackSingleChoiceLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailFeedbackSingleChoiceLayout(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LogisticDetailFeedbackSingleChoiceLayout(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.mContext).inflate(R.layout.milavan_logistic_detail_feedback_single_choice_layout, this);
        this.questionView = (TextView) findViewById(R.id.feedback_question_tv);
        this.answerGroup = (RadioGroup) findViewById(R.id.feedback_answer_rg);
        this.yesButton = (RadioButton) findViewById(R.id.yes_rb);
        this.noButton = (RadioButton) findViewById(R.id.no_rb);
        this.answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { // from class: com.taobao.cainiao.logistic.ui.view.component.LogisticDetailFeedbackSingleChoiceLayout.1
            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Stays empty for any other id, such as -1 when the group's check is cleared, so
                // the listener can then receive an empty answer.
                String str = "";
                if (i == R.id.yes_rb) {
                    // Only one option is highlighted at a time: the checked one gets the chosen
                    // color and the other is reset to dark gray.
                    LogisticDetailFeedbackSingleChoiceLayout.this.yesButton.setTextColor(LogisticDetailFeedbackSingleChoiceLayout.this.mContext.getResources().getColor(R.color.logistic_detail_mutiline_chosed_color));
                    LogisticDetailFeedbackSingleChoiceLayout.this.noButton.setTextColor(LogisticDetailFeedbackSingleChoiceLayout.this.mContext.getResources().getColor(R.color.logistic_detail_darkgray_text));
                    // The reported answer is the button's text, which setQuesetion took from the
                    // choices list.
                    str = LogisticDetailFeedbackSingleChoiceLayout.this.yesButton.getText().toString();
                } else if (i == R.id.no_rb) {
                    LogisticDetailFeedbackSingleChoiceLayout.this.noButton.setTextColor(LogisticDetailFeedbackSingleChoiceLayout.this.mContext.getResources().getColor(R.color.logistic_detail_mutiline_chosed_color));
                    LogisticDetailFeedbackSingleChoiceLayout.this.yesButton.setTextColor(LogisticDetailFeedbackSingleChoiceLayout.this.mContext.getResources().getColor(R.color.logistic_detail_darkgray_text));
                    str = LogisticDetailFeedbackSingleChoiceLayout.this.noButton.getText().toString();
                }
                if (LogisticDetailFeedbackSingleChoiceLayout.this.choiceListener != null) {
                    LogisticDetailFeedbackSingleChoiceLayout.this.choiceListener.choice(LogisticDetailFeedbackSingleChoiceLayout.this.mTitle, str);
                }
            }
        });
    }

    /**
     * Can be called again to reuse the row, since each part is shown or hidden anew. It does not
     * clear an existing check, so a previous selection stays.
     */
    public void setQuesetion(String str, List<String> list) {
        this.mTitle = str;
        this.choices = list;
        if (!TextUtils.isEmpty(this.mTitle)) {
            this.questionView.setVisibility(0);
            this.questionView.setText(this.mTitle);
        } else {
            this.questionView.setVisibility(8);
        }
        List<String> list2 = this.choices;
        // A null or empty list hides the whole answer group, option buttons included.
        if (list2 != null && list2.size() > 0) {
            this.answerGroup.setVisibility(0);
            // An empty first entry hides only the yes button; the group stays visible.
            if (!TextUtils.isEmpty(this.choices.get(0))) {
                this.yesButton.setVisibility(0);
                this.yesButton.setText(this.choices.get(0));
            } else {
                this.yesButton.setVisibility(8);
            }
            List<String> list3 = this.choices;
            // A one-entry list or an empty second entry hides the no button; for example, a list
            // holding only "Yes" shows a single option.
            if (list3.size() > 1 && !TextUtils.isEmpty(list3.get(1))) {
                this.noButton.setVisibility(0);
                this.noButton.setText(this.choices.get(1));
                return;
            }
            this.noButton.setVisibility(8);
            return;
        }
        this.answerGroup.setVisibility(8);
    }

    public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.choiceListener = onChoiceListener;
    }
}
