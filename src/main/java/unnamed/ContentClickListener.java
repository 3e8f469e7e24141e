package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.milavan.wireless.postman.presentation.view.fragment.BookingSendServiceFragment;

/**
 * A tap on the booking-time sheet outside its panel closes the sheet.
 */
public class ContentClickListener implements View.OnClickListener {
    final BookingSendServiceFragment fragment;

    public ContentClickListener(BookingSendServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        close(fragment);
    }

    static void close(BookingSendServiceFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragment.isAdded() && fragmentManager != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
