package com.milavan.wireless.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.pickup.view.fragment.PersonPhoneManagerFragment;
import com.milavan.wireless.pickup.view.fragment.RelationPermissionFragment;
import com.milavan.wireless.pickup.view.fragment.RelationPhoneInputFragment;
import com.milavan.wireless.pickup.view.fragment.RelationWaitingConfirmFragment;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;
import com.milavan.wireless.relation.dto.RelationResendDTO;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The relation pages that RelationRouter opens by their CubeX addresses
 * ({@code guoguo://go/cubex_custom?sceneName=...&fragment=...}), once the app's start has set up
 * the router (RouterInitJob) so that the address's query reaches the page's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationPagesTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void answer(String api, String data) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
    }

    @Test
    public void waitingPageGoesOnToThePermissionsOnceTheRelativeConfirms() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        // The page's layout: local data, each item drawn by the template its "type" names.
        answer("mtop.alibaba.cybert.getLayoutProtocols", "{\"title\":\"Family\",\"components\":[{"
                + "\"children\":[{\"componentType\":\"relation_waiting\",\"templateUrl\":\"https://template.example/relation_waiting.zip\",\"version\":\"1\"}],"
                + "\"dataBinding\":{\"apiType\":\"local\"},"
                + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"verify_code\":\"relation_waiting\"}}}]}");
        answer("mtop.milavan.guoguouser.relation.relate.bind.check",
                "{\"bindStatus\":true,\"nickName\":\"Mum\",\"mobileNumber\":\"13800000000\",\"relateUserId\":\"2002\"}");

        Application app = RuntimeEnvironment.getApplication();
        RelationResendDTO resend = new RelationResendDTO();
        resend.phoneNumber = "13800000000";
        RelationRouter.gotoWaitingConfirmPage(app, resend);
        Intent waiting = shadowOf(app).getNextStartedActivity();
        assertNotNull(waiting);
        assertEquals(CustomFragmentCubeXActivity.class.getName(), waiting.getComponent().getClassName());

        CustomFragmentCubeXActivity activity = Robolectric.buildActivity(CustomFragmentCubeXActivity.class, waiting).setup().get();
        idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(page), page instanceof RelationWaitingConfirmFragment);
        // The bind check answered "bound": the permission page is opened and this one closes.
        Intent permission = shadowOf(app).getNextStartedActivity();
        assertNotNull(permission);
        assertEquals(CustomFragmentCubeXActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals("relation_permission", permission.getStringExtra("fragment"));
        assertTrue(activity.isFinishing());
    }

    private static void assertHosts(Intent page, Class<? extends Fragment> type) {
        assertNotNull(page);
        assertEquals(CustomFragmentCubeXActivity.class.getName(), page.getComponent().getClassName());
        CustomFragmentCubeXActivity activity = Robolectric.buildActivity(CustomFragmentCubeXActivity.class, page).setup().get();
        idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), type.isInstance(shown));
    }

    @Test
    public void phonePagesAndPermissionsOpenTheirOwnFragments() {
        StartedApp.start();
        Application app = RuntimeEnvironment.getApplication();
        RelationRouter.gotoRelationPhoneInputPage(app, new PhoneInputDTO(), false);
        assertHosts(shadowOf(app).getNextStartedActivity(), RelationPhoneInputFragment.class);
        RelationRouter.gotoPermissionSettingPage(app, new RelationPermissionDTO());
        assertHosts(shadowOf(app).getNextStartedActivity(), RelationPermissionFragment.class);
        // The phone-binding page is opened by its CubeX address with the fragment key the page registers.
        Router.from(app).toUri("guoguo://go/cubex_custom?sceneName=phone_binding&fragment=phone_manager");
        assertHosts(shadowOf(app).getNextStartedActivity(), PersonPhoneManagerFragment.class);
    }

    @Test
    public void phoneManagerWithNoBoundNumbersShowsAndSendsTheUserToAddOne() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        answer("mtop.alibaba.cybert.getLayoutProtocols", "{\"title\":\"My numbers\",\"components\":[{"
                + "\"children\":[{\"componentType\":\"phone_binding\",\"templateUrl\":\"https://template.example/phone_binding.zip\",\"version\":\"1\"}],"
                + "\"dataBinding\":{\"apiType\":\"local\"},"
                + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"phone_binding\":\"phone_binding\"}}}]}");
        // The bound-numbers answer for a user without numbers carries no list.
        answer("mtop.milavan.guoguouser.mobile.self", "{}");

        Application app = RuntimeEnvironment.getApplication();
        Router.from(app).toUri("guoguo://go/cubex_custom?sceneName=phone_binding&fragment=phone_manager");
        Intent manager = shadowOf(app).getNextStartedActivity();
        assertHosts(manager, PersonPhoneManagerFragment.class);

        Intent phoneInput = shadowOf(app).getNextStartedActivity();
        assertNotNull(phoneInput);
        assertEquals("phone_input", phoneInput.getStringExtra("fragment"));
    }

    @Test
    public void phoneManagerWithNothingToDrawShowsItsEmptyState() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        // The layout maps no cell for the phone list, so the user's numbers bind to no item.
        answer("mtop.alibaba.cybert.getLayoutProtocols", "{\"title\":\"My numbers\",\"components\":[{"
                + "\"children\":[{\"componentType\":\"phone_binding\",\"templateUrl\":\"https://template.example/phone_binding.zip\",\"version\":\"1\"}],"
                + "\"dataBinding\":{\"apiType\":\"local\"},"
                + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{}}}]}");
        answer("mtop.milavan.guoguouser.mobile.self", "{\"result\":[{\"mobile\":\"13800000000\",\"type\":\"4\"}]}");

        Application app = RuntimeEnvironment.getApplication();
        Router.from(app).toUri("guoguo://go/cubex_custom?sceneName=phone_binding&fragment=phone_manager");
        CustomFragmentCubeXActivity activity = Robolectric.buildActivity(CustomFragmentCubeXActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();

        PersonPhoneManagerFragment page = (PersonPhoneManagerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals(View.GONE, page.getRecyclerView().getVisibility());
        assertEquals(View.VISIBLE, page.mLoadingTv.getVisibility());
    }
}
