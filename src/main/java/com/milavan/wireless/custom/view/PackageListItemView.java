/*
 * Shows one package entry in a list: a RelativeLayout whose child widgets ButterKnife binds when
 * inflation finishes, and which is then filled from a PackageInfoDTO. setValue is the single entry
 * point. It writes the carrier, mail number and latest trace text itself, then hands off to
 * private helpers for the package name, status colour, goods picture, logo, service strip and
 * date-group label. A name saved locally as a mark takes priority over the first item's title; it
 * is looked up in SharedPreMarkUtils by a partnerCode_mailNo key or by the order code. Widgets
 * whose visibility depends on the package get it set on every branch, so the same view can be
 * refilled with another package.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mtop.business.response.data.PackageItem;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.domain.LogisticStatusUtil;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import mtopsdk.common.util.StringUtils;

import unnamed.PackageMailnoClickListener;

public class PackageListItemView extends RelativeLayout {

    @Bind(R.id.package_name)
    TextView packageNameTv;

    @Bind(R.id.item_cpname)
    TextView              cpNameTxtV;
    @Bind(R.id.item_mailno)
    TextView              mailnoTxtV;
    @Bind(R.id.hint_txt_logisticstatus)
    TextView              logisticStatusTxtV;
    @Bind(R.id.waiting_receipt_goods_pic)
    ImageView             goodsPic;
    @Bind(R.id.waiting_receipt_cp_pic)
    ImageView             cpPic;
    /**
     * Kept as a plain View because only its visibility is changed, in setServiceView.
     */
    @Bind(R.id.service_station_img)
    View                  serviceStationV;
    @Bind(R.id.flag_taobao)
    ImageView             flagTaobaoV;
    @Bind(R.id.package_type_logo_imageview)
    ImageView             mPackageTypeLogoImageView;
    @Bind(R.id.arrival_desc_forecast)
    TextView              mArrivalDescForecastTextView;
    @Bind(R.id.arrival_desc_today)
    TextView              mArrivalDescTodayTextView;
    @Bind(R.id.arrival_desc_time_out)
    TextView              mArrivalDescTimeOutTextView;
    @Bind(R.id.last_logistic_info)
    TextView              lastLogisticInfo;
    @Bind(R.id.package_list_inner_divider_up_no_shadow)
    ImageView             mInnerDividerUpNoShadow;
    @Bind(R.id.package_list_inner_divider_up_with_shadow)
    ImageView             mInnerDividerUpWithShadow;
    @Bind(R.id.last_trace_time)
    TextView              mLastTraceTimeTextView;
    @Bind(R.id.last_trace_date_textview)
    TextView              mLastTraceDateTextView;
    /**
     * Shown or hidden as a whole by setServiceView, together with the two upper dividers.
     */
    @Bind(R.id.service_rootview)
    ViewGroup mServiceRootView;

    /**
     * Context captured by each constructor. It is used for string resources and to reach the
     * SharedPreMarkUtils and CpcodeToCpInfoUtil singletons.
     */
    private Context mContext;

    /**
     * Callback that receives the mail-number TextView. A listener is stored through
     * setOnSubViewClickLinstener in the public field below.
     */
    public interface OnSubViewClickLinstener {
        void onMainNoViewClick(TextView tv);
    }

    public OnSubViewClickLinstener mOnSubViewClickLinstener;

    public PackageListItemView(Context context) {
        super(context);
        mContext = context;
    }

    public PackageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PackageListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Binding runs here because the child views exist only after inflation completes. Calling
     * setValue before this point would write through null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Refills every widget from one DTO, in a fixed order: carrier and mail line first, then name,
     * status text and colour, picture, logo, trace time, service strip and date label.
     */
    public void setValue(PackageInfoDTO packageInfoDTO) {
        String logisticsStatus = packageInfoDTO.getLogisticsStatus();
        String cpCode = packageInfoDTO.getPartnerCode();
        String mailNo = packageInfoDTO.getMailNo();
        String partnerName = packageInfoDTO.getPartnerName();
        packageInfoDTO.getOrderCode();
        String latestTime = packageInfoDTO.getLogisticsGmtModifiedTime();
        String latestDate = packageInfoDTO.getLogisticsGmtModifiedDate();
        // A parsed status of 0 means the order is not yet created. The carrier line shows a fixed
        // string, the mail number is hidden and the trace line shows a no-logistics message.
        if (LogisticStatusUtil.parseStatus(logisticsStatus) == 0) {
            cpNameTxtV.setText(R.string.package_wait_create_order);
            mailnoTxtV.setVisibility(GONE);
            lastLogisticInfo.setText(R.string.package_no_logistic_info);
        } else {
            String cpname = CpcodeToCpInfoUtil.getInstance(mContext).refindCpName(cpCode, partnerName);
            // The refined carrier name is followed by a full-width colon, so "X" is displayed as
            // "X：".
            cpNameTxtV.setText(cpname + "：");
            mailnoTxtV.setVisibility(VISIBLE);
            mailnoTxtV.setText(mailNo);
            mailnoTxtV.setOnClickListener(new PackageMailnoClickListener(this));
            String lastLogisticInfoStr = packageInfoDTO.getLastLogisticDetail();
            lastLogisticInfo.setText(lastLogisticInfoStr);
        }
        setPackageNameView(packageInfoDTO);
        String status = packageInfoDTO.getLogisticsStatusDesc();
        // The status description is inserted into a formatted resource string;
        // setLogisticsStatusStyle then colours it from the raw status code, not from the
        // description.
        logisticStatusTxtV.setText(mContext.getString(R.string.package_list_logistics_status, status));
        setLogisticsStatusStyle(logisticStatusTxtV, logisticsStatus);
        setGoodsPicture(packageInfoDTO);
        setFlagLogoImageView(packageInfoDTO);
        mLastTraceTimeTextView.setText(latestDate + " " + latestTime);
        setServiceView(packageInfoDTO);
        setDateGroupTypeView(packageInfoDTO);
    }

    /**
     * Uses the locally saved mark when hasMark finds one. Otherwise it uses the title of the first
     * PackageItem, or an empty string when the list is null or empty, so a previous package's name
     * never lingers.
     */
    private void setPackageNameView(PackageInfoDTO packageInfoDTO) {
        // 本地已经设置备注
        if (hasMark(packageInfoDTO)) {
            String mark = getPackageMark(packageInfoDTO);
            packageNameTv.setText(mark);
        } else {
            PackageItem item = null;
            if (packageInfoDTO.getPackageItem() != null &&
                packageInfoDTO.getPackageItem().size() > 0) {
                item = packageInfoDTO.getPackageItem().get(0);
            }
            String packageName = item != null ? item.title : "";
            packageNameTv.setText(packageName);
        }
    }

    /**
     * Tries the composite key first; for example, partner code "ABC" and mail number "123" give
     * "ABC_123". A blank result falls back to the order code, which covers a mark that hasMark
     * found only under the order code.
     */
    private String getPackageMark(final PackageInfoDTO packageInfoDTO) {
        String shopOrdercode = packageInfoDTO.getPartnerCode() + "_" + packageInfoDTO.getMailNo();
        String mark = SharedPreMarkUtils.getInstance(mContext).getLogisticDetailMark(shopOrdercode);
        if (StringUtils.isBlank( mark )) {
            // 用orderCode获取
            mark = SharedPreMarkUtils.getInstance(mContext).getLogisticDetailMark(packageInfoDTO.getOrderCode());
        }
        return mark;
    }

    /**
     * Checks the same two keys as getPackageMark, in the same order. The composite key is built
     * only when both the partner code and the mail number are non-empty, and an empty order code
     * is never looked up. False means neither key is held by SharedPreMarkUtils.
     */
    private boolean hasMark(final PackageInfoDTO packageInfoDTO){
        if (!TextUtils.isEmpty(packageInfoDTO.getPartnerCode()) && !TextUtils.isEmpty(packageInfoDTO.getMailNo())) {
            String shopOrderCode = packageInfoDTO.getPartnerCode() + "_" + packageInfoDTO.getMailNo();
            if (SharedPreMarkUtils.getInstance(mContext).containsValue(shopOrderCode)) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(packageInfoDTO.getOrderCode())) {
            String orderCode = packageInfoDTO.getOrderCode();
            if (SharedPreMarkUtils.getInstance(mContext).containsValue(orderCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Date-group codes read from getDateGroupType. setDateGroupTypeView treats any other value as
     * having no group and hides the date label.
     */
    public static final int DAY_TYPE_TODAY = 1000;
    public static final int DAY_TYPE_YESTODAY = 2000;
    public static final int DAY_TYPE_DAY_BEFORE_YESTODAY = 3000;
    public static final int DAY_TYPE_MORE_EARLY = 4000;

    /**
     * 展示类标logo
     */
    private void setFlagLogoImageView(PackageInfoDTO packageInfoDTO) {
        String orderLogoUrl = packageInfoDTO.getPkgSourceLogoUrl();
        String stausLogoUrl = packageInfoDTO.getPkgTypeLogoUrl();
        // The source logo wins over the type logo, so at most one of the two image views is
        // visible. When neither URL is present, both are hidden.
        if (!TextUtils.isEmpty(orderLogoUrl)) {
            flagTaobaoV.setVisibility(VISIBLE);
            mPackageTypeLogoImageView.setVisibility(GONE);
            ImageLoaderHelper.getInstance().displayRemoteImage(orderLogoUrl, flagTaobaoV, 0, 0);
        } else if (!TextUtils.isEmpty(stausLogoUrl)) {
            flagTaobaoV.setVisibility(GONE);
            mPackageTypeLogoImageView.setVisibility(VISIBLE);
            ImageLoaderHelper.getInstance().displayRemoteImage(stausLogoUrl, mPackageTypeLogoImageView, 0, 0);
        } else {
            flagTaobaoV.setVisibility(GONE);
            mPackageTypeLogoImageView.setVisibility(GONE);
        }
    }

    /**
     * Picks the first item's picture, falling back to the partner logo when the item or its
     * picture URL is missing. cpPic is always hidden and goodsPic always shown, so only the image
     * source changes between packages.
     */
    private void setGoodsPicture(PackageInfoDTO packageInfoDTO) {
        PackageItem item = null;
        if (packageInfoDTO.getPackageItem() != null &&
            packageInfoDTO.getPackageItem().size() > 0) {
            item = packageInfoDTO.getPackageItem().get(0);
        }
        String itemPicUrl = item != null ? item.itemPic : "";
        if (TextUtils.isEmpty(itemPicUrl)) {
            itemPicUrl = packageInfoDTO.getPartnerLogoUrl();
        }
        cpPic.setVisibility(GONE);
        goodsPic.setVisibility(VISIBLE);
        // 驿站件展示icon
        int defaultResId = packageInfoDTO.isStationPackage() ? R.drawable.package_default_station_icon :
                                                               R.drawable.package_default_icon;
        ImageLoaderHelper.getInstance()
                .displayRemoteImage(itemPicUrl, goodsPic, R.drawable.icon_cplogo_default, defaultResId);
    }

    /**
     * Colours the status text by the UsrLogisticStatus parsed from the raw code. Both SENT
     * variants share one colour, as do the two signed states. Buyer rejection, failure and any
     * status not listed all use the failure colour.
     */
    private void setLogisticsStatusStyle(TextView textView, String logisticsStatusCode) {
        UsrLogisticStatus status = UsrLogisticStatus.get(logisticsStatusCode);
        switch (status) {
            case CREATE_ORDER:
                textView.setTextColor(getResources().getColor(R.color.package_logistics_status_create_order));
                break;
            case CREATE:
                textView.setTextColor(getResources().getColor(R.color.package_logistics_status_create));
                break;
            case GOT:
                textView.setTextColor(getResources().getColor(R.color.package_logistics_status_got));
                break;
            case ON_THE_ROAD:
                textView.setTextColor(getResources().getColor(R.color.package_logistics_status_on_the_road));
                break;
            case SENT:
            case SENT_SCAN:
                textView.setTextColor(getResources().getColor(R.color.package_logistics_status_sent));
                break;
            case SIGNED:
            case STA_SIGN:
                textView.setTextColor(getResources().getColor(R.color.package_logistics_status_sign));
                break;
            case STA_INBOUND:
                textView.setTextColor(getResources().getColor(R.color.package_logistics_status_sta_inbound));
                break;
            case STA_BUYER_REJECT:
            case FAILED:
                textView.setTextColor(getResources().getColor(R.color.message_logistics_status_failed));
                break;
            default:
                textView.setTextColor(getResources().getColor(R.color.message_logistics_status_failed));
                break;
        }
    }

    /**
     * 设置增值服务的实现
     */
    private void setServiceView(PackageInfoDTO packageInfoDTO) {
        String desc = packageInfoDTO.getArrivalTimeDesc();
        int arrivalTimeType = packageInfoDTO.getArrivalTimeType();
        boolean isStationPackage = packageInfoDTO.isStationPackage();

        // arrival time types: 1 = today, 2 = forecast, 3 = time out
        boolean visible =  isStationPackage ||
                           arrivalTimeType == 3 ||
                           arrivalTimeType == 1 ||
                           arrivalTimeType == 2 ? true : false;
        // The strip shows for station packages or for any of the three known arrival types. The
        // two upper dividers are mutually exclusive: the shadowed one is used only when the strip
        // is hidden.
        mServiceRootView.setVisibility(visible ? VISIBLE : GONE);
        mInnerDividerUpNoShadow.setVisibility(visible ? VISIBLE : GONE);
        mInnerDividerUpWithShadow.setVisibility(visible ? GONE : VISIBLE);
        // All three descriptions are hidden first so a refilled view keeps nothing from the
        // previous package; at most one is then shown, chosen by arrivalTimeType. For example,
        // type 2 with a non-empty desc shows only the forecast view. Type 2 with an empty desc
        // leaves the strip visible but all three descriptions hidden.
        mArrivalDescTimeOutTextView.setVisibility(GONE);
        mArrivalDescTodayTextView.setVisibility(GONE);
        mArrivalDescForecastTextView.setVisibility(GONE);
        if (!TextUtils.isEmpty(desc)) {
            if (arrivalTimeType == 3) {
                mArrivalDescTimeOutTextView.setVisibility(VISIBLE);
                mArrivalDescTimeOutTextView.setText(desc);
            }
            if (arrivalTimeType == 1) {
                mArrivalDescTodayTextView.setVisibility(VISIBLE);
                mArrivalDescTodayTextView.setText(desc);
            }
            if (arrivalTimeType == 2) {
                mArrivalDescForecastTextView.setVisibility(VISIBLE);
                mArrivalDescForecastTextView.setText(desc);
            }
        }
        // The station marker depends only on isStationPackage, whatever the arrival type.
        if (isStationPackage) {
            serviceStationV.setVisibility(VISIBLE);
        } else {
            serviceStationV.setVisibility(GONE);
        }
    }

    /**
     * Maps the date-group code to a label prefix: 1000 is today, 2000 yesterday, 3000 the day
     * before yesterday and 4000 earlier. Any other code hides the label and returns early, so no
     * stale prefix stays visible.
     */
    public void setDateGroupTypeView(PackageInfoDTO packageInfoDTO) {
        final int dateGroupType = packageInfoDTO.getDateGroupType();
        boolean validDateGroupType = dateGroupType == DAY_TYPE_TODAY || dateGroupType == DAY_TYPE_YESTODAY
                || dateGroupType == DAY_TYPE_DAY_BEFORE_YESTODAY || dateGroupType == DAY_TYPE_MORE_EARLY;
        if (!validDateGroupType) {
            mLastTraceDateTextView.setVisibility(GONE);
            return;
        }

        mLastTraceDateTextView.setVisibility(VISIBLE);
        String datePrefix = "";
        String logisticsGmtModifiedDate = packageInfoDTO.getLogisticsGmtModifiedDate();
        switch (dateGroupType) {
            case DAY_TYPE_TODAY: {
                datePrefix = getContext().getString(R.string.package_item_last_trace_time_prefix_today);
                String fullDate = getContext()
                        .getString(R.string.package_item_last_trace_time_formatter, datePrefix, logisticsGmtModifiedDate);
                break;
            }
            case DAY_TYPE_YESTODAY: {
                datePrefix = getContext().getString(R.string.package_item_last_trace_time_prefix_yestoday);
                String fullDate = getContext()
                        .getString(R.string.package_item_last_trace_time_formatter, datePrefix, logisticsGmtModifiedDate);
                break;
            }
            case DAY_TYPE_DAY_BEFORE_YESTODAY: {
                datePrefix = getContext().getString(R.string.package_item_last_trace_time_prefix_day_before_yestoday);
                String fullDate = getContext()
                        .getString(R.string.package_item_last_trace_time_formatter, datePrefix, logisticsGmtModifiedDate);
                break;
            }
            case DAY_TYPE_MORE_EARLY: {
                datePrefix = getContext().getString(R.string.package_item_last_trace_time_prefix_more_early);
                break;
            }
        }
        // Only the prefix string is displayed; for example, code 2000 shows the yesterday prefix
        // resource.
        mLastTraceDateTextView.setText(datePrefix);
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setOnSubViewClickLinstener(OnSubViewClickLinstener listener){
        this.mOnSubViewClickLinstener = listener;
    }
}
