/*
 * Shows a form for sending one red packet: an amount field, a comment field, a live "￥" total and
 * a send button. A preset amount and comment arrive in the arguments bundle built by newInstance,
 * are read in onCreate and are put into the fields when the view is built. CashierInputFilter
 * limits the amount field, and a watcher enables the button only for a non-zero entry. A send
 * click checks the amount range, fills in a default comment if needed, and hands everything to the
 * host through IRedPacketBehaviour, which is taken in onAttach and dropped in onDetach.
 */
package com.milavan.wireless.im.ui.packet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedPacketSendFragment extends Fragment {

    private static final String TAG = RedPacketSendFragment.class.getSimpleName();

    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same strings for
     * the presets to arrive.
     */
    public static final String RED_PACKET_AMOUNT = "red_packet_amount";
    public static final String RED_PACKET_COMMENTS = "red_packet_comments";

    private String mAmount;
    private String mComments;
    private View mRootView;
    private EditText redPacketAmountView;
    private EditText redPacketCommentView;
    private Button sendButton;

    /**
     * Host activity captured in onAttach; it stays null when the host does not implement the
     * interface, and then send clicks do nothing.
     */
    private IRedPacketBehaviour mListener;

    public RedPacketSendFragment() {
    }

    /**
     * Values go into arguments rather than constructor parameters, so they come back when the
     * system recreates the fragment through the empty constructor.
     */
    public static RedPacketSendFragment newInstance(String amount, String comments) {
        RedPacketSendFragment fragment = new RedPacketSendFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RED_PACKET_AMOUNT, amount);
        bundle.putString(RED_PACKET_COMMENTS, comments);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAmount = getArguments().getString(RED_PACKET_AMOUNT);
            mComments = getArguments().getString(RED_PACKET_COMMENTS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_send_red_packet, container, false);
        initView();
        return mRootView;
    }

    /**
     * Every lookup goes through mRootView, so this must run only after onCreateView has inflated
     * it.
     */
    private void initView() {

        TextView redPacketSendResultView = (TextView) mRootView.findViewById(R.id.red_packet_amount_result);
        sendButton = (Button) mRootView.findViewById(R.id.red_packet_send_btn);

        redPacketAmountView = (EditText) mRootView.findViewById(R.id.red_packet_amount);
        // Numeric keyboard with a decimal point; the filter set below still has to reject things
        // such as a second point.
        int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        redPacketAmountView.setInputType(inputType);
        redPacketAmountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();

                // Empty text or a lone "0" disables the button and shows ￥0.00; anything else,
                // e.g. "0." or "12.5", enables it and shows the text as typed.
                if (!TextUtils.isEmpty(amount)) {
                    if (amount.startsWith("0") && amount.length() == 1) { // 如果输入的首位是0，且长度为1，则按钮不可点击
                        sendButton.setEnabled(false);
                        sendButton.setBackgroundResource(R.drawable.red_packet_send_btn_bg);
                        amount = "0.00";
                    } else {
                        sendButton.setEnabled(true);
                        sendButton.setBackgroundResource(R.drawable.red_packet_send_btn_foucs_bg);
                    }
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setBackgroundResource(R.drawable.red_packet_send_btn_bg);
                    amount = "0.00";
                }

                redPacketSendResultView.setText("￥" + amount);
            }
        });
        // The filter and the watcher are installed before the preset amount, so setText runs
        // mAmount through the filter and also updates the button and the total label.
        InputFilter[] filters = {new CashierInputFilter()};
        redPacketAmountView.setFilters(filters);
        if (!TextUtils.isEmpty(mAmount)) {
            redPacketAmountView.setText(mAmount);
        }

        redPacketCommentView = (EditText) mRootView.findViewById(R.id.red_packet_comments);
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Once the existing comment is longer than 100 characters, every insertion is
                // replaced by an empty string; returning null keeps the input as typed.
                if (dest.toString().length() > 100) {
                    return "";
                }
                return null;
            }
        };
        redPacketCommentView.setFilters(new InputFilter[]{lengthfilter});
        if (!TextUtils.isEmpty(mComments)) {
            redPacketCommentView.setText(mComments);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a host listener the whole click is ignored, validation included.
                if (mListener != null) {
                    Editable editable = redPacketAmountView.getText();
                    if (editable != null && editable.length() > 0) {
                        String amount = editable.toString();
                        try {
                            float amountFlt = Float.parseFloat(amount);
                            // The accepted range is above 0 and at most 200: 200 passes, while
                            // 200.01 and 0.0 are refused with a toast.
                            if (amountFlt > 200 || amountFlt <= 0) {
                                Toast.makeText(getActivity(), "单个红包金额最多不可超过200元", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "最大金额上限200元", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, e.getMessage());
                            return;
                        }
                    } else {
                        redPacketAmountView.setFocusable(true);
                        Toast.makeText(getActivity(), "请输入红包金额！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Editable commentable = redPacketCommentView.getText();
                    // An empty comment is replaced in the field itself with a default thank-you
                    // text, then read back.
                    if (commentable == null || commentable.length() <= 0) {
                        redPacketCommentView.setText("感谢帮忙！");
                        commentable = redPacketCommentView.getText();
                    }
                    // Always one packet of the individual type (code 1), with the amount passed as
                    // the raw field text.
                    mListener.createRedPacket(RedPacketType.INDIVIDUAL.original(), editable.toString(), 1, commentable.toString());
                }
            }
        });
    }

    /**
     * Currency input filter: digits and one point, at most two digits typed after the point, no
     * digit after a lone leading zero, and a value not above 99999. Returning "" or an empty slice
     * of dest drops the insertion.
     */
    public class CashierInputFilter implements InputFilter {
        private static final float MAX_VALUE = 99999;
        private static final String POINTER = ".";
        private static final String ZERO = "0";
        private static final int POINTER_LENGTH = 2;
        public Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = dest.toString();
            // An empty source is a deletion; returning "" lets it go through.
            if (TextUtils.isEmpty(sourceText)) {
                return "";
            }
            Matcher matcher = mPattern.matcher(source);
            if (destText.contains(POINTER)) {
                if (!matcher.matches()) {
                    return "";
                } else {
                    if (POINTER.equals(source)) {
                        return "";
                    }
                }
                // This is the distance from the point to the insertion end: for dest "1.23" with
                // the cursor at 4 it is 3, so a third decimal is dropped, while at "1.2" it is 2
                // and the digit is kept.
                int index = destText.indexOf(POINTER);
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            } else {
                if (!matcher.matches()) {
                    return "";
                } else {
                    // A point cannot start the text, and after a lone "0" only a point may follow,
                    // so "05" is refused while "0.5" can be built.
                    if ((POINTER.equals(source)) && TextUtils.isEmpty(destText)) {
                        return "";
                    }
                    if (ZERO.equals(destText) && !POINTER.equals(sourceText)) {
                        return "";
                    }
                }
            }
            // The value is checked as if the source were appended at the end: "9999"+"9" gives
            // 99999 and passes, while "99999"+"1" is refused.
            double number = Double.parseDouble(destText + sourceText);
            if (number > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
            // For a plain insertion dstart equals dend, so this is just the source text.
            return dest.subSequence(dstart, dend) + sourceText;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement IRedPacketBehaviour, only an error is logged and
        // mListener stays null.
        if (context instanceof IRedPacketBehaviour) {
            mListener = (IRedPacketBehaviour) context;
        } else {
            Log.e(TAG, "Cannot convert to IRedPacketBehaviour.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        mListener = null;
    }

    /**
     * Host contract: type is a RedPacketType code, amount is the entered text, number is the
     * packet count and comments is the note.
     */
    public interface IRedPacketBehaviour {
        void createRedPacket(int type, String amount, int number, String comments);
    }

}
