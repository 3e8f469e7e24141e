package unnamed;

import android.view.View;

import com.milavan.wireless.activities.fragments.SendFragment;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * An entry of the send page: opens the send flow (choose a station, fill the receiver, order).
 */
public class SendStationClickListener implements View.OnClickListener {
    private final SendFragment fragment;

    public SendStationClickListener(SendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Nav.from(fragment.getActivity()).toUri("guoguo://go/sendpackage");
    }
}
