/*
 * Shows one feedback question at a time in a bottom sheet. Its answers appear as tappable tags in
 * a two-column grid, and an optional text box appears when the question right after it is a
 * text-input question. Callers build the dialog with create and then call
 * showQuestionWithQuestionCode or showQuestion. That call shows the sheet, fills the title and
 * tags, and records question and inputQuestion, which choiceSubmit later reads. Selection is
 * stored as the selected flag on each AnswerBean. The adapter, getSelectedAnswers and the submit
 * button's enabled state all read those same flags. Submitting passes the chosen answers and any
 * typed text to FeedbackSubmitHelper, shows a thank-you toast and dismisses.
 */
package com.milavan.wireless.feedback.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.feedback.datasource.FeedbackSubmitHelper;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.aspectj.IgnoreFastClick;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDialog extends BottomSheetDialog {

    /**
     * The constructor runs before data is set, so no question can be shown until this returns. A
     * null data argument makes every later showQuestionWithQuestionCode call dismiss the dialog.
     */
    public static FeedbackDialog create(Context context, FeedbackData data) {
        FeedbackDialog dialog = new FeedbackDialog(context);
        dialog.setFeedbackData(data);
        return dialog;
    }

    private ImageView ivClose;
    private TextView tvTitle;
    private RecyclerView rvTags;
    private TextView tvSubmit;

    private TagsAdapter adapter;

    private FeedbackData data;

    private FeedbackData.QuestionBean question;
    private EditText editText;
    private FeedbackData.QuestionBean inputQuestion;

    /**
     * setContentView has to come before initView, because initView finds its views in that layout.
     * The sheet container is made transparent so the layout's own background shows through. Its
     * peek height is 453dp, and setHideable(false) stops it from being dragged closed; only the
     * close icon or a submit dismisses it.
     */
    public FeedbackDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.feedback_selector_dialog);
        Window window = getWindow();
        if (window != null) {
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(DensityUtil.dp2px(context, 453));
            behavior.setHideable(false);
        }
        initView();
    }

    private void setFeedbackData(FeedbackData data) {
        this.data = data;
    }

    /**
     * 根据问题code 找到对应的问题，并展示给用户
     *
     * @param questionCode 问题的code
     */
    public void showQuestionWithQuestionCode(String questionCode) {
        // A missing data object or an unknown code both end with the dialog dismissed rather than
        // left empty on screen.
        FeedbackData _fbData = data;
        if (_fbData != null) {
            FeedbackData.QuestionBean question = _fbData.getQuestionByCode(questionCode);
            if (question != null) {
                showQuestion(question);
                return;
            }
        }
        dismiss();
    }

    /**
     * 将问题展示给用户
     *
     * @param question 问题
     */
    public void showQuestion(FeedbackData.QuestionBean question) {
        // A null question dismisses the dialog. Otherwise the dialog is shown first and then
        // refilled, so one instance can move from question to question. findNextTextInputQuestion
        // must run before setQuestionType, because setQuestionType reads the inputQuestion it
        // sets.
        if (question == null) {
            dismiss();
            return;
        }
        if (!isShowing()) {
            show();
        }
        this.question = question;
        tvTitle.setText(question.getTitle());
        List<FeedbackData.AnswerBean> answerDTOList = question.getAnswerDTOList();
        adapter.setTags(answerDTOList);
        findNextTextInputQuestion(question);
        setQuestionType(question.getQuestionType());
    }

    /**
     * 在问题列表中，找到紧挨着目标问题的下一个，找出问题类型为文字输入的问题。
     * 如果是找到，则为这个答案添加一个输入框，以便输入文字
     *
     * @param question 目标问题
     */
    private void findNextTextInputQuestion(FeedbackData.QuestionBean question) {
        // inputQuestion is cleared first so a text box from the previous question is not carried
        // over. For example, with questions [A choice, B text input], showing A (index 0) checks
        // index 1 and picks B. Showing B checks index 2, where there is nothing to pick. B must
        // have at least one answer, because its first answer supplies both the hint and the holder
        // for the typed text.
        inputQuestion = null;
        FeedbackData _fbData = data;
        if (_fbData != null) {
            int index = _fbData.getQuestionIndexOf(question);
            if (index != -1) {
                FeedbackData.QuestionBean nextQuestion = _fbData.getQuestionByIndex(index + 1);
                if (nextQuestion != null
                        && nextQuestion.getQuestionType() == FeedbackData.QUESTION_TYPE_INPUT_TEXT
                        && nextQuestion.getAnswerDTOList().size() > 0) {
                    inputQuestion = nextQuestion;
                }
            }
        }
    }

    private void setQuestionType(int type) {
        // The box is cleared on every question change. Any type other than
        // QUESTION_TYPE_MULTIPLE_CHOICE is handled as single choice.
        editText.setText(null);
        adapter.setMultipleChoice(type == FeedbackData.QUESTION_TYPE_MULTIPLE_CHOICE);
        if (inputQuestion != null && inputQuestion.getAnswerDTOList().size() > 0) {
            editText.setVisibility(View.VISIBLE);
            editText.setHint(inputQuestion.getAnswerDTOList().get(0).getTitle());
        } else {
            editText.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ivClose = findViewById(R.id.feedback_selector_dialog_iv_close);
        tvTitle = findViewById(R.id.feedback_selector_dialog_tv_title);
        rvTags = findViewById(R.id.feedback_selector_dialog_rv_tags);
        tvSubmit = findViewById(R.id.feedback_selector_dialog_tv_submit);
        editText = findViewById(R.id.feedback_selector_dialog_et);

        // The layout has two spans, and orientation 1 is StaggeredGridLayoutManager.VERTICAL. The
        // decoration adds 7dp on every side of each tag, so two neighbouring tags end up 14dp
        // apart.
        RecyclerView.LayoutManager layoutManager =new StaggeredGridLayoutManager(2, 1);
        rvTags.setLayoutManager(layoutManager);
        rvTags.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = DensityUtil.dip2px(view.getContext(), 7);
                outRect.set(space, space, space, space);
            }
        });
        adapter = new TagsAdapter();
        rvTags.setAdapter(adapter);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceSubmit();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void choiceSubmit() {
        // The button's enabled state mirrors changeSubmitBtnStatus: it is only enabled while at
        // least one answer of the current question is selected.
        if (!tvSubmit.isEnabled()) {
            return;
        }
        // 提交
        if (question != null && data != null) {
            FeedbackSubmitHelper helper = FeedbackSubmitHelper.create(data);
            List<FeedbackData.AnswerBean> answers = getSelectedAnswers();
            for (FeedbackData.AnswerBean answer : answers) {
                helper.addAnswer(question, answer);
            }
            // Text is sent only when it is non-empty. It is written into the input question's
            // first answer bean before being added, so that shared bean keeps the typed content.
            if (inputQuestion != null && inputQuestion.getAnswerDTOList().size() > 0) {
                String textInput = editText.getText().toString();
                if (!TextUtils.isEmpty(textInput)) {
                    FeedbackData.AnswerBean answerText = inputQuestion.getAnswerDTOList().get(0);
                    answerText.setAnswerContent(textInput);
                    helper.addAnswer(inputQuestion, answerText);
                }
            }
            helper.submit();
        }
        ToastUtil.show(getContext(), "感谢反馈！");
        dismiss();
    }

    /**
     * 获取所有选中的答案
     */
    private List<FeedbackData.AnswerBean> getSelectedAnswers() {
        // Returns a new list that may be empty but is never null. Only answers of the current
        // question with selected set are included, in list order.
        List<FeedbackData.AnswerBean> selected = new ArrayList<>();
        if (question != null) {
            List<FeedbackData.AnswerBean> answers = question.getAnswerDTOList();
            if (answers != null) {
                for (FeedbackData.AnswerBean answer : answers) {
                    if (answer.isSelected()) {
                        selected.add(answer);
                    }
                }
            }
        }
        return selected;
    }

    /**
     * 根据选中的答案，更改提交按钮的状态
     */
    private void changeSubmitBtnStatus() {
        // This is called after every click and every bind, so the button follows the selected
        // flags as they change.
        tvSubmit.setEnabled(getSelectedAnswers().size() > 0);
    }

    /**
     * list is the question's own answer list, held by reference. Toggling selected here changes
     * the same beans that getSelectedAnswers and choiceSubmit later read.
     */
    private class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.VH> {

        private List<FeedbackData.AnswerBean> list;

        private boolean isMultipleChoice;

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(createTagTextView(parent));
        }

        /**
         * Each tag is a single-line TextView that ends in an ellipsis, with 10dp horizontal and
         * 12dp vertical padding. Its colours are set later by changeSelectedView.
         */
        private View createTagTextView(@NonNull ViewGroup parent) {
            Context context = parent.getContext();
            TextView tvTag = new TextView(context);
            tvTag.setTextColor(Color.parseColor("#222222"));
            tvTag.setMaxLines(1);
            tvTag.setEllipsize(TextUtils.TruncateAt.END);
            tvTag.setTextSize(15);
            tvTag.setBackgroundResource(R.drawable.feedback_selector_dialog_item_bg);
            tvTag.setGravity(Gravity.CENTER);
            int horizontalPadding = DensityUtil.dip2px(context, 10);
            int verticalPadding = DensityUtil.dip2px(context, 12);
            tvTag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            return tvTag;
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, int position) {
            final FeedbackData.AnswerBean item = getItem(position);
            if (item == null) {
                return;
            }
            holder.tvTag.setText(item.getTitle());
            // The position is read again at click time through getAdapterPosition, because the
            // bound position can be out of date after a full refresh. A position with no item,
            // such as -1, makes getItem return null and the click is ignored. Multiple choice
            // toggles and repaints only this tag. Single choice goes through singleSelected, which
            // repaints all tags.
            holder.tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                @IgnoreFastClick
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    FeedbackData.AnswerBean answer = getItem(pos);
                    if (answer == null) {
                        return;
                    }
                    if (isMultipleChoice) {
                        answer.setSelected(!answer.isSelected());
                        changeSelectedView(holder, answer);
                    } else {
                        singleSelected(answer);
                    }
                    changeSubmitBtnStatus();
                }
            });
            changeSelectedView(holder, item);
        }

        private void singleSelected(FeedbackData.AnswerBean answer) {
            if (answer == null) {
                return;
            }
            // Tapping the tag that is already selected does nothing, so in single choice an answer
            // cannot be deselected.
            if (answer.isSelected()) {
                return;
            }
            // 设置选中一个
            if (this.list != null && this.list.size() > 0) {
                for (FeedbackData.AnswerBean ans : this.list) {
                    // The loop compares by identity. For example, with [a, b, c] and a selected,
                    // tapping c leaves a=false, b=false and c=true. notifyDataSetChanged then
                    // rebinds every tag so the colours update.
                    ans.setSelected(ans == answer);
                }
            }
            notifyDataSetChanged();
        }

        private void changeSelectedView(VH holder, FeedbackData.AnswerBean item) {
            TextView tvTag = holder.tvTag;
            // Selected tags get blue text on a light blue fill, and unselected ones get dark text
            // on a light grey fill.
            if (item.isSelected()) {
                tvTag.setTextColor(Color.parseColor("#0095FF"));
                setBackgroundShapeColor(tvTag, Color.parseColor("#E8F5FF"));
            } else {
                tvTag.setTextColor(Color.parseColor("#222222"));
                setBackgroundShapeColor(tvTag, Color.parseColor("#F9F9F9"));
            }
            changeSubmitBtnStatus();
        }

        private void setBackgroundShapeColor(@NonNull View v, int color) {
            Drawable background = v.getBackground();
            // mutate() gives this view its own drawable state, so setColor does not recolour other
            // tags that share the same background resource. If the background is not a
            // GradientDrawable, only the text colour changes.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(color);
            }
        }

        public FeedbackData.AnswerBean getItem(int position) {
            // Returns null when there is no list or the position is out of range. Callers use that
            // null to skip binding or ignore a click.
            if (this.list != null && position >= 0 && position < this.list.size()) {
                return this.list.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return this.list == null ? 0 : this.list.size();
        }

        /**
         * showQuestion calls this and then setMultipleChoice, so a question change triggers two
         * full rebinds.
         */
        public void setTags(List<FeedbackData.AnswerBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public void setMultipleChoice(boolean multipleChoice) {
            this.isMultipleChoice = multipleChoice;
            notifyDataSetChanged();
        }

        private class VH extends RecyclerView.ViewHolder {
            private TextView tvTag;

            public VH(View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder always passes the TextView built by
                // createTagTextView.
                this.tvTag = (TextView) itemView;
            }
        }
    }
}
