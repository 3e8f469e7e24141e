package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;
import com.milavan.wireless.statistics.MilavanStatistics;

/**
 * Calls the courier of a rush order: the dialler with the courier's number.
 */
public class PostmanCallClickListener implements View.OnClickListener {
    private final SendRushOrderDetailFragment fragment;
    private final String phoneNumber;

    public PostmanCallClickListener(SendRushOrderDetailFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        MilavanStatistics.ctrlClick("graporderdetail_phone");
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        fragment.startActivity(intent);
    }
}
