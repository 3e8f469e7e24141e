/*
 * Presents the list of all packages on top of the shared list base and adds two interactive parts.
 * Tapping the title opens a popup of logistics statuses. Choosing a status relabels the title,
 * records a statistic, asks the presenter to requery by that status and closes the popup. The
 * feature entry opens a side bar of import sources: two fixed entries plus the valid third-party
 * companies from configuration. The fragment also exposes navigation to the TB_HISTORY list
 * through a bundle extra.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CNSideBar;
import com.milavan.wireless.custom.view.LogisticsStatusPopupWindow;
import com.milavan.wireless.eventbus.event.FirstClickImportOrderEvent;
import com.milavan.wireless.mtop.business.datamodel.ThirdCompany;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.navigation.Nav;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopupDismissListener;
import unnamed.TitleViewClickListener;
import unnamed.SideBarItemClickListener;
import unnamed.PackageFooterClickListener;

/**
 * 全部
 */
public class PackageListFragment extends AbstractPackageListFragment implements LogisticsStatusPopupWindow.OnStatusViewClickListener {

    private LogisticsStatusPopupWindow mLogisticsStatusPopupWindow;

    public TextView mTitleView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The popup is built after super.onViewCreated and reused for every title tap; this
        // fragment receives the status clicks in onClick.
        mLogisticsStatusPopupWindow = new LogisticsStatusPopupWindow(getActivity());
        mLogisticsStatusPopupWindow.setOnStatusViewClickListener(this);
        mLogisticsStatusPopupWindow.setOnDismissListener(new PopupDismissListener(this));

