package unnamed;

import android.view.View;

import com.milavan.wireless.postman.presentation.view.fragment.BookingSendServiceFragment;

/**
 * The arrow on the booking-time sheet folds the sheet away.
 */
public class PullUpArrowClickListener implements View.OnClickListener {
    final BookingSendServiceFragment fragment;

    public PullUpArrowClickListener(BookingSendServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ContentClickListener.close(fragment);
    }
}
