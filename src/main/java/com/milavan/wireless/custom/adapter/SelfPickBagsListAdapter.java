/*
 * Binds parcel orders to rows of a self-pickup list. Each row shows the goods image or courier
 * icon, the waybill, arrival data, station details and optional delivery, pickup and proxy-order
 * ("others take it") controls. mShowPickUp and the crowd-source config flag decide which controls
 * appear. Row views are reused through an ItemHolder stored as the view tag, so every bind resets
 * the views it touches. Click listeners for each control are created per bind and read the
 * adapter's package-visible fields: context, user id, button flag and fragment. changeListDate,
 * removeListItem and addDateIntoList mutate the underlying list and refresh the view.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.constants.EntrustOrderStatusConstants;
import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.activities.fragments.UnsignedSelfPickBagsFragmemt;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.feature.ImageLoadFeature;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ThumbnailsUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Package-visible fields below are read directly by the click-listener classes in this package.
 */
public class SelfPickBagsListAdapter extends CNBaseAdapter<CNStationOrder> {
    /**
     * The user id is read once when the adapter is created and reused for every delivery tap.
     */
    final String userId = RuntimeUtils.getInstance().getUserId();
    /**
     * Read by OtherPickUpClickListener: while false, proxy-order taps do nothing.
     */
    boolean buttonEnable = true;
    /**
     * When set, this marks the list as the waiting-pickup one. It enables the pickup confirmation
     * and switches the statistics keys in the listeners.
     */
    UnsignedSelfPickBagsFragmemt mUnsignedSelfPickBagsFragmemt;

    public void setButtonStat(boolean enable) {
        buttonEnable = enable;
    }

    public void setmUnsignedSelfPickBagsFragmemt(UnsignedSelfPickBagsFragmemt mUnsignedSelfPickBagsFragmemt) {
        this.mUnsignedSelfPickBagsFragmemt = mUnsignedSelfPickBagsFragmemt;
    }

    protected LayoutInflater mInflater;
    Context mContext;
    /**
     * True on the pickup list. It shows rack number, auth code, days at station, delivery and
     * pickup buttons, and hides the pickup time.
     */
    private boolean mShowPickUp;
    /**
     * Loaded from the crowd-source config in initDate. It gates the proxy-order label and narrows
     * when the pickup button shows.
     */
    private boolean showCrowdSourceTabMain = false;
    private List<String> mStationList;
    private List<CNStationOrder> bags = new ArrayList<CNStationOrder>();

    public SelfPickBagsListAdapter(Context context, IAdapterCallback mAdapterCallback) {
        super(context, mAdapterCallback);
        initDate();
    }

    /**
     * The inflater and context are set only in these constructors, and onBindItemViewHolder
     * depends on both.
     */
    public SelfPickBagsListAdapter(Context context, boolean mShowPickUp, IAdapterCallback mAdapterCallback) {
        this(context, mAdapterCallback);
        initDate();
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.mShowPickUp = mShowPickUp;
    }

    public SelfPickBagsListAdapter(Context context, boolean mShowPickUp, IAdapterCallback mAdapterCallback, List<String> stationList) {
        this(context, mAdapterCallback);
        initDate();
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.mShowPickUp = mShowPickUp;
        this.mStationList = stationList;
    }