        // Starts a timed measurement under these three keys for the list query.
        AppMonitor.Stat.begin("responseTime", "queryPackageList", "totalTime");
    }

    @Override
    protected int getTitleTextResId() {
        return R.string.package_list_all;
    }

    @Override
    protected View getTitleView() {
        // The title view is kept in mTitleView because onTitleViewClick and onClick later change
        // its text and selected state, so neither may run before getTitleView.
        mTitleView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.title_view_with_popup_arrow, null);
        mTitleView.setText(getTitleTextResId());
        mTitleView.setOnClickListener(new TitleViewClickListener(this));
        return mTitleView;
    }

    public final void onTitleViewClick(View titleViewWithPopup) {
        MilavanStatistics.ctrlClick("clickfilterbutton");
        // The popup drops down under the title bar while the title is marked selected and the
        // inherited window mask is shown.
        mLogisticsStatusPopupWindow.showAsDropDown(mTitleBarView);
        mTitleView.setSelected(true);
        mWindowMask.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getDataType() {
        return "ALL";
    }

    @Override
    protected int getFeatureEntryIconResId() {
        return R.drawable.import_package_icon;
    }

    @Override
    protected String getFeatureEntryNotifyKey() {
        // Returns null when mCanBack is true, so the first-click key is offered only when the
        // screen cannot navigate back.
        return mCanBack ? null : "first_click_import_order_enter";
    }

    @Override
    public void onFeatureEntryClick(View importLayout) {
        MilavanStatistics.ctrlClick("loadpackagebutton");
        String firstClickImportOrderEnterKey = "first_click_import_order_enter";
        SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance(getActivity());
        // The first-click flag defaults to true and is not written here, so the event is posted on
        // every click until something else stores false.
        boolean firstClickImportOrderEnter = sharedPreUtils.getBooleanStorage(firstClickImportOrderEnterKey, true);
        if (firstClickImportOrderEnter) {
            EventBus.getDefault().post(new FirstClickImportOrderEvent());
        }
        // The side bar opens before the base class handles the click.
        showSideBar();
        super.onFeatureEntryClick(importLayout);
    }

    /**
     * The order is fixed: mobile import, then history, then each valid company in the order the
     * configuration returns them; with three companies the list holds five items.
     */
    private List<CNSideBar.CNSideBarItem> getImportItemList() {
        List<CNSideBar.CNSideBarItem> list = new ArrayList<CNSideBar.CNSideBarItem>();
        CNSideBar.CNSideBarItem mobilePhoneItem = new CNSideBar.CNSideBarItem();
        // The fixed entries use empty strings for the icon, and the mobile entry also uses one for
        // its jump URL.
        mobilePhoneItem.titleIcon = "";
        mobilePhoneItem.title = getString(R.string.mobile_import);
        mobilePhoneItem.jumpUrl = "";
        mobilePhoneItem.companyCode = "MOBILEPHONE";
        list.add(mobilePhoneItem);

        CNSideBar.CNSideBarItem historyPackageItem = new CNSideBar.CNSideBarItem();
        historyPackageItem.titleIcon = "";
        historyPackageItem.title = getString(R.string.history_import);
        historyPackageItem.jumpUrl = "https://market.example/import/history01.php";
        historyPackageItem.companyCode = "HISTORY_RECORD";
        list.add(historyPackageItem);

        List<ThirdCompany> tempList = OrangeConfigInitDataUtils.getValidThirdCompanyList(true);
        CNSideBar.CNSideBarItem tmp;
        for (ThirdCompany company : tempList) {
            tmp = new CNSideBar.CNSideBarItem();
            tmp.companyCode = company.getCompanyCode();
            tmp.jumpUrl = company.getGuideUrl();
            tmp.domainName = company.getDomain();
            tmp.loginUrl = company.getLoginUrl();
            tmp.title = company.getMenuShowName();
            tmp.titleIcon = company.getMenuIcon();
            tmp.clickTag = company.getClickTag();
            // Cookie state is looked up per company domain in stored preferences.
            tmp.cookieGet = mSharedPreUtils.getCompanyCookieState(company.getDomain());
            list.add(tmp);
        }
        return list;
    }

    /**
     * 构建并显示导入侧边栏
     */
    private void showSideBar() {
        // Capacity 6 is only a starting size; with five companies the seven items simply grow the
        // list.
        List<CNSideBar.CNSideBarItem> list = new ArrayList<CNSideBar.CNSideBarItem>(6);
        list.addAll(getImportItemList());
        CNSideBar sideBar = new CNSideBar.Builder(getActivity())
                .setItems(list)
                .setItemClickListener(new SideBarItemClickListener(this))
                .create();
        sideBar.show();
    }

    @Override
    protected View getFooterView(ViewGroup parent) {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.package_list_footer_layout,
                parent, false);
        footerView.setOnClickListener(new PackageFooterClickListener(this));
        return footerView;
    }

    /**
     * Same navigation as in the TB list fragment: the TB_HISTORY data type is passed as an extra
     * and the package-list route is opened.
     */
    public final void navToTBHistoryPackageList() {
        Bundle bundle = new Bundle();
        bundle.putString("com.milavan.wireless.extra.DATA_TYPE", "TB_HISTORY");
        Nav.from(getActivity())
                .withExtras(bundle)
                .toUri("http://milavan.com/package_list");
    }

    @Override
    protected boolean isNeedFooter() {
        // Reports that no footer is needed, unlike the TB list.
        return false;
    }

    @Override
    public void onClick(UsrLogisticStatus status) {
        // args stays empty for any status not listed below, so that statistic is recorded with an
        // empty value.
        String args = "";
        switch (status) {
            case CREATE_ORDER:
                args = "waitship";
                mTitleView.setText(R.string.package_logistics_status_create_order);
                break;
            case CREATE:
                args = "alreadyship";
                mTitleView.setText(R.string.package_logistics_status_create);
                break;
            case GOT:
                args = "alreadyincome";
                mTitleView.setText(R.string.package_logistics_status_got);
                break;
            case ON_THE_ROAD:
                args = "transport";
                mTitleView.setText(R.string.package_logistics_status_on_the_road);
                break;
            case FAILED:
                args = "rejected";
                mTitleView.setText(R.string.package_logistics_status_failed);
                break;
            case STA_INBOUND:
                args = "alreadypickup";
                mTitleView.setText(R.string.package_logistics_status_sta_inbound);
                break;
            case SIGNED:
                args = "sign";
                mTitleView.setText(R.string.package_logistics_status_sign);
                break;
            case SENT:
                args = "delivery";
                mTitleView.setText(R.string.package_logistics_status_sent);
                break;
            // ALL and any unlisted status both restore the default title; only ALL also sets a
            // statistic value.
            case ALL:
                args = "all";
                mTitleView.setText(getTitleTextResId());
                break;
            default:
                mTitleView.setText(getTitleTextResId());
                break;
        }
        MilavanStatistics.ctrlClick("clickfilteringoptions", "args", args);
        // For SIGNED, the title becomes the signed label, the statistic gets sign, and the
        // presenter requeries with SIGNED before the popup closes.
        mPresenter.queryPackageList(status);
        mLogisticsStatusPopupWindow.dismiss();
    }

    @Override
    protected void changeCompanyState(boolean isOn) {
        if ("ALL".equals(getDataType())) {
        }
    }
}
