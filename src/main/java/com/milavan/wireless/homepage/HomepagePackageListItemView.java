/*
 * Renders one row of the homepage package list from a PackageInfoDTO, either as a group header or
 * as a package card. Once inflation finishes, onFinishInflate binds the child views; after that a
 * caller passes each row's model to setPackageInfo. That method shows either the header or the
 * content block and hides the other. For content, it fills the title, up to two tag icons, three
 * text lines chosen by logistics status, and two images. Every setter uses mContext for strings,
 * colors, stored marks, image loading and starting activities. Each setter sets visibility on both
 * branches, so nothing left over from an earlier model stays shown.
 */
package com.milavan.wireless.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.PackageBizTag;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.utils.navigation.Nav;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import mtopsdk.common.util.StringUtils;

// 物流列表渲染
public class HomepagePackageListItemView extends LinearLayout {
    @Bind(R.id.package_item_1)
    public TextView packageItem1;
    @Bind(R.id.package_item_2)
    public TextView packageItem2;
    @Bind(R.id.package_title_right)
    public LinearLayout titleRight;
    @Bind(R.id.package_title_left)
    public TextView titleLeft;
    @Bind(R.id.package_assistant_item_divider)
    public View itemDivider;
    @Bind(R.id.goods_picture_iv)
    public ImageView goodsPictureIV;
    @Bind(R.id.tb_flag_iv)
    public ImageView tbFlagIV;
    @Bind(R.id.package_item_3)
    public TextView packageItem3;
    @Bind(R.id.package_item_3_operate)
    public TextView packageItemOperate;
    @Bind(R.id.package_item_3_tag)
    public TextView packageItemTag;
    @Bind(R.id.package_item_header)
    public LinearLayout headerView;
    @Bind(R.id.package_assistant_item_content)
    public LinearLayout contentView;
    @Bind(R.id.package_group_tag)
    TextView packageGroupTagView;
    @Bind(R.id.package_group_divider)
    View groupDividerView;

    /**
     * Context received by whichever constructor ran; every resource lookup, preference read and
     * activity launch in this view goes through it.
     */
    Context mContext;

