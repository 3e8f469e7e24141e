package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;

/**
 * Counts the evaluation comment against its 100-character limit: past it, the count turns red and
 * submitting is off.
 */
public class EvaluateTextWatcher implements TextWatcher {
    private final SendRushOrderDetailFragment fragment;

    public EvaluateTextWatcher(SendRushOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.length() > 100) {
            fragment.mSubmitEvaluate.setEnabled(false);
            fragment.mEvaluateLenTextView.setTextColor(fragment.getResources().getColor(R.color.red2));
        } else {
            fragment.mSubmitEvaluate.setEnabled(true);
            fragment.mEvaluateLenTextView.setTextColor(fragment.getResources().getColor(R.color.gray12));
        }
        fragment.mEvaluateLenTextView.setText(text.length() + "/100");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
