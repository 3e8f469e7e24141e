package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.LogisticsMessageListFragment;

/**
 * The title bar's back button of the logistics message list: the same as the back key.
 */
public class BackButtonListener implements View.OnClickListener {
    private final LogisticsMessageListFragment fragment;

    public BackButtonListener(LogisticsMessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
