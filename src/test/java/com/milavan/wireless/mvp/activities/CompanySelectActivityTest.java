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
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExpressCompanyAdapter;

/**
 * The package query asks guoguo://go/select_company to pick the company of a mail number, with
 * the package's company recommended: picking that row announces it to the query page and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySelectActivityTest {

    public static class Picked {
        SelectCompanyEvent event;

        public void onEvent(SelectCompanyEvent event) {
            this.event = event;
        }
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
