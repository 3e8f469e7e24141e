package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.milavan.wireless.activities.fragments.SendHintFragment;

/**
 * The title bar's back button while the send flow shows its step one: it does what the back key
 * does there (the sending activity moves to the step before, or closes).
 */
public class BackToStepOneListener implements View.OnClickListener {
    private final SendHintFragment fragment;

    public BackToStepOneListener(SendHintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }
}