    public HomepagePackageListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.mContext = context;
    }

    public HomepagePackageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public HomepagePackageListItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so binding happens here; until then every
        // @Bind field is null and setPackageInfo would throw.
        ButterKnife.bind(this);
    }

    /**
     * A model flagged as a group divider renders only the header block, and any other model
     * renders only the content block; position and isLastInGroup are passed through unchanged.
     */
    public void setPackageInfo(PackageInfoDTO model, int position, boolean isLastInGroup) {
        if (model.isDivideGroupTag()) {
            setPackageHeaderView(model, position, isLastInGroup);
        } else {
            setPackageContentView(model, position, isLastInGroup);
        }
    }

    private void setPackageContentView(final PackageInfoDTO model, int position, boolean isLastInGroup) {
        headerView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        // The divider is hidden under the last row of a group so no line is drawn between it and
        // the next group's header.
        if (isLastInGroup) {
            itemDivider.setVisibility(View.GONE);
        } else {
            itemDivider.setVisibility(View.VISIBLE);
        }

        //标题：收件人、发件人、备注或商品名
        setPackageTitle(model, titleLeft);
        //标题右侧显示业务标签
        setLogisticsBizTagLabel(model, titleRight);

        // The three text lines and the images are filled independently, and each reads the
        // logistics status itself through UsrLogisticStatus.get.
        setPackageItem1(model, packageItem1);
        setPackageItem2(model, packageItem2);
        setPackageItem3(model, packageItem3, packageItemTag, packageItemOperate);
        setPackageImage(model, goodsPictureIV, tbFlagIV);
    }

    private void setPackageHeaderView(final PackageInfoDTO model, int position, boolean isLastInGroup) {
        headerView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);

        ImageView packageMap = (ImageView) headerView.findViewById(R.id.package_assistant_map);
        // The map icon appears only on the very first row, and only when that header's group name
        // equals the index_package_wait string; every other header hides it, so a map icon from an
        // earlier model is cleared.
        if ((0 == position) && (mContext.getResources().getString(R.string.index_package_wait).equals(model.getDivideGroupTagName()))) {
            packageMap.setVisibility(View.VISIBLE);
            packageMap.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Two statistics calls record the click before navigation opens the packages
                    // map address.
                    MilavanStatistics.updateSpmUrlNoPage("Page_CNHome", "package_map", "a312p.7906039.package.1");
                    MilavanStatistics.updateSpmUrl("a312p.7906039.package.1");
                    Nav.from(mContext).toUri("http://app.example/packages_map");
                }
            });
        } else {
            packageMap.setVisibility(View.GONE);
        }

        headerView.setVisibility(View.VISIBLE);
        // Setting even an empty listener makes the header clickable, so taps on it are consumed
        // here with no action.
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        packageGroupTagView.setText(model.getDivideGroupTagName());
    }

    // set package item 1，显示 CP 名称 + 运单号;
    private void setPackageItem1(PackageInfoDTO packageInfoDTO, TextView item1View) {
        item1View.setText(makeCPNameAndMailNo(packageInfoDTO));
    }

    // set package item 2, 签收后显示收发件地址，否则显示最后一条物流信息；
    private void setPackageItem2(PackageInfoDTO model, TextView item2View) {
        // Line two text depends on status: CREATE_ORDER gets the no-info text, signed states
        // prefer the sender-to-receiver path, and everything else shows the last logistics detail.
        // Example: SIGNED with both addresses filled uses package_item_path with sender then
        // receiver. SIGNED with an empty receiver address falls back to the last detail, or to the
        // no-info text when that is empty too.
        StringBuffer item2Text = new StringBuffer("");
        //物流状态为创建订单的时候显示特殊文案；
        UsrLogisticStatus status = UsrLogisticStatus.get(model.getLogisticsStatus());
        if (UsrLogisticStatus.CREATE_ORDER == status) {
            item2Text.append(mContext.getString(R.string.package_no_logistic_info));

        } else if (UsrLogisticStatus.SIGNED == status
                || UsrLogisticStatus.STA_SIGN == status) {
            // 已签收：有收发件地址时显示地址
            if (TextUtils.isEmpty(model.getSenderAddr())
                    || TextUtils.isEmpty(model.getReceiverAddr())) {
                item2Text.append(TextUtils.isEmpty(model.getLastLogisticDetail())
                        ? mContext.getString(R.string.package_no_logistic_info)
                        : model.getLastLogisticDetail());
            } else {
                item2Text.append(mContext.getResources().getString(
                        R.string.package_item_path, model.getSenderAddr(),
                        model.getReceiverAddr()));
            }
        } else {
            item2Text.append(TextUtils.isEmpty(model.getLastLogisticDetail())
                    ? mContext.getString(R.string.package_no_logistic_info)
                    : model.getLastLogisticDetail());
        }
        item2View.setText(item2Text.toString());
    }

    // 格式化物流最后修改时间：今天显示时间字段，昨天、前天显示对应文案，更早显示“MM-dd HH:mm”；
    private String formatLogisticsDatetime(PackageInfoDTO model) {
        // The empty string is also the result on any failure, which setPackageItem3 treats as
        // having no time to show.
        String formatedDate = "";
        try {
            final Calendar calendar = Calendar.getInstance();
            final int yearToday = calendar.get(Calendar.YEAR);
            final int monthToday = calendar.get(Calendar.MONTH);
            final int dayToday = calendar.get(Calendar.DAY_OF_MONTH);
            // The calendar is moved to today's date at 00:00:00, so millisOfToday marks the start
            // of today in the device time zone.
            calendar.set(yearToday, monthToday, dayToday, 0, 0, 0);

            long millisOfToday = calendar.getTimeInMillis();

            long logisticLastModifyDate = model.getLogisticsGmtModified().getTime();
            // delt is start of today minus the modification time. Zero or negative means the
            // change happened today, so the server's preformatted time string is used. Up to
            // 86400000 ms (24 h) before midnight counts as yesterday, and up to 172800000 ms (48
            // h) counts as the day before. Example: a change at 20:00 yesterday gives delt
            // 14400000 and yields the yesterday text; 23:00 two days ago gives 90000000 and yields
            // the day-before text.
            long delt = millisOfToday - logisticLastModifyDate;
            if (delt <= 0) {
                formatedDate = model.getLogisticsGmtModifiedTime();
            } else if ((delt > 0) && (delt <= 86400000L)) {
                //昨天";
                formatedDate = mContext.getString(R.string.package_item_last_trace_time_prefix_yestoday);
            } else if ((delt > 0) && (delt <= 172800000L)) {
                //前天";
                formatedDate = mContext.getString(R.string.package_item_last_trace_time_prefix_day_before_yestoday);
            } else {
                // Older changes are formatted with the default locale and time zone, as in 03-07
                // 14:05.
                formatedDate = new SimpleDateFormat("MM-dd HH:mm").format(model.getLogisticsGmtModified());
            }
        } catch (Throwable e) {
        }
        return formatedDate;
    }

    // set package item 3, 标志,显示最新的包裹状态；
    private void setPackageItem3(PackageInfoDTO model, TextView item3View, TextView item3Tag, TextView item3Operate) {
        // All three views are hidden first, so each status branch below only turns on what it
        // needs.
        item3Operate.setVisibility(View.GONE);
        item3Tag.setVisibility(View.GONE);
        item3View.setVisibility(View.GONE);
        UsrLogisticStatus status = UsrLogisticStatus.get(model.getLogisticsStatus());

        // 已入站：显示代收类型标签和取件码；
        if (UsrLogisticStatus.STA_INBOUND == status) {
            // For STA_INBOUND, the collection type picks the tag: cab and station get fixed
            // strings, and any other value, including null, shows the server status description as
            // the tag.
            if ("cab".equals(model.getStationDaishouType())) {
                item3Tag.setVisibility(View.VISIBLE);
                item3Tag.setText(mContext.getResources().getString(R.string.package_item_cab_tag));
            } else if ("station".equals(model.getStationDaishouType())) {
                item3Tag.setVisibility(View.VISIBLE);
                item3Tag.setText(mContext.getResources().getString(R.string.package_item_station_tag));
            } else {
                item3Tag.setVisibility(View.VISIBLE);
                item3Tag.setText(model.getLogisticsStatusDesc());
            }

            // needSms 不是取件码，不显示
            if (!"needSms".equals(model.getAuthCode())
                    && !TextUtils.isEmpty(model.getAuthCode())) {
                item3View.setVisibility(View.VISIBLE);
                item3View.setTextColor(getResources().getColor(R.color.packagelist_item_yellow));
                item3View.setText(mContext.getResources().getString(
                        R.string.package_item_auth_code, model.getAuthCode()));
            }
        } else if (UsrLogisticStatus.CREATE == status) {
            // 物流状态为创建时
            item3View.setVisibility(View.VISIBLE);
            item3View.setTextColor(getResources().getColor(R.color.packagelist_item_yellow));
            item3View.setText(mContext.getResources().getString(
                    R.string.package_item_create));

        } else if (UsrLogisticStatus.CREATE_ORDER == status) {
            // 物流状态为待关联物流时
            item3View.setVisibility(View.VISIBLE);
            item3View.setTextColor(getResources().getColor(R.color.packagelist_item_yellow));
            item3View.setText(mContext.getResources().getString(
                    R.string.package_item_create_order));

            // 已揽件或在途：显示状态，有快递员电话时显示联系按钮；
        } else if ((UsrLogisticStatus.SENT == status)
                || UsrLogisticStatus.SENT_SCAN == status) {
            StringBuffer item3Text = new StringBuffer(model.getLogisticsStatusDesc());

            // The contact button appears only when a postman mobile is present; the number is
            // re-read and trimmed at click time.
            if (!TextUtils.isEmpty(model.getPostmanMobile())) {
                item3Operate.setVisibility(View.VISIBLE);
                item3Operate.setText(mContext.getResources().getString(
                        R.string.package_item_contact));

                item3Operate.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String tel = model.getPostmanMobile().trim();
                        // A number that is only whitespace trims to length zero, and the click
                        // then does nothing.
                        if (0 != tel.length()) {
                            // ACTION_CALL dials directly, which Android refuses without the
                            // CALL_PHONE permission. On any exception the code retries with
                            // ACTION_VIEW on the same tel URI, which opens the dialer. Only if
                            // that also throws is the phone error toast shown.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            try {
                                mContext.startActivity(intent);
                            } catch (Exception ex) {
                                // 无法直接拨打时打开拨号界面
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + tel));
                                try {
                                    mContext.startActivity(intent);
                                    //拨号界面无法打开，弹出错误提示
                                } catch (Exception ex2) {
                                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.package_item_phone_error));
                                }
                            }
                        }
                    }
                });
            }

            item3View.setVisibility(View.VISIBLE);
            item3View.setTextColor(getResources().getColor(R.color.packagelist_item_yellow));
            item3View.setText(item3Text);

            // 已签收或代收点签收：显示签收时间；
        } else if ((UsrLogisticStatus.SIGNED == status)
                || (UsrLogisticStatus.STA_SIGN == status)) {
            // For signed states the line is still made visible, in gray, even when
            // formatLogisticsDatetime returns an empty string, in which case it shows no text.
            StringBuffer item3Text = new StringBuffer();
            String formatedTime = formatLogisticsDatetime(model);
            if (!TextUtils.isEmpty(formatedTime)) {
                item3Text.append(mContext.getResources().getString(
                        R.string.package_item_signed_time, formatedTime));
            }
            item3View.setVisibility(View.VISIBLE);
            item3View.setTextColor(getResources().getColor(R.color.gray10));
            item3View.setText(item3Text);
        } else {
            // 其他状态：显示服务器返回的状态描述和预计时间；
            StringBuilder item3Text = new StringBuilder();
            item3Text.append(model.getLogisticsStatusDesc());
            if (!TextUtils.isEmpty(model.getExpectTimeDesc())) {
                item3Text.append("  ").append(model.getExpectTimeDesc());
            }

            item3View.setVisibility(View.VISIBLE);
            item3View.setTextColor(getResources().getColor(R.color.packagelist_item_yellow));
            item3View.setText(item3Text.toString());

        }
    }

    //拼接 CP名称：运单号；
    private String makeCPNameAndMailNo(PackageInfoDTO model) {
        // Example: partner name N and mail number 123 give N：123 with a full-width colon. A null
        // mail number leaves just N：. CREATE_ORDER replaces the whole line with the waiting text.
        StringBuffer item1Text = new StringBuffer();
        //物流状态为创建订单的时候显示特殊文案；
        UsrLogisticStatus status = UsrLogisticStatus.get(model.getLogisticsStatus());
        if (UsrLogisticStatus.CREATE_ORDER == status) {
            item1Text.append(mContext.getString(R.string.package_wait_create_order));
        } else {
            // The partner display name comes from CpcodeToCpInfoUtil, given both the partner code
            // and the server-supplied name.
            item1Text.append(CpcodeToCpInfoUtil.getInstance(mContext).refindCpName(model.getPartnerCode(), model.getPartnerName()));
            item1Text.append("：");
            item1Text.append(model.getMailNo() == null ? "" : model.getMailNo());
        }
        return item1Text.toString();
    }

    //set note image
    private void setPackageImage(PackageInfoDTO model, ImageView imageView, ImageView partnerIcon360) {
        String noteImageUrl = "";
        // The image source is the first package item's picture. When there are no items or that
        // picture is empty, the partner logo URL is used instead.
        if (model.getPackageItem() != null && model.getPackageItem().size() > 0) {
            noteImageUrl = model.getPackageItem().get(0).itemPic;
        }
        if (TextUtils.isEmpty(noteImageUrl)) {
            noteImageUrl = model.getPartnerLogoUrl();
        }

        imageView.setVisibility(View.VISIBLE);
        int defaultPicResId = model.isStationPackage() ? R.drawable.package_default_station_icon :
                R.drawable.package_default_icon;

        // The URL goes through ThumbnailsUtil with size 200, and two drawables are passed along.
        // The second drawable depends on whether the package is a station package.
        ImageLoaderHelper.getInstance().displayRemoteImage(
                ThumbnailsUtil.getCustomCdnThumbURL(noteImageUrl, 200), imageView, R.drawable.icon_cplogo_default,
                defaultPicResId);

        // The source logo is shown only when its URL is non-empty and is hidden otherwise, so an
        // earlier model's logo does not linger.
        String partnerIcon360Url = model.getPkgSourceLogoUrl360();
        if (!TextUtils.isEmpty(partnerIcon360Url)) {
            partnerIcon360.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().displayRemoteImage(partnerIcon360Url, partnerIcon360, 0, 0);
        } else {
            partnerIcon360.setVisibility(View.GONE);
        }

    }

    private void setPackageTitle(PackageInfoDTO model, final TextView titleLeft) {
        // 标题规则 1.有收件人显示为收件人，2.有发件人显示为发件人 3.显示备注或商品名
        if ("receiver".equals(model.getSenderOrReceiverPackage())
                && (model.getReceiverName() != null)) {
            titleLeft.setText(mContext.getResources().getString(
                    R.string.package_item_receiver_title,
                    model.getReceiverName() == null ? "" : model.getReceiverName()));
        } else if ("sender".equals(model.getSenderOrReceiverPackage())
                && (model.getSenderName() != null)) {
            titleLeft.setText(mContext.getResources().getString(
                    R.string.package_item_sender_title,
                    model.getSenderName() == null ? "" : model.getSenderName()));
        } else if (model.getPackageItem() != null && model.getPackageItem().size() > 0) {
            // When a mark exists, it is looked up first under partnerCode_mailNo (for example
            // P_123) and then under the order code if that gives a blank result.
            if (hasMark(model)) {//如果本地保存了备注，则显示备注
                String mark = SharedPreMarkUtils.getInstance(mContext)
                        .getLogisticDetailMark(model.getPartnerCode()
                                + "_" + model.getMailNo());//先用快递编号去取mark
                if (StringUtils.isBlank(mark)) {//如果快递编号没有取到mark
                    mark = SharedPreMarkUtils.getInstance(mContext)
                            .getLogisticDetailMark(model.getOrderCode());//由订单编号去取mark
                }
                titleLeft.setText(mark);
            } else {
                titleLeft.setText(model.getPackageItem().get(0).title);
            }
        } else {
            // With no name and no items, the title is cleared so text from an earlier model is not
            // kept.
            titleLeft.setText("");
        }
    }

    //判断包裹有没有备注
    private boolean hasMark(PackageInfoDTO auth) {
        // The composite key is built only when both partner code and mail number are non-empty.
        // The order code is tried next, and the first key found returns true.
        if (!TextUtils.isEmpty(auth.getPartnerCode()) && !TextUtils.isEmpty(auth.getMailNo())) {
            String detailId = auth.getPartnerCode() + "_" + auth.getMailNo();
            if (SharedPreMarkUtils.getInstance(mContext).containsValue(detailId)) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(auth.getOrderCode())) {
            String detailId = auth.getOrderCode();
            if (SharedPreMarkUtils.getInstance(mContext).containsValue(detailId)) {
                return true;
            }
        }
        return false;
    }

    private void setLogisticsBizTagLabel(PackageInfoDTO model, LinearLayout titleRight) {
        // Icons from an earlier model are removed before new ones are added, so they never
        // accumulate.
        titleRight.removeAllViews();
        List<PackageBizTag> packageBizTagList = model.getPackageBizTagList();

        if (null == packageBizTagList || packageBizTagList.size() <= 0) {
            titleRight.setVisibility(View.GONE);
            return;
        }
        List<PackageBizTag> ptags = packageBizTagList;
        // With two or more tags, only the first two are used. subList(0, 2) is valid here because
        // size is at least 2.
        if (packageBizTagList.size() > 1) {
            ptags = packageBizTagList.subList(0, 2);
        }

        titleRight.setVisibility(View.VISIBLE);

        for (PackageBizTag tag : ptags) {
            String tagIconUrl = tag.tagIcon340;
            // Tags without an icon URL are skipped. If every chosen tag lacks one, the container
            // stays visible but empty.
            if (TextUtils.isEmpty(tagIconUrl)) {
                continue;
            }
            ImageView tagIcon = new ImageView(mContext);
            tagIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each icon box is 58 by 17 dip with a 10 dip left margin, all converted to pixels for
            // the current screen density.
            LayoutParams lp = new LayoutParams(
                    DroidUtils.convertDipToPixel(mContext, 58), DroidUtils.convertDipToPixel(mContext, 17));
            lp.leftMargin = DroidUtils.convertDipToPixel(mContext, 10);
            titleRight.addView(tagIcon, lp);
            ImageLoaderHelper.getInstance().displayRemoteImage(tagIconUrl, tagIcon, 0, 0);
        }
    }
}
