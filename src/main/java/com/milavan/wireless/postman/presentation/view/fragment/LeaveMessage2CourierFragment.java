/*
 * Lets the user write a short message for the courier, either by typing or by tapping preset
 * labels that are appended to the input. The label grid is filled from the list given to the
 * constructor, a counter tracks the input length, and an initial message can be preloaded. Confirm
 * hands the current text to the registered OnSelectListener and then pops the fragment. A tap on
 * the surrounding root view pops it with no result. State is set in fields before the view exists
 * and applied once in onViewCreated.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.presentation.view.model.Label;
import com.milavan.wireless.uikit.view.component.ClearEditText;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;

import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.FragmentNavigator;

public class LeaveMessage2CourierFragment extends BaseFragment {

    /**
     * Checked only by the label click handler in this class; typed text is merely counted.
     */
    public static final int TEXT_MAX_LENGTH = 20;

    private View mContentView;

    private TextView mTextNumber;

    private TextView mConfirm;

    private ClearEditText mInputMessage;

    private GridView mLabelGridView;

    private LinearLayout mMessageArea;

    private List<Label> mMessageLabels;

    /**
     * Read only in onViewCreated through initUserInput, so setCourierMessage changes the shown
     * text only when called before the view is set up.
     */
    private String mCourierMessage;

    private OnSelectListener mOnSelectListener;

    public LeaveMessage2CourierFragment() {
    }

    /**
     * These values live only in fields. A fragment recreated through the empty constructor has
     * null labels, and LabelAdapter then shows no labels.
     */
    public LeaveMessage2CourierFragment(List<Label> messageLabels, String courierMessage) {
        this.mMessageLabels = messageLabels;
        mCourierMessage = courierMessage;
    }

    public void setCourierMessage(String courierMessage) {
        mCourierMessage = courierMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(AppResources.LayoutIds.postman_courier_message, container, false);

        findViewByIds(mContentView);

        return mContentView;
    }

    private void findViewByIds(View contentView) {
        mTextNumber = (TextView) contentView.findViewById(AppResources.ViewIds.text_number);
        mConfirm = (TextView) contentView.findViewById(AppResources.ViewIds.text_confirm);
        mInputMessage = (ClearEditText) contentView.findViewById(AppResources.ViewIds.input_message);
        mLabelGridView = (GridView) contentView.findViewById(AppResources.ViewIds.message_label);
        mMessageArea = (LinearLayout) contentView.findViewById(AppResources.ViewIds.message_area);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The root view acts as a backdrop: tapping it closes the fragment without calling the
        // listener.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.popBack(getFragmentManager(), LeaveMessage2CourierFragment.this);
            }
        });

        // The empty listener makes the message area consume its own taps, so taps inside it do not
        // reach the root view and close the fragment.
        mMessageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is optional; without one, confirm only closes the fragment. The
                // text is passed as is and may be empty.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onMessageSelected(mInputMessage.getText().toString());
                }

                FragmentNavigator.popBack(getFragmentManager(), LeaveMessage2CourierFragment.this);

            }
        });

        // initInputNumber runs before initUserInput so its watcher is already registered when the
        // preloaded message is set, keeping the counter in step.
        initMessageLabel();
        initInputNumber();
        initUserInput();
    }

    private void initMessageLabel() {

        LabelAdapter adapter = new LabelAdapter(getActivity(), mMessageLabels);
        mLabelGridView.setAdapter(adapter);

        mLabelGridView.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Label label = (Label) parent.getAdapter().getItem(position);
                    String originMessage = mInputMessage.getText().toString();
                    // The extra 1 accounts for the separator. With 15 characters typed and a
                    // 4-character label, 15 + 4 + 1 = 20 is not over the limit, so the label is
                    // appended after a separator, giving 20 characters. A 5-character label would
                    // give 21 and show the toast instead.
                    if (originMessage.length() + label.content.length() + 1 > TEXT_MAX_LENGTH) {
                        ToastUtil.show(getActivity(), getString(AppResources.StringIds.input_max_20_word));
                    } else {
                        // No separator goes before the first label, so an empty field becomes just
                        // the label text.
                        if (TextUtils.isEmpty(originMessage)) {
                            mInputMessage.setText(originMessage + label.content);
                        } else {
                            mInputMessage.setText(originMessage + "，" + label.content);
                        }
                        // Places the cursor after the new text so further typing continues from
                        // the end.
                        mInputMessage.setSelection(mInputMessage.length());
                    }

                }
            });

    }

    private void initInputNumber() {
        mInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls from label taps and
                // initUserInput, so the counter tracks the field.
                mTextNumber.setText(getString(AppResources.StringIds.leave_message_to_courier_text_number, s.length()));
            }
        });

        // Sets the counter once for the starting text, because the watcher fires only on later
        // changes.
        mTextNumber.setText(getString(AppResources.StringIds.leave_message_to_courier_text_number, mInputMessage.length()));

    }

    private void initUserInput() {
        if (!TextUtils.isEmpty(mCourierMessage)) {
            mInputMessage.setText(mCourierMessage);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    /**
     * Adapter for the label grid; a null list is reported as zero items, so the grid never asks
     * getItem or getView for a row.
     */
    class LabelAdapter extends BaseAdapter {

        private Context mContext;
        private List<Label> labels;

        public LabelAdapter(Context mContext, List<Label> labels) {
            this.mContext = mContext;
            this.labels = labels;
        }

        @Override
        public int getCount() {
            return labels == null ? 0 : labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Views are recycled: a new TextView with a 30dp row height and centred 15sp text is
            // built only when none is passed in. Colour, background and text are set on every
            // call, so a reused view shows the current label.
            if (convertView == null) {
                textView = new TextView(mContext);
                textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 30)));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(15);
            } else {
                textView = (TextView) convertView;
            }

            Label label = labels.get(position);

            textView.setTextColor(getResources().getColor(AppResources.ColorIds.gray10));
            textView.setBackgroundResource(AppResources.DrawableIds.postman_uncheck_bg);
            textView.setText(label.content);

            return textView;
        }
    }

    public interface OnSelectListener {
        void onMessageSelected(String message);
    }

}
