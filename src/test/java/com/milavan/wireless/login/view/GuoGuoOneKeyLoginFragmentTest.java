package com.milavan.wireless.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The one-key login page that LoginInitJob hands to the login SDK: it shows the number it is
 * given, asks for the privacy agreement before a one-key login, and its close button ends the
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoGuoOneKeyLoginFragmentTest {

    @Test
    public void oneKeyLoginNeedsTheAgreementAndCloseEndsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Login.init(app, "ttid", "1", LoginEnvType.ONLINE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        GuoGuoOneKeyLoginFragment fragment = new GuoGuoOneKeyLoginFragment();
        Bundle args = new Bundle();
        args.putString("number", "138****0000");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        TextView phone = fragment.getView().findViewById(R.id.one_key_login_phone);
        assertEquals("138****0000", phone.getText().toString());

        fragment.getView().findViewById(R.id.guoguo_aliuser_onekey_login_btn).performClick();
        assertEquals(app.getString(R.string.one_key_login_not_check_protocol_tips),
                ShadowToast.getTextOfLatestToast());

        CheckBox agree = fragment.getView().findViewById(R.id.login_privacy_choose);
        fragment.getView().findViewById(R.id.login_privacy_choose_layout).performClick();
        assertTrue(agree.isChecked());

        assertFalse(activity.isFinishing());
        fragment.getView().findViewById(R.id.ali_user_guide_close_layout).performClick();
        assertTrue(activity.isFinishing());
    }
}
