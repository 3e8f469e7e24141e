package com.milavan.wireless.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The parcel privacy card, shown as the package list shows it: it opens closed, a tap on the
 * envelope shows the card with its words and the share button, and the close button takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagePrivacyCardDialogTest {

    @Test
    public void envelopeOpensTheCardAndCloseTakesItAway() {
        StartedImageLoader.start();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyCardDialogDTO card = new PrivacyCardDialogDTO();
        card.content = "Your phone number is hidden on 12 parcels";
        card.tips = "Privacy number on";
        PackagePrivacyCardDialog dialog = new PackagePrivacyCardDialog();
        dialog.setCardViewModel(card);
        dialog.showAllowingStateLoss(screen.getSupportFragmentManager(), "PackagePrivacyCardDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());

        View root = dialog.getView();
        View cardView = root.findViewById(R.id.privacy_card_view);
        View share = root.findViewById(R.id.privacy_card_tv_share);
        assertEquals(View.GONE, cardView.getVisibility());
        assertEquals(View.GONE, share.getVisibility());

        root.findViewById(R.id.privacy_card_iv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cardView.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals("Your phone number is hidden on 12 parcels",
                ((TextView) root.findViewById(R.id.package_privacy_card_view_tv_content)).getText().toString());

        root.findViewById(R.id.privacy_card_tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
