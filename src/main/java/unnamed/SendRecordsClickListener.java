package unnamed;

import android.view.View;

import com.milavan.wireless.activities.fragments.SendFragment;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * An entry of the send page: opens the send records.
 */
public class SendRecordsClickListener implements View.OnClickListener {
    private final SendFragment fragment;

    public SendRecordsClickListener(SendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Nav.from(fragment.getActivity()).toUri("guoguo://go/sender_record");
    }
}
