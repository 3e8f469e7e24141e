package com.taobao.cainiao.logistic.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.taobao.cainiao.logistic.ui.jsnewview.LogisticDetailJSFragment;
import com.taobao.cainiao.logistic.ui.newview.LogisticDetailTemplateFragment;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The parcel detail page on guoguo://go/logistic with a mail number: it asks the gateway for the
 * page protocol of the parcel, shows its loading view meanwhile, and shows its not-found view
 * with the mail number when the answer holds no page body; what its page script hands back (a
 * page protocol, or a parcel) it shows in its template page or its parcel page.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticDetailActivityTest {

    private static final String MAIL_NO = "YT7412276683";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("mtop.responses.dir");
        StartedApp.signOut();
    }

    private static ActivityController<LogisticDetailActivity> openDetailRoute() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/logistic?mailNo=" + MAIL_NO);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(LogisticDetailActivity.class, started);
    }

    @Test
    public void loadingShowsWhileTheGatewayIsAskedAndGoesWhenItFails() {
        ActivityController<LogisticDetailActivity> controller = openDetailRoute().create();
        LogisticDetailActivity page = controller.get();
        assertEquals(MAIL_NO, page.getEntryParams().mailNo);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_logistic_loading).getVisibility());

        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, page.findViewById(R.id.layout_logistic_loading).getVisibility());
        assertEquals("server_error", LogisticDetailState.getInstance().bizType);
        assertNull(page.findViewById(R.id.layout_logistic_not_found));
    }

    private LogisticDetailActivity openWithProtocolAnswer(String uiProtocolData) throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.ld.detail.protocol.get.json"))) {
            out.write("{\"api\":\"mtop.milavan.ld.detail.protocol.get\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"globalData\":{\"formerModel\":{\"mailNo\":\"" + MAIL_NO + "\"}},"
                    + "\"uiProtocolData\":" + uiProtocolData + "}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("1001:tester");

        LogisticDetailActivity page = openDetailRoute().setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The page script's data events carry their payload wrapped twice, as its bundle fires them. */
    private static String wrapped(String data) {
        return "{\"success\":true,\"data\":" + com.alibaba.fastjson.JSON.toJSONString(data) + "}";
    }

    @Test
    public void scriptsProtocolShowsItsGroupsInTheTemplatePage() {
        LogisticDetailState.getInstance().cleanAllUnderContext();
        LogisticDetailActivity page = openDetailRoute().setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.getJSManager().logisticsNewDataUpdate(wrapped(wrapped("{\"pageProtocolData\":{"
                + "\"globalData\":{\"formerModel\":{\"mailNo\":\"" + MAIL_NO + "\"}},\"uiProtocolData\":{\"head\":[],\"body\":["
                + "{\"id\":\"g1\",\"tag\":\"GUOGUO_LOGISTIC_GROUP_TRACE\",\"group\":[]},"
                + "{\"id\":\"g2\",\"tag\":\"GUOGUO_LOGISTIC_GROUP_GOODS\",\"group\":[]}]}}}")));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = page.getCurrentShowFragment();
        assertTrue(String.valueOf(shown), shown instanceof LogisticDetailTemplateFragment);
        RecyclerView list = shown.getView().findViewById(R.id.logistic_detail_recycleview);
        assertNotNull(list.getAdapter());
        assertTrue(String.valueOf(list.getAdapter().getItemCount()), list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void scriptsProtocolWithAnEmptyShelfMapGroupStillShowsTheTemplatePage() {
        LogisticDetailState.getInstance().cleanAllUnderContext();
        LogisticDetailActivity page = openDetailRoute().setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.getJSManager().logisticsNewDataUpdate(wrapped(wrapped("{\"pageProtocolData\":{"
                + "\"globalData\":{\"formerModel\":{\"mailNo\":\"" + MAIL_NO + "\"}},\"uiProtocolData\":{\"head\":[],\"body\":["
                + "{\"id\":\"g1\",\"tag\":\"GUOGUO_LOGISTIC_GROUP_TRACE\",\"group\":[]},"
                + "{\"id\":\"g2\",\"tag\":\"GUOGUO_LOGISTIC_GROUP_GOODS\",\"group\":[]}],"
                + "\"background\":[{\"id\":\"g3\",\"tag\":\"GUOGUO_LOGISTIC_GROUP_SHELF_MAP\",\"group\":[]}]}}}")));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = page.getCurrentShowFragment();
        assertTrue(String.valueOf(shown), shown instanceof LogisticDetailTemplateFragment);
        RecyclerView list = shown.getView().findViewById(R.id.logistic_detail_recycleview);
        assertNotNull(list.getAdapter());
        assertTrue(String.valueOf(list.getAdapter().getItemCount()), list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void scriptsParcelShowsItsStatusInTheParcelPage() {
        LogisticDetailState.getInstance().cleanAllUnderContext();
        LogisticDetailActivity page = openDetailRoute().setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.getJSManager().logisticsDataUpdate(wrapped(wrapped("{\"result\":{\"detailViewList\":[{\"mailNo\":\""
                + MAIL_NO + "\",\"status\":{\"statusDesc\":\"Out for delivery\"},"
                + "\"detailList\":[{\"time\":\"2026-12-15 09:30:00\",\"desc\":\"Left the sorting centre\"}]}]}}")));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = page.getCurrentShowFragment();
        assertTrue(String.valueOf(shown), shown instanceof LogisticDetailJSFragment);
        TextView status = shown.getView().findViewById(R.id.goods_trans_status);
        assertEquals("Out for delivery", status.getText().toString());
    }

    @Test
    public void answerWithoutPageBodyShowsNotFoundWithTheMailNumber() throws Exception {
        LogisticDetailActivity page = openWithProtocolAnswer("{\"body\":[]}");

        View notFound = page.findViewById(R.id.layout_logistic_not_found);
        assertNotNull(notFound);
        assertEquals(View.VISIBLE, notFound.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.logistic_detail_activity_content).getVisibility());
        assertNotNull(page.getCustomerActionBar());
        TextView mailNo = (TextView) notFound.findViewById(R.id.empty_view_mailno);
        assertEquals(View.VISIBLE, mailNo.getVisibility());
        assertEquals("物流单号：" + MAIL_NO, mailNo.getText().toString());
    }
}
