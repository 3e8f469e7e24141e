package unnamed;

import android.view.View;

import com.milavan.wireless.activities.GuideActivity;

/**
 * Tap on the last intro page: goes on to the home page and closes the intro.
 */
public class GuideStartClickListener implements View.OnClickListener {
    private final GuideActivity activity;

    public GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GuideActivity.runGoHomeAndFinish(activity);
    }
}
