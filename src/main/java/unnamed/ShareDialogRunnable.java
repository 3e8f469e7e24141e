package unnamed;

import android.content.DialogInterface;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;
import com.milavan.wireless.statistics.MilavanStatistics;

/**
 * Asks whether to share the rush order's coupon: confirming shares it, declining closes the
 * dialog.
 */
public class ShareDialogRunnable implements Runnable {
    private final SendRushOrderDetailFragment fragment;

    public ShareDialogRunnable(SendRushOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new CustomDialog.Builder(fragment.mActivity)
                .setMessage(fragment.mActivity.getString(R.string.postman_coupon_share))
                .setNegativeButton(fragment.mActivity.getString(R.string.postman_coupon_share_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MilavanStatistics.ctrlClick("accepptcoupon");
                        dialog.dismiss();
                        fragment.mPresenter.getShareCoupon().shareCoupon(fragment.mActivity);
                    }
                })
                .setPositiveButton(fragment.getString(R.string.postman_coupon_share_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MilavanStatistics.ctrlClick("rejectcoupon");
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
