/*
 * Feeds a list widget with rows that describe tracked packages, one PackageInfoDTO per row. The
 * adapter owns a private list, which the notifyDataSet* methods append to, replace or empty before
 * asking the widget to redraw. getView inflates or recycles a row, reaches its views through a
 * ViewHolder kept in the row's tag, and hands each view to a setter. The setters fill in the
 * carrier and mail number, a coloured status, tag labels, images, the item name or a user note,
 * and the last trace line with a relative date. Because rows are recycled, each setter writes,
 * clears or hides every view it owns on every call.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.PackageBizTag;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mtopsdk.common.util.StringUtils;

public class PackageAssistantAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter's own list; it is never null, because both constructors create it.
     */
    private List<PackageInfoDTO> mPackages;
    private int mViewHeight;


    public PackageAssistantAdapter(Context context) {
        mContext = context;
        mPackages = new ArrayList<>();
    }


    public PackageAssistantAdapter(Context context, List<PackageInfoDTO> packageList){
        mContext = context;
        mPackages = new ArrayList<>();
        // The caller's elements are copied into a new ArrayList, so later structural changes to
        // the caller's list do not reach the adapter.
        mPackages.addAll(packageList);
    }

    @Override
    public int getCount() {
        return mPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return mPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever the list is refreshed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. Its holder binds the nine
            // child views once and is stored in the tag, so a recycled row is reached through
            // getTag without another lookup.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.package_assistant_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PackageInfoDTO packageInfo = mPackages.get(position);
        // Every holder view is rewritten below, because a recycled row still shows the previous
        // package's content.
        viewHolder.mCPNameAndMailNoTV.setText(makeCPNameAndMailNo(packageInfo));
        setLogisticsStatus(packageInfo, viewHolder.logisticsStatusTV);
        setLogisticsBizTagLabel(packageInfo, viewHolder.labelContainerVG);
        setPackageImage(packageInfo, viewHolder.goodsPictureIV, viewHolder.cpPictureIV, viewHolder.tbFlagIV, viewHolder.packageTypeLogoImageView);
        setPackageName(packageInfo, viewHolder.packageNameTV);
        setLastLogisticDetail(packageInfo, viewHolder.lastLogisticDetailTV);
        return convertView;
    }


    public void notifyDataSetAdded(List<PackageInfoDTO> packageList) {
        // A null or empty batch is ignored without notifying, so appending nothing causes no
        // redraw.
        if(packageList != null && packageList.size() > 0) {
            mPackages.addAll(packageList);
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetRefreshed(List<PackageInfoDTO> packageList) {
        // The list is cleared and the widget notified even when packageList is null or empty,
        // which leaves the list showing no rows.
        mPackages.clear();
        if(packageList != null && packageList.size() > 0) {
            mPackages.addAll(packageList);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetCleaned() {
        mPackages.clear();
        notifyDataSetChanged();
    }

    public List<PackageInfoDTO>  getPackages() {
        // Returns the live internal list, not a copy; a caller that modifies it must call
        // notifyDataSetChanged itself.
        return mPackages;
    }



    /**
     * 格式化物流信息的更新时间
     * 如果是今天的，则显示更新时间，如果是昨天或前天的，则显示对应文案，否则显示日期，如08-01
     * @param packageInfoDTO
     *          快递信息
     * @return
     *          上次更新时间格式化后的字符串
     */
    private String formatLogisticsDatetime(PackageInfoDTO packageInfoDTO) {
        String datetime = "";
        try {
            // current keeps today's date and sets hour, minute and second to zero, so diff
            // measures how long before the start of today the logistics record changed.
            Calendar current = Calendar.getInstance();
            current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            long diff = current.getTimeInMillis() - packageInfoDTO.getLogisticsGmtModified().getTime();
            // A change at or after the start of today gives diff <= 0, and the preformatted time
            // string from the DTO is shown. Example: a change yesterday at 20:00 gives a diff of
            // about 4 hours, which falls in the next branch as the yesterday label.
            if (diff <= 0) {
                datetime = packageInfoDTO.getLogisticsGmtModifiedTime();
            } else if (diff > 0 && diff <= 1000 * 60 * 60 * 24) {
                datetime = mContext.getString(R.string.package_item_last_trace_time_prefix_yestoday);
            } else if (diff > 0 && diff <= 1000 * 60 * 60 * 24 * 2) {
                datetime = mContext.getString(R.string.package_item_last_trace_time_prefix_day_before_yestoday);
            } else {
                // Anything older shows month and day only. Example: a change on 08-01 seen on
                // 08-05 gives more than 48 hours, so the text is "08-01".
                datetime = new SimpleDateFormat("MM-dd").format(packageInfoDTO.getLogisticsGmtModified());
            }
        } catch (Throwable e) {
        }
        return datetime;
    }

    /**
     * 造出快递渠道+:+运单号的字符串，如果是未创建订单，则直接返回信息提示创建订单
     * @param packageInfoDTO
     *          快递信息
     * @return
     *          解析后的字符串
     */
    private String makeCPNameAndMailNo(PackageInfoDTO packageInfoDTO){
        StringBuffer stringBuffer = new StringBuffer();
        UsrLogisticStatus status = UsrLogisticStatus.get(packageInfoDTO.getLogisticsStatus());
        // A package still waiting for its order to be created has no carrier or mail number to
        // show, so a prompt string replaces the whole line.
        if(UsrLogisticStatus.CREATE_ORDER == status){
            stringBuffer.append(mContext.getString(R.string.package_wait_create_order));
        } else {
            // The carrier name is resolved from the partner code by CpcodeToCpInfoUtil, with the
            // partner name from the DTO also passed in. It is joined to the mail number with a
            // full-width colon, for example "carrier：123456".
            stringBuffer.append(CpcodeToCpInfoUtil.getInstance(mContext).refindCpName(packageInfoDTO.getPartnerCode(), packageInfoDTO.getPartnerName()));
            stringBuffer.append("：");
            stringBuffer.append(packageInfoDTO.getMailNo());
        }
        return stringBuffer.toString();
    }

    /**
     * 设置物流信息状态
     * @param packageInfoDTO
     *          快递信息
     * @param logisticsStatustv
     *          对应textview
     */
    private void setLogisticsStatus(PackageInfoDTO packageInfoDTO, TextView logisticsStatustv) {
        StringBuilder logisticsStatusStringBuilder=new StringBuilder();
        // The status description comes first; the expected-time text follows after a full-width
        // comma only when it is non-empty.
        logisticsStatusStringBuilder.append(packageInfoDTO.getLogisticsStatusDesc());
        if (!TextUtils.isEmpty(packageInfoDTO.getExpectTimeDesc())) {
            logisticsStatusStringBuilder.append("，");
            logisticsStatusStringBuilder.append(packageInfoDTO.getExpectTimeDesc());
        }
        logisticsStatustv.setText(logisticsStatusStringBuilder.toString());
        // The text colour depends on the status and is set in every case, including the default,
        // so a recycled row never keeps the previous row's colour.
        UsrLogisticStatus status = UsrLogisticStatus.get(packageInfoDTO.getLogisticsStatus());
        switch (status){
            //未创建订单
            case CREATE_ORDER:
                logisticsStatustv.setTextColor(mContext.getResources().getColor(R.color.package_logistics_status_create_order));
                break;
            //已创建
            case CREATE:
                logisticsStatustv.setTextColor(mContext.getResources().getColor(R.color.package_logistics_status_create));
                break;
            //已揽件
            case GOT:
                logisticsStatustv.setTextColor(mContext.getResources().getColor(R.color.package_logistics_status_got));
                break;
            //运输中
            case ON_THE_ROAD:
                logisticsStatustv.setTextColor(mContext.getResources().getColor(R.color.package_logistics_status_on_the_road));
                break;
            //已发往目的地
            case SENT:
            // SENT and SENT_SCAN share one colour, SIGNED and STA_SIGN share another, and FAILED,
            // STA_BUYER_REJECT and any status not listed all use the failed colour.
            case SENT_SCAN:
                logisticsStatustv.setTextColor(mContext.getResources().getColor(R.color.package_logistics_status_sent));
                break;
            //已签收
            case SIGNED:
            case STA_SIGN:
                logisticsStatustv.setTextColor(mContext.getResources().getColor(R.color.package_logistics_status_sign));
                break;
            //到达驿站
            case STA_INBOUND:
                logisticsStatustv.setTextColor(mContext.getResources().getColor(R.color.package_logistics_status_sta_inbound));
                break;
            //签收失败/退签
            case FAILED:
            case STA_BUYER_REJECT:
                logisticsStatustv.setTextColor(mContext.getResources().getColor(R.color.message_logistics_status_failed));
                break;
            default:
                logisticsStatustv.setTextColor(mContext.getResources().getColor(R.color.message_logistics_status_failed));
                break;
        }
    }

    /**
     * 设置快递图片，包括物品图片和物流公司logo
     *
     * @param packageInfoDTO
     * @param goodsPictureIV
     * @param cpPictureIV
     */
    private void setPackageImage(PackageInfoDTO packageInfoDTO, ImageView goodsPictureIV, ImageView cpPictureIV, ImageView tbFlagIV, ImageView packageTypeLogoImageView) {
        // 显示包裹的物品图，如果没有物品图（物流详情没有返回物品图）
        // 则显示物流公司的logo图，在物流公司logo也没有图的情况下
        // 显示一张默认的物品图标-预置一张物流公司的logo图
        String goodsPictureUrl = "";
        // The goods picture is the first package item's itemPic when items exist.
        if (packageInfoDTO.getPackageItem() != null && packageInfoDTO.getPackageItem().size() > 0) {
            goodsPictureUrl = packageInfoDTO.getPackageItem().get(0).itemPic;
        }
        if(TextUtils.isEmpty(goodsPictureUrl)){
            // Without an item picture, the carrier logo URL is used instead; if that is also
            // empty, the loader receives an empty URL and the default drawables passed below
            // decide what is shown.
            goodsPictureUrl = packageInfoDTO.getPartnerLogoUrl();
        }

        // tbFlagIV is hidden for every row and goodsPictureIV is made visible, resetting whatever
        // state a recycled row had.
        tbFlagIV.setVisibility(View.GONE);
        goodsPictureIV.setVisibility(View.VISIBLE);
        //默认配置
        int defaultLogoRes = packageInfoDTO.isStationPackage() ? R.drawable.package_default_station_icon : R.drawable.package_default_icon;
        // The URL is turned into a 200-size CDN thumbnail. The last argument is the station icon
        // for station packages and the general package icon otherwise.
        ImageLoaderHelper.getInstance().displayRemoteImage(ThumbnailsUtil.getCustomCdnThumbURL(goodsPictureUrl, 200), goodsPictureIV, R.drawable.icon_cplogo_default, defaultLogoRes);

        String pkgSourceLogoUrl = packageInfoDTO.getPkgSourceLogoUrl();
        String pkgTypeLogoUrl = packageInfoDTO.getPkgTypeLogoUrl();
        // At most one small badge is shown: the package-source logo takes precedence over the
        // package-type logo, and when both URLs are empty both badge views are hidden.
        if(!TextUtils.isEmpty(pkgSourceLogoUrl)) {
            cpPictureIV.setVisibility(View.VISIBLE);
            packageTypeLogoImageView.setVisibility(View.GONE);
            ImageLoaderHelper.getInstance().displayRemoteImage(pkgSourceLogoUrl, cpPictureIV, 0, 0);
        } else if(!TextUtils.isEmpty(pkgTypeLogoUrl)) {
            cpPictureIV.setVisibility(View.GONE);
            packageTypeLogoImageView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().displayRemoteImage(pkgTypeLogoUrl, packageTypeLogoImageView, 0, 0);
        } else {
            cpPictureIV.setVisibility(View.GONE);
            packageTypeLogoImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置物品名字
     * 如果有标注优先显示标注
     * 运单号对应的标注为空时取订单号对应的标注
     * @param packageInfoDTO
     * @param packageNameTV
     */
    private void setPackageName(PackageInfoDTO packageInfoDTO, TextView packageNameTV) {
        // The name text is set only when the package has at least one item, and cleared otherwise.
        if (packageInfoDTO.getPackageItem() != null && packageInfoDTO.getPackageItem().size() > 0) {
            // The first item's title is the default name.
            String packname=packageInfoDTO.getPackageItem().get(0).title;
            //包裹添加备注功能
            if(hasMark(packageInfoDTO)){
                // When hasMark finds a note, the note stored under "partnerCode_mailNo" is read
                // first. For example, partner "P" and mail number "9" give the key "P_9". A blank
                // result falls back to the note stored under the order code.
                String markedName = SharedPreMarkUtils.getInstance(mContext).getLogisticDetailMark(packageInfoDTO.getPartnerCode() + "_" + packageInfoDTO.getMailNo());
                if(StringUtils.isBlank(markedName)){
                    markedName = SharedPreMarkUtils.getInstance(mContext).getLogisticDetailMark(packageInfoDTO.getOrderCode());
                }
                // The note replaces the item title even if both lookups came back blank, so a
                // marked package can show an empty name.
                packname=markedName;
            }
            packageNameTV.setText(packname);
        } else {
            packageNameTV.setText("");
        }
    }

    /**
     * Uses the same two keys that setPackageName reads: the partner code and mail number joined by
     * "_", checked only when both are non-empty, then the order code when it is non-empty.
     */
    private boolean hasMark(PackageInfoDTO packageInfoDTO){
        if(!TextUtils.isEmpty(packageInfoDTO.getPartnerCode()) && !TextUtils.isEmpty(packageInfoDTO.getMailNo())){
            String partnerCode = packageInfoDTO.getPartnerCode() + "_" + packageInfoDTO.getMailNo();
            // containsValue is called with the composite key string here; setPackageName relies on
            // this returning true only when a note can be looked up with that key.
            if(SharedPreMarkUtils.getInstance(mContext).containsValue(partnerCode)){
                return true;
            }
        }
        if(!TextUtils.isEmpty(packageInfoDTO.getOrderCode())){
            String orderCode = packageInfoDTO.getOrderCode();
            if(SharedPreMarkUtils.getInstance(mContext).containsValue(orderCode)){
                return true;
            }
        }
        // With neither key present in SharedPreMarkUtils, the item title is kept.
        return false;
    }

    /**
     * 设置上次查询物流信息
     * @param packageInfoDTO
     * @param lastLogisticDetailTV
     */
    private void setLastLogisticDetail(PackageInfoDTO packageInfoDTO, TextView lastLogisticDetailTV) {
        StringBuffer logDescAndDateTime = new StringBuffer("");
        String logisticsUpdateDateTime = formatLogisticsDatetime(packageInfoDTO);
        // The formatted time and two spaces are prepended only when formatLogisticsDatetime
        // produced text, so a failed or empty date leaves just the detail.
        if (!TextUtils.isEmpty(logisticsUpdateDateTime)) {
            logDescAndDateTime.append(logisticsUpdateDateTime);
            logDescAndDateTime.append("  ");
        }
        UsrLogisticStatus status = UsrLogisticStatus.get(packageInfoDTO.getLogisticsStatus());
        //待创建订单状态
        if(UsrLogisticStatus.CREATE_ORDER == status){
            // A package waiting for order creation always shows the no-information text, whatever
            // last-detail text the DTO carries; other statuses fall back to the same text only
            // when the detail is empty.
            logDescAndDateTime.append(mContext.getString(R.string.package_no_logistic_info));
        } else {
            logDescAndDateTime.append(TextUtils.isEmpty(packageInfoDTO.getLastLogisticDetail()) ? mContext.getString(R.string.package_no_logistic_info) : packageInfoDTO.getLastLogisticDetail());
        }

        lastLogisticDetailTV.setText(logDescAndDateTime.toString());
    }

    /**
     * 依据bizTag创建标签
     * @param packageInfoDTO
     * @param labelContainerVG
     */
    private void setLogisticsBizTagLabel(PackageInfoDTO packageInfoDTO, LinearLayout labelContainerVG) {
        // Labels from the row's previous package are removed first, since recycled rows keep their
        // added children.
        labelContainerVG.removeAllViews();
        List<PackageBizTag> packageBizTagList = packageInfoDTO.getPackageBizTagList();
        if(packageBizTagList != null && packageBizTagList.size() > 0) {
            for(PackageBizTag packageBizTag : packageBizTagList) {
                String tagIconUrl = packageBizTag.tagIcon340;
                // Tags without the tagIcon340 URL are skipped, so the number of labels can be
                // smaller than the number of tags.
                if(!TextUtils.isEmpty(tagIconUrl)) {
                    ImageView labelImageView = new ImageView(mContext);
                    labelImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Each label is a 58 by 17 dp image with a 10 dp left margin, converted to
                    // pixels for the current display. It is added before its image loads, so the
                    // space is reserved while loading.
                    LinearLayout.LayoutParams imageViewLayoutLp = new LinearLayout.LayoutParams(DroidUtils.convertDipToPixel(mContext, 58.0F),
                            DroidUtils.convertDipToPixel(mContext, 17.0F));
                    imageViewLayoutLp.leftMargin = DroidUtils.convertDipToPixel(mContext, 10.0F);
                    labelContainerVG.addView(labelImageView, imageViewLayoutLp);
                    ImageLoaderHelper.getInstance().displayRemoteImage(tagIconUrl, labelImageView, 0, 0);
                }
            }
        }
    }

    class ViewHolder {
        @Bind(R.id.cpname_and_mailno_tv)
        public TextView mCPNameAndMailNoTV;
        @Bind(R.id.logistics_status_tv)
        public TextView logisticsStatusTV;
        @Bind(R.id.label_container_vg)
        public LinearLayout labelContainerVG;
        @Bind(R.id.package_name_tv)
        public TextView packageNameTV;
        @Bind(R.id.last_logistic_detail_tv)
        public TextView lastLogisticDetailTV;
        @Bind(R.id.goods_picture_iv)
        public ImageView goodsPictureIV;
        @Bind(R.id.cp_picture_iv)
        public ImageView cpPictureIV;
        @Bind(R.id.tb_flag_iv)
        public ImageView tbFlagIV;
        @Bind(R.id.package_type_logo_imageview)
        public ImageView packageTypeLogoImageView;

        public ViewHolder(View view) {
            // Fills the annotated fields from the inflated row; a row layout missing any bound id
            // fails here.
            ButterKnife.bind(this, view);
        }
    }
}
