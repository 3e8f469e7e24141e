package unnamed;

import android.view.View;
import android.widget.RatingBar;

import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;

/**
 * A star picked on a rush order not yet evaluated: the comment box and the submit button show, and
 * the label names the score (1 to 5; other values hide it).
 */
public class StarBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final SendRushOrderDetailFragment fragment;

    public StarBarChangeListener(SendRushOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        fragment.mEvaluateRelativeLayout.setVisibility(View.VISIBLE);
        fragment.mSubmitEvaluate.setVisibility(View.VISIBLE);
        fragment.mStarStatus.setVisibility(View.VISIBLE);
        switch ((int) rating) {
            case 1:
                fragment.mStarStatus.setText("非常不满意");
                break;
            case 2:
                fragment.mStarStatus.setText("不满意");
                break;
            case 3:
                fragment.mStarStatus.setText("一般");
                break;
            case 4:
                fragment.mStarStatus.setText("满意");
                break;
            case 5:
                fragment.mStarStatus.setText("非常满意");
                break;
            default:
                fragment.mStarStatus.setVisibility(View.GONE);
                break;
        }
    }
}
