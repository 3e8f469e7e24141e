/*
 * Shows a cabinet order's detail inside a titled layout. The title bar shows loading until the
 * fragment calls onDataLoaded, which keeps the entity and adds a help button. Pressing help builds
 * the item list. When that list is just the online-advisory entry, it routes straight to a URL
 * built from the order id and package mail number; otherwise an action sheet offers the items.
 * finish always sets RESULT_OK.
 */
package com.milavan.wireless.cabinet.presentation.view.activity;

import android.os.Bundle;
import android.view.View;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderInfoEntity;
import com.milavan.wireless.cabinet.presentation.view.fragment.CabinetOrderDetailFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.PageTracker;
import unnamed.TakeOrderUrlBuilder;

public class CabinetOrderDetailActivity extends BaseFragmentActivity
        implements CabinetOrderDetailFragment.CabinetOrderDetailListener  {
    private TitleBarView mTitleBar;
    private CabinetOrderDetailEntity mOrderDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.cabinet_order_detail_activity);
        initTitleBar();
        // The fragment is created only on first launch, so the restored one is kept after
        // recreation.
        if (savedInstanceState == null) {
            CabinetOrderDetailFragment fragment = new CabinetOrderDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            replaceFragment(AppResources.id.cabinet_order_detail_fragment_container, fragment);
        }
        PageTracker.trackPage("cabinet" , "" , "orderdetail_box_pageEnter");
    }

    private void initTitleBar() {
        mTitleBar = (TitleBarView) findViewById(AppResources.id.cabinet_order_detail_title_bar);
        mTitleBar.setTitle(AppResources.string.cabinet_order_detail_title);
        // The loading state stays until onDataLoaded turns it off.
        mTitleBar.showLoading(true);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onDataLoaded(CabinetOrderDetailEntity orderDetailEntity) {
        // Kept for onHelpButtonClick, which reads orderInfo from it. The help button is added only
        // below, so any click comes after this assignment.
        mOrderDetailEntity = orderDetailEntity;
        mTitleBar.showLoading(false);

        mTitleBar.setRightButton(getString(AppResources.string.postman_find_help), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHelpButtonClick();
            }
        });
    }

    private void onHelpButtonClick() {
        List<String> itemNames = createActionSheetItems();

        final CabinetOrderInfoEntity cabinetOrderInfo = mOrderDetailEntity.orderInfo;
        // a single "advisory online" item opens it directly instead of showing the sheet
        if (itemNames != null && itemNames.size() == 1 && itemNames.get(0).equals(getString(AppResources.string.cabinet_advisory_online))) {
            Router.from(getActivity()).toUri(TakeOrderUrlBuilder.build("cnwl_app_tddetail", cabinetOrderInfo.orderId, cabinetOrderInfo.packageMailNo));
            return;
        }

        // The sheet acts only on title clicks and ignores the index callback. Only the advisory
        // title leads anywhere.
        ActionSheet as = new ActionSheet(getActivity(), itemNames, new ActionSheet.Listener() {
            @Override
            public void onIndexSelected(int index) {

            }

            @Override
            public void onClick(String title) {
                if (getString(AppResources.string.cabinet_advisory_online).equals(title)) {
                    Router.from(getActivity()).toUri(TakeOrderUrlBuilder.build("cnwl_app_tddetail", cabinetOrderInfo.orderId, cabinetOrderInfo.packageMailNo));
                }
            }
        });
        as.show();
    }

    private List<String> createActionSheetItems() {
        // A new list on each call, holding the single online-advisory entry.
        List<String> items = new ArrayList<String>();
        items.add(getString(AppResources.string.cabinet_advisory_online));

        return items;
    }

    @Override
    public void finish() {
        // The result is set before finishing on every path, including back navigation, so the
        // caller always receives RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageTracker.trackPage("cabinet" , "" , "orderdetail_box_pageLeave");
    }
}
