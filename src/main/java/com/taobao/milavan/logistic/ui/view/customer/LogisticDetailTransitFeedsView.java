/*
 * Assembles the package transit section: an optional promo row and a receiver address, both
 * inflated lazily from ViewStubs, above a list of trace events. setData stores the package and
 * then, in order, binds the promo row, the address and the feed list, all reading the stored
 * package. The promo row depends on a ContactService looked up at construction. The list may be
 * folded for signed packages with more than one trace.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.LogisticDetailAdsBasicDTO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.milavan.logistic.ui.view.ShowAllListView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailReceiverAddressItemView;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;

import java.util.List;

import unnamed.ContactService;
import unnamed.FeedItem;
import unnamed.FeedItemConverter;
import unnamed.FeedsAdapter;
import unnamed.ImmersionConfig;
import unnamed.ServiceLocator;
import unnamed.TraceLocationConverter;

/**
 * Desc: 显示物流详情页面物流feeds view
 */

public class LogisticDetailTransitFeedsView extends RelativeLayout {
    private static final String TAG = LogisticDetailTransitFeedsView.class.getSimpleName();

    private FeedsAdapter feedsAdapter;
    /**
     * Stays null until its stub is first inflated; the same holds for addressItemView.
     */
    private LogisticDetailGuoGuoView guoGuoView;
    private View dividerView;
    private LogisticDetailReceiverAddressItemView addressItemView;

    private LogisticsPackageDO logisticsPackage;
    private Context mContext;
    private ViewStub guoGuoViewStub;
    private ViewStub addressViewStub;
    private ContactService feedsConfig;

    public LogisticDetailTransitFeedsView(@NonNull Context context) {
        this(context, null);
    }

    public LogisticDetailTransitFeedsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailTransitFeedsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        // Looked up after initView; a null result is treated by bindGuoGuoView as disabled.
        this.feedsConfig = (ContactService) ServiceLocator.getInstance().getService(ContactService.class.getName(), true);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_feeds_view_layout, this);
        guoGuoViewStub = (ViewStub) findViewById(R.id.logistic_detail_guoguo_item_viewStub);
        addressViewStub = (ViewStub) findViewById(R.id.logistic_detail_address_viewStub);
        dividerView = findViewById(R.id.logistic_detail_divider);
    }

    public void setData(LogisticsPackageDO logisticsPackageDO) {
        // Incomplete data returns without touching the views, leaving whatever an earlier call
        // showed.
        if (logisticsPackageDO.detailList == null || logisticsPackageDO.status == null) {
            return;
        }
        this.logisticsPackage = logisticsPackageDO;
        // 过境包裹顶部信息
        bindGuoGuoView();
        // 收件人信息
        bindReceiverAddress();
        // 物流动态
        refreshFeedsList();

    }

    /**
     * 刷新物流状态
     */
    private void refreshFeedsList() {
        ShowAllListView listView = (ShowAllListView) findViewById(R.id.logistic_detail_feeds_listview);

        listView.setDividerHeight(0);

        // One adapter is created on the first refresh and updated with new data on later ones.
        if (feedsAdapter == null) {
            feedsAdapter = new FeedsAdapter(mContext);
        }
        List<TraceDetailDO> traceList = logisticsPackage.detailList;
        // Trace entries are converted to feed items; the fold decision uses the raw trace count
        // and the mapped status.
        List<FeedItem> feeds = FeedItemConverter.convert(traceList);
        UsrLogisticStatus logisticStatus = UsrLogisticStatus.get(logisticsPackage.status.statusCode);
        feedsAdapter.update(logisticStatus, feeds, shouldFoldFeeds(logisticStatus, traceList.size()), logisticsPackage);

        listView.removeAllViews();

        if(listView.getAdapter() != null) {
            FeedsAdapter oldAdapter = (FeedsAdapter) listView.getAdapter();
            oldAdapter.destroy();
        }

        listView.setAdapter(feedsAdapter);

        feedsAdapter.notifyDataSetChanged();
    }

    /**
     * 展示收件人地址
     */
    private void bindReceiverAddress() {
        StringBuilder builder = new StringBuilder();
        if (logisticsPackage.receiver != null) {
            // Parts are joined with no separator and empty parts are skipped: province P, empty
            // city, district D and address A give "PDA".
            builder.append(TextUtils.isEmpty(logisticsPackage.receiver.provinceName) ? "" : logisticsPackage.receiver.provinceName);
            builder.append(TextUtils.isEmpty(logisticsPackage.receiver.cityName) ? "" : logisticsPackage.receiver.cityName);
            builder.append(TextUtils.isEmpty(logisticsPackage.receiver.districtName) ? "" : logisticsPackage.receiver.districtName);
            builder.append(TextUtils.isEmpty(logisticsPackage.receiver.adr) ? "" : logisticsPackage.receiver.adr);
        }
        String address = builder.toString();
        if (!TextUtils.isEmpty(address)) {

            if (addressItemView == null) {
                // A ViewStub can be inflated only once, so the inflated view is cached and reused
                // on later calls.
                addressItemView = (LogisticDetailReceiverAddressItemView) addressViewStub.inflate();
            }

            addressItemView.bindData(logisticsPackage.status.statusCode, address);
        }
    }

    /**
     * 展示过境包裹顶部信息
     */
    private void bindGuoGuoView() {
        // Hidden when the service is missing or disabled or the package is special; the divider
        // becomes INVISIBLE, keeping its space, and only if the row was inflated before.
        if (feedsConfig == null || !feedsConfig.isEnabled() || TraceLocationConverter.isSpecialPackage(logisticsPackage)) {
            if (guoGuoView != null) {
                guoGuoView.setVisibility(GONE);
                dividerView.setVisibility(INVISIBLE);
            }

            return;
        }

        if (guoGuoView == null) {
            // The promo view is found inside the inflated stub layout by its own id, so that id
            // must exist there.
            guoGuoView = (LogisticDetailGuoGuoView) guoGuoViewStub.inflate().findViewById(R.id.guoguo_view);
        }
        // A null at any step of the extPackageAttr chain gives null, which makes bindAdsData hide
        // the row.
        LogisticDetailAdsBasicDTO topInfo = logisticsPackage.extPackageAttr == null || logisticsPackage.extPackageAttr.ADS_SERVICE == null
                || logisticsPackage.extPackageAttr.ADS_SERVICE.basicDTO == null ? null : logisticsPackage.extPackageAttr.ADS_SERVICE.basicDTO;

        guoGuoView.bindAdsData(topInfo, R.layout.logistic_detail_guoguo_layout);
        dividerView.setVisibility(VISIBLE);
    }

    private boolean shouldFoldFeeds(UsrLogisticStatus logisticStatus, int size) {
        Object constantData = ImmersionConfig.getInstance().getConstantData("feeds_fold_status");
        // Folds only when the feeds_fold_status setting is not Boolean true, the status is SIGN
        // and there are at least two traces. For example, SIGN with 5 traces and no setting gives
        // true; the same with the setting true, or SIGN with 1 trace, gives false.
        return !(constantData instanceof Boolean && (boolean) constantData)
                && !(logisticStatus == null || logisticStatus != UsrLogisticStatus.SIGN || size <= 1);
    }

}
