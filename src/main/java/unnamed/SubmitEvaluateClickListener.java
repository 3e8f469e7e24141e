package unnamed;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;
import com.milavan.wireless.statistics.MilavanStatistics;

/**
 * Sends the courier evaluation of a rush order: the stars picked and the comment. Both are kept on
 * the fragment, which shows them once the presenter reports success.
 */
public class SubmitEvaluateClickListener implements View.OnClickListener {
    private final SendRushOrderDetailFragment fragment;

    public SubmitEvaluateClickListener(SendRushOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mEvaluateRate = (int) fragment.mStarBar.getRating();
        MilavanStatistics.ctrlClick("graporderdetail_submit", "args", "" + fragment.mEvaluateRate);
        fragment.mEvaluateContent = fragment.mEvaluateEditView.getText().toString();
        fragment.mPresenter.submitCourierEvaluate(fragment.mOrderId, String.valueOf(fragment.mEvaluateRate), fragment.mEvaluateContent);
    }
}