    /**
     * Returns true only if the list holds the station id in decimal string form. A null or empty
     * list returns false.
     */
    private Boolean isRightStation(long stationId, List<String> stationList) {
        if (stationList == null) {
            return false;
        } else if (stationList.size() > 0) {
            for (int i = 0; i < stationList.size(); i++) {
                // The match is an exact string comparison. For example, id 1024 matches "1024" but
                // not "01024" or " 1024".
                if (stationList.get(i).equals(Long.toString(stationId))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * Re-reads the crowd-source flag. Calling it again picks up the current config value for later
     * binds.
     */
    public void initDate() {
        showCrowdSourceTabMain = OrangeConfigInitDataUtils.getCrowedSourceData();
    }

    /**
     * Builds one row. The order of steps matters because a reused view keeps whatever the previous
     * order set. Each optional part therefore has an explicit GONE branch, and listeners are
     * either replaced or cleared.
     */
    @Override
    public View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        final CNStationOrder order = (CNStationOrder) getItem(position);
        ItemHolder holder;

        // The tag check lets a convertView that carries some other tag fall through to a fresh
        // inflate.
        if (convertView != null && convertView.getTag() instanceof ItemHolder) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.self_pick_bags_list_item, parent, false);
            // The ItemHolder constructor binds the annotated fields through ButterKnife, and the
            // findViewById calls below fill the rest.
            holder = new ItemHolder(convertView);
            holder.companyName = (TextView) convertView.findViewById(R.id.self_pick_bags_company_name_text_view);
            holder.mailNumber = (TextView) convertView.findViewById(R.id.self_pick_bags_mail_number_text_view);
            holder.arriveTime = (TextView) convertView.findViewById(R.id.self_pick_bags_arrive_time_text_view);
            holder.pickUp = (Button) convertView.findViewById(R.id.self_pick_bags_pickup);
            holder.stationName = (TextView) convertView.findViewById(R.id.self_pick_bags_station_name_text_view);
            holder.goodPic = (TImageView) convertView.findViewById(R.id.good_pic_image_view);
            holder.imageLoadFeature = new ImageLoadFeature();
            holder.imageLoadFeature.setPlaceHoldForground(mContext.getResources().getDrawable(
                    R.drawable.product_listview));
            holder.imageLoadFeature.setErrorImageResId(R.drawable.product_listview);
            holder.stationAddr = (TextView) convertView.findViewById(R.id.self_pick_bags_station_addr_text_view);
            holder.stationMobile = (TextView) convertView.findViewById(R.id.self_pick_bags_station_mobile_text_view);
            holder.stationTime = (TextView) convertView.findViewById(R.id.self_pick_bags_station_time_text_view);
            holder.upDown = (ImageView) convertView.findViewById(R.id.self_pick_bags_updown);
            holder.stationInfo = convertView.findViewById(R.id.self_pick_bags_station_info);
            holder.stationNameLayout = convertView.findViewById(R.id.self_pick_bags_station_name_layout);
            holder.delivery = (Button) convertView.findViewById(R.id.self_pick_bags_delivery);
            convertView.setTag(holder);
        }

        // Features are cleared so an image load from the row's previous order is not applied to
        // this one.
        holder.goodPic.clearFeatures();
        //将聚合类型和普通快递区分开
        Long tradeId = order.tradeId;
        // A null or zero tradeId means a plain courier parcel, which shows the courier's icon.
        // Otherwise the first goods image is loaded as a 200-size CDN thumbnail, and an empty URL
        // leaves the picture without a feature.
        if (tradeId == null || tradeId == 0) {
            LogisticCompanyIconUtil.getInstance(mContext).updateCompanyIconByPartnerName(holder.goodPic, order.cpCompanyName);
        } else {
            String url = getGoodUrl(order);
            if (!TextUtils.isEmpty(url)) {
                holder.goodPic.addFeature(holder.imageLoadFeature);
                holder.imageLoadFeature.setImageUrl(ThumbnailsUtil.getCustomCdnThumbURL(url, 200));
            }
        }

        // Without goods the description falls back to the courier name followed by the suffix
        // "包裹".
        if ((order.goods != null) && (order.goods.size() > 0)) {
            holder.description.setText(order.goods.get(0).title);
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setText(order.cpCompanyName + "包裹");
            holder.description.setVisibility(View.VISIBLE);
        }

        // The rack number applies to school stations and the auth code to the others. Both show
        // only on the pickup list.
        if (!TextUtils.isEmpty(order.rackNo) && order.schoolStation && mShowPickUp) {
            StringBuilder rackNoBuilder = new StringBuilder(mContext.getResources().getString(R.string.self_pick_bags_rack_no))
                    .append(order.rackNo);
            holder.rackNo.setText(rackNoBuilder.toString());
            holder.rackNo.setVisibility(View.VISIBLE);
        } else {
            holder.rackNo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.authCode) && !order.schoolStation && mShowPickUp) {
            StringBuilder authCodeBuilder = new StringBuilder(
                    mContext.getResources().getString(R.string.self_pick_bags_auth_code))
                    .append(order.authCode);
            holder.authCode.setText(authCodeBuilder);
            holder.authCode.setVisibility(View.VISIBLE);
        } else {
            holder.authCode.setVisibility(View.GONE);
        }

        if ((order.gmtArrived != null) && mShowPickUp) {
            // Days are whole elapsed days from integer division by 86,400,000 ms. For example,
            // arriving 36 hours ago gives 129,600,000 / 86,400,000 = 1.
            StringBuilder daysBuilder = new StringBuilder("到站天数：").append((new Date().getTime() - order.gmtArrived.getTime()) / 86400000);
            holder.arriveDays.setText(daysBuilder);
            holder.arriveDays.setVisibility(View.VISIBLE);
        } else {
            holder.arriveDays.setVisibility(View.GONE);
        }

        // The pickup date uses the default-locale medium date format and shows only on the
        // picked-up list.
        if (!mShowPickUp && (order.gmtPickup != null)) {
            StringBuilder timeBuilder = new StringBuilder("取件时间：").append(DateFormat.getDateInstance(DateFormat.MEDIUM).format(order.gmtPickup));
            holder.pickTime.setText(timeBuilder);
            holder.pickTime.setVisibility(View.VISIBLE);
        } else {
            holder.pickTime.setVisibility(View.GONE);
        }

        // 快递公司
        String company = order.stationDTO != null && !TextUtils.isEmpty(order.cpCompanyName) ?
                order.cpCompanyName : "";
        // An order without a station shows an empty company name even when cpCompanyName is set.
        holder.companyName.setText(company);

        // 运单号
        if (!TextUtils.isEmpty(order.mailNo)) {
            holder.mailNumber.setText(order.mailNo);
            holder.mailNumber.setVisibility(View.VISIBLE);
        } else {
            holder.mailNumber.setVisibility(View.GONE);
        }

        // 到货时间
        String arriveTime = order.gmtArrived != null ? DateUtils.format(order.gmtArrived, "MM月dd日") : "";
        // An order with no arrival date gets an empty string rather than keeping the reused row's
        // old text.
        holder.arriveTime.setText(arriveTime);

        //送货按钮
        if (mShowPickUp && order.stationDTO != null && isRightStation(order.stationDTO.stationId, mStationList)) {
            // The delivery button shows on the pickup list only when the order's station id
            // appears in the station list passed to the constructor.
            holder.delivery.setVisibility(View.VISIBLE);
            holder.delivery.setOnClickListener(new DeliveryClickListener(this, order));
        } else {
            holder.delivery.setVisibility(View.GONE);
        }

        // 收货
        if (mShowPickUp && (!showCrowdSourceTabMain || (order.proxyOrderStatus == null || (order.proxyOrderStatus != null && (order.proxyOrderStatus == 0 || order.proxyOrderStatus == -1))))) {

            // The pickup button shows on the pickup list when crowd-sourcing is off. When it is
            // on, it shows only if the proxy status is null, 0 or -1. For example, status 2 with
            // crowd-sourcing on hides it.
            holder.pickUp.setVisibility(View.VISIBLE);
            holder.pickUp.setOnClickListener(new PickupClickListener(this, order));
        } else {
            holder.pickUp.setVisibility(View.GONE);
        }

        String stationName = "";
        if (order.stationDTO != null && order.stationDTO.stationName != null) {
            stationName = order.stationDTO.stationName;
        }
        holder.stationName.setText(stationName);

        // 快递站点
        String station = "";
        if (order.stationDTO != null && order.stationDTO.deliveryAddress != null) {
            station = StringUtil.replaceStationAddress(order.stationDTO.deliveryAddress);
        }
        holder.stationAddr.setText(station);

        // 站点手机或固定电话
        String defaultPhone = mContext.getResources().getString(R.string.default_phone);
        String phone = null;
        // A mobile number is preferred over a fixed telephone. Whichever is found turns blue and
        // becomes tappable.
        if (order.stationDTO != null && !TextUtils.isEmpty(order.stationDTO.mobile)) {
            phone = order.stationDTO.mobile;
        } else if (order.stationDTO != null && !TextUtils.isEmpty(order.stationDTO.telephone)) {
            phone = order.stationDTO.telephone;
        }
        if (phone != null) {
            holder.stationMobile.setTextColor(Color.rgb(37, 136, 237));
            holder.stationMobile.setOnClickListener(new PhoneClickListener(this));
        } else {
            // The listener is cleared because a recycled row may still carry the previous order's
            // phone listener. The default phone text is grey and not dialable.
            holder.stationMobile.setOnClickListener(null);
            holder.stationMobile.setTextColor(Color.rgb(51, 51, 51));
            phone = defaultPhone;
        }
        holder.stationMobile.setText(phone);

        //上班时间
        String defaultOpenTime = mContext.getResources().getString(R.string.default_open_time);
        String opentime = null;
        if (order.stationDTO != null && !TextUtils.isEmpty(order.stationDTO.officeTime)) {
            opentime = order.stationDTO.officeTime;
        } else {
            opentime = defaultOpenTime;
        }
        holder.stationTime.setText(opentime);
        // Each bind starts collapsed with the down arrow, so an expanded panel does not carry over
        // to another order.
        holder.stationInfo.setVisibility(View.GONE);
        holder.upDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drop_down));
        holder.stationNameLayout.setOnClickListener(new InfoToggleClickListener(this, holder.stationInfo, holder.upDown));
        // 找人帮拿的状态
        if (order.isProxyOrder && showCrowdSourceTabMain) {

            // The proxy-order label appears only for proxy orders while crowd-sourcing is on. A
            // status of 0 or -1 hides it again on the picked-up list.
            holder.otherPickUp.setVisibility(View.VISIBLE);
            // A null status is written back into the order as 0, so later logic and the click
            // listener see 0.
            if (order.proxyOrderStatus == null) {
                order.proxyOrderStatus = 0;
            }
            if (order.proxyOrderStatus == 0 || order.proxyOrderStatus == -1) {
                if (!mShowPickUp) {
                    holder.otherPickUp.setVisibility(View.GONE);
                }
            }
            // Statuses map to label indexes: -1 and 0 use index 0, 1 uses 1, and 2 uses 2. Status
            // 3 uses index 3 for options 0 or 2 and index 4 for options 1 or 3. The color array
            // uses the same indexes.
            if (order.proxyOrderStatus < EntrustOrderStatusConstants.orderStatusText.size()) {
                if (order.proxyOrderStatus == -1 || order.proxyOrderStatus == 0) {
                    holder.otherPickUp.setText(EntrustOrderStatusConstants.orderStatusText.get(0));
                    holder.otherPickUp.setTextColor(mContext.getResources().getColor(
                            EntrustOrderStatusConstants.orderStatusTextColor[0]));
                } else if (order.proxyOrderStatus == 1) {
                    holder.otherPickUp.setText(EntrustOrderStatusConstants.orderStatusText.get(1));
                    holder.otherPickUp.setTextColor(mContext.getResources().getColor(
                            EntrustOrderStatusConstants.orderStatusTextColor[1]));
                } else if (order.proxyOrderStatus == 2) {
                    holder.otherPickUp.setText(EntrustOrderStatusConstants.orderStatusText.get(2));
                    holder.otherPickUp.setTextColor(mContext.getResources().getColor(
                            EntrustOrderStatusConstants.orderStatusTextColor[2]));
                } else if (order.proxyOrderStatus == 3) {
                    // A status-3 order with options outside 0–3 keeps whatever label text the
                    // reused row had.
                    if (order.proxyOrderOptions == 0 || order.proxyOrderOptions == 2) {
                        holder.otherPickUp.setText(EntrustOrderStatusConstants.orderStatusText.get(3));
                        holder.otherPickUp.setTextColor(mContext.getResources().getColor(
                                EntrustOrderStatusConstants.orderStatusTextColor[3]));
                    } else if (order.proxyOrderOptions == 1 || order.proxyOrderOptions == 3) {
                        holder.otherPickUp.setText(EntrustOrderStatusConstants.orderStatusText.get(4));
                        holder.otherPickUp.setTextColor(mContext.getResources().getColor(
                                EntrustOrderStatusConstants.orderStatusTextColor[4]));
                    }
                }
            }
            // Position is passed so the entrust page can report which row changed, which
            // changeListDate later receives.
            holder.otherPickUp.setOnClickListener(new OtherPickUpClickListener(this, order, position));
        } else {
            holder.otherPickUp.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the first goods item's picture URL, or null when there are no goods.
     */
    private String getGoodUrl(CNStationOrder stationOrder) {
        String result = null;
        if (stationOrder.goods != null && !stationOrder.goods.isEmpty()) {
            result = stationOrder.goods.get(0).itemPic;
        }
        return result;
    }

    /**
     * Updates a row's proxy order after the entrust flow. State -2 or an out-of-range position
     * changes nothing.
     */
    public void changeListDate(int position, int state, String proxyOrderCode) {
        if (mList != null && position >= 0 && state != -2) {
            if (mList.size() != 0 && position < mList.size()) {
                // State -1 clears the proxy order code and resets the status to 0, which the bind
                // treats like a fresh order.
                if (state == -1) {
                    mList.get(position).proxyOrderCode = null;
                    mList.get(position).proxyOrderStatus = 0;
                    notifyDataSetChanged();
                } else {
                    // An existing proxy code is kept. For example, state 2 on a row that already
                    // has code "A" keeps "A" and sets the status to 2.
                    if (mList.get(position).proxyOrderCode == null) {
                        mList.get(position).proxyOrderCode = proxyOrderCode;
                    }
                    // State 0 records the code but leaves the current status unchanged.
                    if (state != 0)
                        mList.get(position).proxyOrderStatus = state;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Positions outside 0 to size-1 are ignored, so a stale index does not throw.
     */
    public void removeListItem(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for an empty list, position -1 or a position past the end. Other negative
     * positions are not checked here.
     */
    public Object getListItem(int position) {
        if (mList != null && mList.size() != 0 && position != -1 && position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    /**
     * New items go to the top of the list, and a null item or null list leaves it unchanged.
     */
    public void addDateIntoList(CNStationOrder item) {
        if (item != null && mList != null) {
            mList.add(0, item);
        }
        // The refresh runs even when nothing was added.
        notifyDataSetChanged();
    }

    /**
     * Caches a row's views. The Bind-annotated fields are filled by ButterKnife in the
     * constructor, and the others are assigned by the adapter after construction.
     */
    class ItemHolder {
        TextView companyName; // 运单信息（快递公司）
        TextView mailNumber; // 运单信息（运单号）
        TextView arriveTime; // 到达时间
        Button pickUp; // 包裹收件
        TextView stationName; // 站点名称
        TImageView goodPic;
        ImageLoadFeature imageLoadFeature;
        TextView stationAddr; // 站点地址
        TextView stationMobile; // 站点电话
        TextView stationTime; // 上班时间
        ImageView upDown; // 上拉下拉
        View stationInfo; // 站点信息布局
        View stationNameLayout; // 站点名称布局
        Button delivery; // 包裹配送
        @Bind(R.id.self_pick_bags_description_text_view)
        TextView description;
        @Bind(R.id.self_pick_bags_rack_no_text_view)
        TextView rackNo;
        @Bind(R.id.self_pick_bags_auth_code_text_view)
        TextView authCode;
        @Bind(R.id.self_pick_bags_arrive_days_text_view)
        TextView arriveDays;
        @Bind(R.id.self_pick_bags_pick_time_text_view)
        TextView pickTime;
        @Bind(R.id.self_pick_bags_find_others_take_bag)
        Button otherPickUp;

        /**
         * Binding must happen in the constructor, before onBindItemViewHolder first uses
         * description, rackNo or the other annotated views.
         */
        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
