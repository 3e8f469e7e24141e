/*
 * Hosts the send-reservation flow. onCreate takes an optional CNSendableOrder from the extras,
 * which fragments can read through getSendableOrder, and starts with the order fragment, which
 * gets the same extras as arguments. Back presses finish the activity while the result fragment
 * exists, ask for confirmation while the order fragment is visible, and otherwise use the default
 * behaviour.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.SendReservationOrderFragment;
import com.milavan.wireless.mvp.activities.fragments.SendReservationResultFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import java.io.Serializable;

public class SendReservationActivity extends BaseFragmentActivity {
    /**
     * Null when the extras are absent or have no "sendableOrder"; the cast throws
     * ClassCastException if a different Serializable is stored under that key.
     */
    private CNSendableOrder sendableOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNreserveorder");
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("sendableOrder");
            if (serializable != null) {
                sendableOrder = (CNSendableOrder) serializable;
            }
        }

        SendReservationOrderFragment sendReservationOrderFragment = new SendReservationOrderFragment();
        // The whole extras bundle is passed on, which may be null, so the fragment sees every key
        // the caller supplied.
        sendReservationOrderFragment.setArguments(getIntent().getExtras());
        CNFragmentController.initFragment(getSupportFragmentManager(), sendReservationOrderFragment, SendReservationOrderFragment.TAG);
    }

    @Override
    public BasePresenter getPresenter() {
        // This activity has no presenter.
        return null;
    }

    public CNSendableOrder getSendableOrder() {
        return sendableOrder;
    }

    @Override
    public void onBackPressed() {
        // While the result fragment is shown, back closes the activity and the order-fragment
        // check below is skipped.
        if (null != getSupportFragmentManager().findFragmentByTag(SendReservationResultFragment.TAG)) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SendReservationOrderFragment.TAG);
        // The dialog appears only when the order fragment is attached and visible. Confirming runs
        // the listener that finishes the activity.
        if (fragment != null && fragment.isVisible()) {
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setNoTitlebar(true)
                    .setMessage(R.string.sender_alert_send_package)
                    .setPositiveButton(R.string.sender_confirm_ok, new SendReservationActivity$1(this))
                    .setNegativeButton(R.string.confirm_cancel, null)
                    .create();
            dialog.show();
        } else {

            // Used when neither fragment matched, for example when the order fragment exists but
            // is hidden.
            super.onBackPressed();
        }
    }
}
