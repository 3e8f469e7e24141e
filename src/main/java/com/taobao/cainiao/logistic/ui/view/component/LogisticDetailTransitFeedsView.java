/*
 * Renders the transit section of a logistics detail page for one package. setData stores the
 * package, sets the card's top margin, then refreshes in a fixed order the merged-package banner,
 * the anchor timeline, the minor-actions view, the receiver address, the private-waybill data and
 * the trace list. Optional areas sit in ViewStubs that are inflated only while their cached view
 * field is still null, so repeated setData calls reuse the same views. Every update method reads
 * the stored package. After the list is bound, opens of packages in certain statuses are recorded
 * in a key-value store, grouped into week-long buckets.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.entity.TraceItem;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailFeedsAdapter;
import com.taobao.milavan.logistic.ui.view.ShowAllListView;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.milavan.logistic.ui.view.manager.TraceStatusHelper;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.business.LogisticDetailFeedsViewListener;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.NumberUtils;
import com.taobao.cainiao.util.KeyValueStore;
import com.taobao.cainiao.util.TextHighlightUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouterProxy;
import unnamed.SpmTracker;
import unnamed.ServiceManager;
import unnamed.ViewStableEvent;
import com.taobao.milavan.logistic.ui.view.component.GreenPackagePopup;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailTimelineView;

/**
 * 运输轨迹内容区域
 */
public class LogisticDetailTransitFeedsView extends RelativeLayout {

    /**
     * Storage key whose value is the start time, in milliseconds as a string, of the current week
     * bucket; that string is itself the key of the bucket's record of opened packages.
     */
    private static final String reportOpenTimeKey = "report_open_logistic_time";
    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms, the bucket length compared against in
     * reportOpenLogistic.
     */
    private static final long oneWeekMillis = 7L * 24 * 3600 * 1000;





    /**
     * 商品背景区域
     */
    private View goodsBackgroundView;

    /**
     * 卡片背景区域
     */
    private CardView cardView;

     /**
     * 物流信息列表的适配器
     */
    private LogisticDetailFeedsAdapter feedsAdapter;

    /**
     * Looked up once in the constructor and may be null, so its only use checks for null first.
     */
    private LogisticDetailFeedsViewListener feedsViewListener;

    /**
     * Package from the last accepted setData call; read by every update method.
     */
    private LogisticsPackageDO logisticsPackage;

    /**
     * 合并的绿色区域
     */
    private View greenPackageView;
    /**
     * Each ViewStub below is inflated at most once, guarded by a null check on its paired view
     * field.
     */
    private ViewStub greenPackageViewStub;

    private ViewStub addressViewStub;
    private LogisticDetailReceiverAddressItemView addressItemView;

    private ViewStub timelineViewStub;
    private LogisticDetailTimelineView timelineView;

    /**
     * 时间轴的分割线
     */
    private View timelineDivider;

    private ViewStub guoGuoViewStub;
    private LogisticDetailGuoGuoView guoGuoView;

    /**
     * Both texts come from the inflated green-package layout and stay null until that stub is
     * inflated.
     */
    private TextView leftText;
    private TextView rightTipText;

    private LogisticDetailMinorView minorView;

    private View dividerView;


    public LogisticDetailTransitFeedsView(@NonNull Context context) {
        this(context, null);
    }

    public LogisticDetailTransitFeedsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailTransitFeedsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initView, which inflates the layout through this context.
        mContext = context;
        initView();
        // Runs after the layout is inflated; the result may be null when no service is registered
        // for the interface.
        feedsViewListener = (LogisticDetailFeedsViewListener) ServiceManager.getInstance()
                .findServiceByInterface(LogisticDetailFeedsViewListener.class.getName());
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_feeds_view_layout, this);
        goodsBackgroundView = findViewById(R.id.layout_goods_background);
        cardView = (CardView) findViewById(R.id.cardview_feeds);

        guoGuoViewStub = (ViewStub) findViewById(R.id.logistic_detail_guoguo_item_viewStub);
        greenPackageViewStub = (ViewStub) findViewById(R.id.logistic_detail_green_package);
        addressViewStub = (ViewStub) findViewById(R.id.logistic_detail_address_viewStub);
        timelineViewStub = (ViewStub) findViewById(R.id.logistic_detail_timeline_viewStub);
        timelineDivider = findViewById(R.id.logistic_detail_timeline_divider);
        minorView = (LogisticDetailMinorView) findViewById(R.id.logistic_detail_minor_view);
        dividerView = findViewById(R.id.logistic_detail_divider);
    }

    public void setData(LogisticsPackageDO logisticsPackage){
        // Later steps dereference detailList and status.statusCode, so a package missing either is
        // ignored and the previous content stays on screen.
        if(logisticsPackage == null
                || logisticsPackage.detailList == null
                || logisticsPackage.status == null){
            return;
        }

        this.logisticsPackage = logisticsPackage;
        MarginLayoutParams layoutParams = MarginLayoutParams.class.cast(cardView.getLayoutParams());
        // The goods background and a 2 dp top margin are used only when a map can be shown and no
        // service-card templates exist; every other case hides the background and uses 10 dp.
        if(LogisticsPackageUtil2.canShowMap(logisticsPackage)){
            if(this.logisticsPackage.templateInfoData == null
                    || this.logisticsPackage.templateInfoData.serviceCardModel == null
                    || this.logisticsPackage.templateInfoData.serviceCardModel.templateArray == null
                    || this.logisticsPackage.templateInfoData.serviceCardModel.templateArray.size() < 1){
                layoutParams.topMargin = DensityUtil.dip2px(mContext, 2);
                goodsBackgroundView.setVisibility(VISIBLE);
            }else{
                goodsBackgroundView.setVisibility(GONE);
                layoutParams.topMargin = DensityUtil.dip2px(mContext, 10);
            }
        }else{
            goodsBackgroundView.setVisibility(GONE);
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 10);
        }
        // Order matters: the address step must run before the private-waybill step and the feeds
        // list, because those check whether the address stub was already inflated.
        updateMergePackage();
        updateTimeline();
        updateMinorView();
        updateReceiverAddress();
        updatePrivateWaybill();
        updateFeedsList();
    }




    /**
     * 更新裹裹等第三方来源的显示区域
     */
    private void updateGuoGuoView() {
        // Shown only when the listener reports a third-party source and no map is shown; otherwise
        // any existing view and the divider are hidden.
        if(feedsViewListener!= null && feedsViewListener.isShowGuoGuoSource()
                && !LogisticsPackageUtil2.canShowMap(logisticsPackage)){
            if(guoGuoView == null){
                guoGuoView = LogisticDetailGuoGuoView.class.cast(guoGuoViewStub.inflate().findViewById(R.id.guoguo_view));
            }
            LdAdsCommonEntity basicDTO = null;
            if(logisticsPackage.extPackageAttr != null){
                // basicDTO stays null when the package has no extended attributes, and bindAdsData
                // receives that null.
                basicDTO = LogisticDetailAdsTypeManager.findByTypeName(logisticsPackage.extPackageAttr.ADS_SERVICE_V2, "basicDTO");
            }
            guoGuoView.bindAdsData(basicDTO, R.layout.logistic_detail_guoguo_layout);
            dividerView.setVisibility(VISIBLE);
        }else{
            if(guoGuoView != null){
                guoGuoView.setVisibility(GONE);
            }
            dividerView.setVisibility(GONE);
        }
    }


    /**
     * 更新合并包裹
     */
    private void updateMergePackage() {
        // Nothing is shown or hidden when combinedOrder is false.
        if(logisticsPackage.combinedOrder){

            if(greenPackageView == null){
                greenPackageView = greenPackageViewStub.inflate();
                leftText = (TextView) greenPackageView.findViewById(R.id.logistic_detail_left_text);
                rightTipText = (TextView) greenPackageView.findViewById(R.id.logistic_detail_right_tip);
            }


            // The highlight list holds at most one entry, the package's highLightTitle.
            List<String> highLightsList = new ArrayList<String>();
            if(!TextUtils.isEmpty(logisticsPackage.highLightTitle)){
                highLightsList.add(logisticsPackage.highLightTitle);
            }

            SpannableStringBuilder text = TextHighlightUtils.highLight(logisticsPackage.title, highLightsList, getResources().getColor(R.color.logistic_detail_green_package_highlight));
            leftText.setText(text);
            // The popup listener is attached only when there are trade views to list.
            if (logisticsPackage.tradeViewList != null && logisticsPackage.tradeViewList.size() > 0) {
                leftText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        GreenPackagePopup popup = new GreenPackagePopup(mContext, logisticsPackage.tradeViewList);
                        // The popup is offset horizontally so it lines up with the highlighted
                        // part of the title.
                        popup.showBelow(leftText, calcOffsetDp(logisticsPackage.title, logisticsPackage.highLightTitle));
                        SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_Feeds_mergePackageOrderClick");
                    }
                });
            }

            rightTipText.setText(logisticsPackage.iconTitle);
            if (!TextUtils.isEmpty(logisticsPackage.iconJumpUrl)) {
                rightTipText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterProxy.getInstance().navigation(mContext, logisticsPackage.iconJumpUrl);
                        SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_Feeds_mergePackageBtnClick");
                    }
                });
            }

            //Merge Package Show
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_Feeds_mergePackageShow");
        }
    }

    /**
     * 计算绿色区域popwindow偏移量
     * @param title
     * @param highLight
     * @return  像素单位
     */
    private int calcOffsetDp(String title, String highLight){
        // Works in dp and converts to pixels at the end. With no highlight and a 9-character
        // title, (9/2)*10-41 = -1 dp. With title "abcdefgh" and highlight "cde", index 2 gives
        // (2+3/2)*10-41 = -11 dp.
        if(TextUtils.isEmpty(title)){
            return 0;
        }

        if(TextUtils.isEmpty(highLight)){
            return DensityUtil.dip2px(mContext, (title.length()/2) * 10 -41);
        }else{
            int index = title.indexOf(highLight);
            return DensityUtil.dip2px(mContext, (index + highLight.length()/2) * 10 -41);
        }
    }



    private Context mContext;







    /**
     * 更新收件地址
     */
    private void updateReceiverAddress() {
        //收货地址
        if(logisticsPackage != null
                && logisticsPackage.receiver != null){
            // Empty parts are skipped. For province "A", city "B", no district and adr "C", the
            // builder holds "ABC".
            StringBuilder adrBuilder = new StringBuilder();
            adrBuilder.append(TextUtils.isEmpty(logisticsPackage.receiver.provinceName)?"":logisticsPackage.receiver.provinceName)
                    .append(TextUtils.isEmpty(logisticsPackage.receiver.cityName)?"":logisticsPackage.receiver.cityName)
                    .append(TextUtils.isEmpty(logisticsPackage.receiver.districtName)?"":logisticsPackage.receiver.districtName)
                    .append( !TextUtils.isEmpty(logisticsPackage.receiver.adr)
                            ?logisticsPackage.receiver.adr
                            :"");

            //判断telphone是否存在
            if(!TextUtils.isEmpty(logisticsPackage.receiver.telphone)){
                // With a phone number only, the result is "[收件号码] 123". With both an address and a
                // phone, it is "[收货地址] ABC 123".
                if(adrBuilder.length() == 0){
                    adrBuilder.append("[收件号码]");
                }else{
                    adrBuilder.insert(0, "[收货地址] ");
                }
                adrBuilder.append(" ").append(logisticsPackage.receiver.telphone);
            }else if(adrBuilder.length() != 0){
                adrBuilder.insert(0, "[收货地址] ");
            }

            // The address view is hidden when the address is empty and there is no phone number.
            String address = adrBuilder.toString();
            if(!TextUtils.isEmpty(address)){
                if(addressItemView == null){
                    addressItemView = LogisticDetailReceiverAddressItemView.class.cast(addressViewStub.inflate());

                    //根据有没有时间轴来确定paddingtop距离
                    if (hasMultipleAnchors()) {
                        addressItemView.setPadding(0, DensityUtil.dip2px(mContext, 5), 0, 0);
                    }

                }
                addressItemView.setVisibility(VISIBLE);
                addressItemView.setAddressData(logisticsPackage.status.statusCode, address);
            }else{
                if(addressItemView!=null){
                    addressItemView.setVisibility(GONE);
                }
            }

        }else{
            if(addressItemView != null){
                addressItemView.setVisibility(GONE);
            }
        }

    }

    /**
     * 更新隐私面单数据
     */
    private void updatePrivateWaybill(){
        if(logisticsPackage.extPackageAttr != null &&
                logisticsPackage.extPackageAttr.PRIVATE_WAYBILL_SERVICE != null){
            String privateWaybillIcon = logisticsPackage.extPackageAttr.PRIVATE_WAYBILL_SERVICE.privateWaybillIcon;
            String privateWaybillUrl = logisticsPackage.extPackageAttr.PRIVATE_WAYBILL_SERVICE.privateWaybillUrl;
            // If both the icon and the URL are empty, the method returns without inflating
            // anything.
            if(TextUtils.isEmpty(privateWaybillIcon) && TextUtils.isEmpty(privateWaybillUrl)) return;

            // This inflates the address stub only if updateReceiverAddress did not already do so,
            // and the privacy exposure event is sent only in that case.
            if(addressItemView == null){
                addressItemView = LogisticDetailReceiverAddressItemView.class.cast(addressViewStub.inflate());
                SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_Feeds_privacyProtectionShow");
            }

            addressItemView.setPrivacyData(privateWaybillIcon, privateWaybillUrl);
        }
    }

    /**
     * 更新时间轴
     */
    private void updateTimeline() {
        if(hasMultipleAnchors()){
            if(timelineView == null){
                timelineView = (LogisticDetailTimelineView) timelineViewStub.inflate();
            }
            // The shared divider is hidden while the timeline is shown; updateGuoGuoView also
            // switches this divider.
            dividerView.setVisibility(GONE);
            timelineView.setVisibility(View.VISIBLE);
            // Timeline data is rebound on every call, using the same anchor list that
            // hasMultipleAnchors counted.
            timelineView.setData(this.logisticsPackage.anchorList);
            timelineDivider.setVisibility(View.VISIBLE);
        }else{
            if(timelineView != null){
                timelineView.setVisibility(View.GONE);
            }
            timelineDivider.setVisibility(View.GONE);
        }
    }



    /**
     * 更新辅助操作数据
     */
    private void updateMinorView() {
        minorView.setData(logisticsPackage);
    }




    /**
     * 更新物流信息data
     */
    private void updateFeedsList() {
        ShowAllListView feedsListView = (ShowAllListView) findViewById(R.id.logistic_detail_feeds_listview);
        // The tag and the ViewStableEvent posted on the default EventBus are observed elsewhere;
        // the view itself does not read them.
        feedsListView.setTag("page_monitor_logistic_detail_feeds");
        EventBus.getDefault().post(new ViewStableEvent());
        feedsListView.setDividerHeight(0);

        //没有收货地址时给列表加上顶部间距
        if(addressItemView == null){
            feedsListView.setPadding(0, DensityUtil.dip2px(mContext, 10f), 0, 0);
        }

        // A single adapter instance is created lazily and rebound with fresh data on every call.
        if(feedsAdapter == null){
            feedsAdapter = new LogisticDetailFeedsAdapter(mContext);
        }

        List<TraceDetailDO> detailList = this.logisticsPackage.detailList;

        List<TraceItem> traceListViewItemDatas = TraceStatusHelper.buildTraceItems(detailList);
        UsrLogisticStatus usrStatus = UsrLogisticStatus.get(logisticsPackage.status.statusCode);
        // The third argument is true only when the package has more than one trace detail.
        feedsAdapter.bindData(usrStatus, traceListViewItemDatas,
                hasMultipleItems(detailList.size()), logisticsPackage);

        feedsAdapter.setNpsHidden(false);

        feedsListView.removeAllViews();

        // Whatever adapter is currently attached to the list gets destroy() before setAdapter
        // runs.
        if(feedsListView.getAdapter() != null){
            ((LogisticDetailFeedsAdapter)feedsListView.getAdapter()).destroy();
        }

        feedsListView.setAdapter(feedsAdapter);
        feedsAdapter.notifyDataSetChanged();

        reportOpenLogistic();
    }

    private boolean hasMultipleItems(int size) {
        return size > 1;
    }

    /**
     * 是否有多个时间轴
     */
    private boolean hasMultipleAnchors() {

        // The timeline and the address padding need at least two anchors; a single anchor counts
        // as none.
        return logisticsPackage != null
                && logisticsPackage.anchorList != null
                && logisticsPackage.anchorList.size() > 1;

    }

    /**
     * 按周为单位记录打开过的包裹（运单号+公司+状态），超过一周则换新的记录
     */
    private void reportOpenLogistic() {

        String mailNo = this.logisticsPackage.mailNo;

        String company_code = "";
        if(logisticsPackage.companyList != null && logisticsPackage.companyList.size()>0){
            company_code = logisticsPackage.companyList.get(0).resCode;
        }

        UsrLogisticStatus status = UsrLogisticStatus.get(logisticsPackage.status.statusCode);
        // A package without a waybill number is never recorded.
        if(TextUtils.isEmpty(mailNo)){
            return;
        }
        // Only the four statuses in isDeliveredStatus are recorded. The bucket start is created on
        // first use and replaced once more than a week has passed. For example, a start of 1,000
        // and a current time of 604,801,001 differ by 604,800,001, which exceeds 604,800,000, so
        // the old bucket's record is removed and the current time becomes the new bucket name.
        if(isDeliveredStatus(status)){
            String reportName = KeyValueStore.getInstance().getStringStorage(reportOpenTimeKey);
            long now = System.currentTimeMillis();
            if(TextUtils.isEmpty(reportName)){
                reportName = String.valueOf(now);
                KeyValueStore.getInstance().saveStorage(reportOpenTimeKey, reportName);
            }else{
                long aWeekAgo = NumberUtils.parseLong(reportName);
                if(now - aWeekAgo > oneWeekMillis){
                    KeyValueStore.getInstance().removeStorage(reportName);
                    reportName = String.valueOf(now);
                    KeyValueStore.getInstance().saveStorage(reportOpenTimeKey, reportName);
                }
            }
            String statusValue = KeyValueStore.getInstance().getStringStorage(reportName);
            // The record is the concatenation of waybill number, first company code (empty when
            // there is no company) and status. A repeat is detected by a substring search in the
            // accumulated string, so each combination is appended once per bucket.
            String key = mailNo + company_code + status.getStatus();
            if(statusValue.contains(key)){
                return;
            }else{
                KeyValueStore.getInstance().saveStorage(reportName, statusValue + key);
            }

        }
    }


    /**
     * Returns true for GOT, DELIVERING, AGENT_SIGN and SIGN, and false for every other status,
     * including null.
     */
    private boolean isDeliveredStatus(UsrLogisticStatus status) {
        return status == UsrLogisticStatus.GOT ||
                status == UsrLogisticStatus.DELIVERING ||
                status == UsrLogisticStatus.AGENT_SIGN ||
                status == UsrLogisticStatus.SIGN;

    }

}
