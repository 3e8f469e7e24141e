package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ExpressCompanyAdapter;

/**
 * The package query asks guoguo://go/select_company to pick the company of a mail number, with
 * the package's company recommended: picking that row announces it to the query page and closes.
 * Without a recommendation, the signed-in user picks from the bundled companies under their
 * letters.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySelectActivityTest {

    public static class Picked {
        SelectCompanyEvent event;

        public void onEvent(SelectCompanyEvent event) {
            this.event = event;
        }
    }

    private boolean started;

    @After
    public void tearDown() {
        if (started) {
            StartedApp.signOut();
            StartedApp.stop();
        }
    }

    @Test
    public void companiesAreListedUnderTheirLettersAndAPickIsAnnounced() {
        started = true;
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/select_company")).setPackage(app.getPackageName());
        intent.putExtra("last_select", "").putExtra("from", "from_query_page")
                .putExtra("express_company", new CompanySelectActivity.ExpressCompanyBundle("cp_type_all"));
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ActivityController<CompanySelectActivity> page = Robolectric.buildActivity(CompanySelectActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup();
        CompanySelectActivity activity = page.get();
        StartedApp.idle();

        ListView list = activity.findViewById(R.id.list_select_company);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ExpressCompanyAdapter.ExpressCompanyItem item = (ExpressCompanyAdapter.ExpressCompanyItem) list.getAdapter().getItem(i);
            rows.add(item.company != null ? item.company.companyCode : item.mGroupName);
        }
        assertEquals(Arrays.asList("D", "DHL", "S", "SF", "U", "UPS", "Y", "YTO", "Z", "ZTO"), rows);

        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            list.performItemClick(list.getChildAt(3), 3, 3);
        } finally {
            EventBus.getDefault().unregister(picked);
        }
        assertEquals("SF", picked.event.getCompanyCode());
        assertEquals("95338", picked.event.getCompanyTel());
        assertTrue(activity.isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void pickingTheRecommendedCompanyAnnouncesIt() {
        Application app = RuntimeEnvironment.getApplication();
        StartedImageLoader.start();

        CompanySelectActivity.ExpressCompanyBundle companies = new CompanySelectActivity.ExpressCompanyBundle("cp_type_all");
        LogisticCompanyInfoData recommended = new LogisticCompanyInfoData();
        recommended.companyCode = "SF";
        recommended.companyName = "SF Express";
        companies.recommendCompanies = new ArrayList<LogisticCompanyInfoData>();
        companies.recommendCompanies.add(recommended);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/select_company")).setPackage(app.getPackageName());
        intent.putExtra("last_select", "").putExtra("from", "from_query_page").putExtra("express_company", companies);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(CompanySelectActivity.class.getName(), info.activityInfo.name);

        CompanySelectActivity activity = Robolectric.buildActivity(CompanySelectActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        ListView list = activity.findViewById(R.id.list_select_company);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount() && row < 0; i++) {
            ExpressCompanyAdapter.ExpressCompanyItem item = (ExpressCompanyAdapter.ExpressCompanyItem) list.getAdapter().getItem(i);
            if (item.mType == ExpressCompanyAdapter.ExpressCompanyItem.CompanyItem && "SF".equals(item.company.companyCode)) {
                row = i;
            }
        }
        assertTrue(row >= 0);

        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            list.performItemClick(list.getChildAt(row), row, row);
        } finally {
            EventBus.getDefault().unregister(picked);
        }
        assertEquals("SF", picked.event.getCompanyCode());
        assertEquals("from_query_page", picked.event.getFrom());
        assertTrue(activity.isFinishing());
    }
}
