/*
 * Turns a list of logistics trace entries into the rows of a list-view timeline: one row per
 * entry, then a survey row, then, while folded, an expand row at the end. setData or bindData
 * stores the entries, fold flag, status and package. getCount and getItemViewType derive the row
 * layout from the list size and the fold state, and getView creates or reuses a holder that
 * bindItem fills. Every bound row root is appended to itemViews, and the expand click walks that
 * list to reveal rows that folding hid. Each method first checks the static $ipChange hook; when
 * it is set, the method hands its receiver and arguments to that hook and returns its result
 * instead of running its own body.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.cainiao.logistic.entity.TimelineAnchorBanner;
import com.taobao.cainiao.logistic.entity.FeedsItem;
import com.taobao.milavan.logistic.entity.TraceItem;
import com.taobao.cainiao.logistic.js.entity.ui.LogisticsDxData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailFeedsNPSView;
import com.taobao.cainiao.logistic.ui.view.component.listener.LogisticFeedsNpsListener;
import com.taobao.cainiao.logistic.ui.view.feedview.HorizantalFallWaterLayout;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.logistic.util.PhoneLinkUtils;
import com.taobao.milavan.logistic.util.ClipboardUtil2;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticDetailFeedsListAdapterListener;
import com.taobao.cainiao.logistic.ui.view.amap.utils.BitmapUtil;
import com.taobao.cainiao.util.DateUtils2;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.NumberUtils;
import com.milavan.wireless.utils.ToastUtil;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.LogisticDxFunctionParser;
import unnamed.LogisticActionClickValidator;
import unnamed.LogisticDxManager;
import unnamed.SpmTracker;
import unnamed.LogUtil2;
import unnamed.ServiceManager;
import unnamed.ImageLoadServiceProxy;
import unnamed.OrangeProxy;

/**
 * As a BaseAdapter, the list view passes recycled rows back as convertView, and every value from
 * getItemViewType must stay below getViewTypeCount.
 */
public class LogisticDetailFeedsAdapter extends BaseAdapter {
    /**
     * Static hook read at the top of every method; the anonymous callbacks and the holder class
     * each declare their own. When non-null, it receives the call under a fixed string key.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Key in TraceDetailDO.attr. A non-empty value marks an entry that carries a transfer banner,
     * and the value is parsed as JSON into TimelineAnchorBanner.
     */
    private static final String ANCHOR_BANNER_KEY = "anchorBanner";
    private Context mContext;
    /**
     * Null until setData runs, and getCount returns 0 while it is null. Data positions 0 to size-1
     * index this list directly.
     */
    private List<FeedsItem> mData;
    private LayoutInflater mInflater;
    /**
     * Set in the constructor from remote config. Only the exact string "true" turns the first-row
     * template tip on.
     */
    private boolean feedsTipEnabled = false;

    /**
     * Taken from the service registry in the constructor and replaceable through
     * setAdapterListener. When it is null, no row shows operation views.
     */
    private LogisticDetailFeedsListAdapterListener adapterListener;
    private CNDxManager mDxManager;
    /**
     * Holds the template view built by the latest bindDxView call. It is replaced each time the
     * first row binds with tip data.
     */
    private CNDxView dxView;
    private LogisticsPackageDO logisticsPackage;

    /**
     * The following variant is being used to hide use-less items.
     */
    private List<View> itemViews = new ArrayList<View>();
    /**
     * The caller's request to fold the timeline. isFolded combines it with expanded.
     */
    private boolean hasFolded;
    /**
     * All the items were shown if `expanded` was true.
     */
    private boolean expanded = false;
    private UsrLogisticStatus logisticStatus;
    /**
     * Parses entry times that match this exact pattern. Text in any other shape throws, and
     * bindItem catches that and leaves the date views blank.
     */
    private DateFormat mFeedsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Points at the survey view made by the latest getView call, so the folder click can tell it
     * the new fold state.
     */
    private LogisticFeedsNpsListener npsListener;
    /**
     * When true, the survey position renders as an empty View. getCount still counts that
     * position.
     */
    private boolean npsHidden = false;

    /**
     * TYPE_ITEM is 0, the folder is 1 and the survey row is 2. All three fall inside the count of
     * 3 returned by getViewTypeCount.
     */
    private static final int TYPE_FOLDER                = 1;
    private static final int TYPE_NPS                   = 2;
    private static final int TYPE_EXTRA                 = 3;
    private static final int TYPE_ITEM          = TYPE_FOLDER - 1;

    /**
     * Needs a context that resolves resources. The copy action in bindItem also casts it to
     * Activity.
     */
    public LogisticDetailFeedsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The registry lookup may return null, which bindItem treats as "no operation views".
        adapterListener = (LogisticDetailFeedsListAdapterListener) ServiceManager.getInstance().findServiceByInterface(LogisticDetailFeedsListAdapterListener.class.getName());
        mDxManager = LogisticDxManager.getInstance();
        // Registers a click validator and a function parser on the shared template engine under
        // fixed numeric identifiers, before any tip template is rendered by bindDxView.
        mDxManager.getEngine().a(4923757259466416821L, new LogisticActionClickValidator());
        mDxManager.getEngine().a(-3676452239468022282L, new LogisticDxFunctionParser());
        // The default "true" keeps the tip enabled when the config key is absent.
        String useFeedsTipView = OrangeProxy.getInstance().getConfig("logistic_detail", "feeds_tip_view", "true");
        feedsTipEnabled = "true".equals(useFeedsTipView);
    }

    /**
     * Keeps the list by reference and does not copy it; bindItem later writes flags into its
     * items. Nothing here calls notifyDataSetChanged, so the caller must trigger the redraw.
     */
    public void setData(UsrLogisticStatus status, List<FeedsItem> feedsItemList, boolean hasFolded, LogisticsPackageDO logistics) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, status, feedsItemList, new Boolean(hasFolded), logistics};
            ipChange.ipc$dispatch("ce206a6a", objArr);
            return;
        }
        this.logisticStatus = status;
        this.mData = feedsItemList;
        this.hasFolded = hasFolded;
        this.logisticsPackage = logistics;
    }

    /**
     * Takes the timeline rows built from the traces, each as a feeds row, as setData does.
     */
    public void bindData(UsrLogisticStatus status, List<TraceItem> traceItems, boolean hasFolded, LogisticsPackageDO logistics) {
        // A null trace list becomes an empty list, so getCount returns 1, or 2 when folded. Three
        // traces become three rows in the same order.
        List<FeedsItem> feedsItemList = new ArrayList<>();
        if (traceItems != null) {
            for (TraceItem traceItem : traceItems) {
                feedsItemList.add(FeedsItem.from(traceItem));
            }
        }
        setData(status, feedsItemList, hasFolded, logistics);
    }

    /**
     * Only stores the flag. It takes effect at the next getView of the survey position.
     */
    public void setNpsHidden(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, new Boolean(hidden)};
            ipChange.ipc$dispatch("163554", objArr);
        } else {
            this.npsHidden = hidden;
        }
    }

    @Override
    public int getViewTypeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this};
            return ((Number) ipChange.ipc$dispatch("aaed7894", objArr)).intValue();
        }
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, new Integer(position)};
            return ((Number) ipChange.ipc$dispatch("65c98627", objArr)).intValue();
        }
        // Example: 4 entries folded gives entry rows at positions 0 to 3, the survey at 4 and the
        // folder at 5. Checking the folder first matters only for that last slot; the survey test
        // would never match it anyway.
        if (isFolded() && mData.size() + 1 == position) {
            return TYPE_FOLDER;
        }
        if (position == mData.size()) {
            return TYPE_NPS;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this};
            return ((Number) ipChange.ipc$dispatch("4fed2753", objArr)).intValue();
        }
        if (mData == null) {
            return 0;
        }
        // Entries plus the survey row, plus one folder row while folded. For example, 5 entries
        // give 7 rows folded and 6 expanded.
        return isFolded() ? mData.size() + 2 : mData.size() + 1;
    }

    private boolean isFolded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this};
            return ((Boolean) ipChange.ipc$dispatch("b81c2aef", objArr)).booleanValue();
        }
        // Folded only while the caller asked for folding and the user has not expanded it.
        return !expanded && hasFolded;
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this};
            ipChange.ipc$dispatch("89c49781", objArr);
            return;
        }
        // Drops the recorded row roots. The data list and the listeners stay in place.
        itemViews.clear();
    }

    @Override
    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, new Integer(position)};
            return ipChange.ipc$dispatch("8bc6621f", objArr);
        }
        // Returns a FeedsItem only for entry rows. The survey and folder positions, or an empty
        // list, give null.
        if (mData != null && mData.size() > 0 && getItemViewType(position) == TYPE_ITEM) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, new Integer(position)};
            return ((Number) ipChange.ipc$dispatch("19b1c34c", objArr)).longValue();
        }
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, new Integer(position), convertView, parent};
            return (View) ipChange.ipc$dispatch("277ed392", objArr);
        }
        View view = convertView;
        if (getItemViewType(position) == TYPE_ITEM) {
            FeedsItemHolder feedsItemHolder;
            // Reuses convertView only when it carries a FeedsItemHolder tag. Survey, folder and
            // blank views have no holder, so a new row is inflated instead.
            if (view == null || view.getTag() == null || !(view.getTag() instanceof FeedsItemHolder)) {
                view = mInflater.inflate(R.layout.logistic_detail_feeds_item_layout, null);
                feedsItemHolder = createHolder(view);
                view.setTag(feedsItemHolder);
            } else {
                feedsItemHolder = (FeedsItemHolder) view.getTag();
                // Hides the operation views left from the previous binding. bindItem sets the
                // container's visibility again once it knows this row's views.
                feedsItemHolder.operationContainer.setVisibility(View.GONE);
            }
            bindItem(feedsItemHolder, mData.get(position), position);
        } else if (getItemViewType(position) == TYPE_FOLDER) {
            // A new folder view is inflated each time instead of being reused. Its click listener
            // closes over this exact view so it can hide it.
            view = mInflater.inflate(R.layout.logistic_detail_feeds_folder_view, parent, false);
            bindFolder(view);
        } else if (getItemViewType(position) == TYPE_NPS && !npsHidden) {
            // A new survey view is built and asked to load its data on every call. npsListener
            // then points at the newest one.
            LogisticDetailFeedsNPSView npsView = new LogisticDetailFeedsNPSView(parent.getContext());
            npsView.setDiliverView(isFolded());
            npsView.loadNpsData();
            npsListener = npsView;
            view = npsView;
        } else {
            // Blank placeholder, used when the survey row is hidden and for any type not handled
            // above.
            view = new View(mContext);
        }
        return view;
    }

    /**
     * Resolves every child view once per inflated row, so later bindings of the same row avoid
     * repeated lookups.
     */
    private FeedsItemHolder createHolder(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, view};
            return (FeedsItemHolder) ipChange.ipc$dispatch("339efec7", objArr);
        }
        FeedsItemHolder holder = new FeedsItemHolder(view);
        holder.dateDayView = (TextView) view.findViewById(R.id.feeds_item_date_day_tv);
        holder.dateTimeView = (TextView) view.findViewById(R.id.feeds_item_date_time_tv);
        holder.topDividerView = view.findViewById(R.id.top_divider_view);
        holder.bottomDividerView = view.findViewById(R.id.bottom_divider_view);
        holder.dashDividerView = view.findViewById(R.id.dash_divider_view);
        holder.statusIconView = (ImageView) view.findViewById(R.id.feeds_item_node_iv);
        holder.statusTitleView = (TextView) view.findViewById(R.id.feeds_item_node_title_tv);
        holder.descView = (TextView) view.findViewById(R.id.feeds_item_node_desc_tv);
        holder.operationContainer = (HorizantalFallWaterLayout) view.findViewById(R.id.feeds_item_operation_container);
        holder.transferStub = (ViewStub) view.findViewById(R.id.logistic_detail_transfer);
        holder.tipContainer = (LinearLayout) view.findViewById(R.id.feeds_item_tip_view);
        return holder;
    }

    private void bindFolder(final View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, view};
            ipChange.ipc$dispatch("e39cf859", objArr);
            return;
        }
        // Expanding is one-way: it records expanded, hides the folder row and makes the hidden
        // rows visible without rebinding them.
        view.findViewById(R.id.folder_layout).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    final Object[] objArr = {this, v};
                    ipChange.ipc$dispatch("8dfcefe2", objArr);
                    return;
                }
                SpmTracker.sendPageControlClick("Page_CNMailDetail", "transitList-Uncollapse");
                expanded = true;
                view.setVisibility(View.GONE);
                // Starts at index 1 because bindItem hid only rows past position 0 while folded.
                // Index 0 is the first row root recorded.
                for (int i = 1; i < itemViews.size(); i++) {
                    itemViews.get(i).setVisibility(View.VISIBLE);
                }
                if (npsListener != null) {
                    // isFolded is now false, because expanded was set just above.
                    npsListener.handleLine(isFolded());
                }
            }
        });
    }

    private void bindItem(final FeedsItemHolder holder, final FeedsItem feedsItem, final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, holder, feedsItem, new Integer(position)};
            ipChange.ipc$dispatch("ee91f258", objArr);
            return;
        }
        // Recomputes the first-row, colour, size and divider flags from the item's index in the
        // list before any of them is read below.
        updateItemFlags(mData, feedsItem);
        holder.dateDayView.setTextSize(2, (float) feedsItem.textSize);
        // The tip appears only on the first row, only when enabled and only when every link of the
        // nested package model is present. Any template failure is logged and the tip is hidden.
        if (position == 0 && feedsTipEnabled) {
            if ((logisticsPackage != null) && (logisticsPackage.templateInfoData != null)
                && (logisticsPackage.templateInfoData.traceCardModel != null)
                && (logisticsPackage.templateInfoData.traceCardModel.transitListModel != null)
                && (logisticsPackage.templateInfoData.traceCardModel.transitListModel.dxModel != null)) {
                try {
                    holder.tipContainer.setVisibility(View.VISIBLE);
                    bindDxView(logisticsPackage.templateInfoData.traceCardModel.transitListModel.dxModel, holder.tipContainer);
                } catch (Exception exception) {
                    LogUtil2.e("logistic_detail_tag", "showDxView catch exception:" + exception.toString());
                    holder.tipContainer.setVisibility(View.GONE);
                }
            } else {
                holder.tipContainer.setVisibility(View.GONE);
            }
        } else {
            holder.tipContainer.setVisibility(View.GONE);
        }
        // The first row highlights its date, time and title. The description always uses the
        // colour that updateItemFlags set.
        if (position == 0) {
            holder.dateDayView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_feeds_yellow_highlight_color));
            holder.dateTimeView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_feeds_yellow_highlight_color));
            holder.statusTitleView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_feeds_yellow_highlight_color));
        } else {
            holder.dateDayView.setTextColor(feedsItem.textColor);
            holder.dateTimeView.setTextColor(feedsItem.textColor);
            holder.statusTitleView.setTextColor(feedsItem.textColor);
        }
        holder.descView.setTextColor(feedsItem.textColor);
        // hasTopDivider is true when the status text is missing. Without it, both top lines hide.
        // A row that is not first gets the solid line. The first row gets the dashed line, yellow
        // when the status is SIGN and gray otherwise.
        if (!feedsItem.hasTopDivider) {
            holder.topDividerView.setVisibility(View.GONE);
            holder.dashDividerView.setVisibility(View.GONE);
        } else if (!feedsItem.isFirst) {
            holder.topDividerView.setVisibility(View.VISIBLE);
            holder.dashDividerView.setVisibility(View.GONE);
        } else {
            holder.topDividerView.setVisibility(View.GONE);
            holder.dashDividerView.setVisibility(View.VISIBLE);
            if (UsrLogisticStatus.SIGN == logisticStatus) {
                holder.dashDividerView.setBackgroundResource(R.drawable.logistic_detail_highlight_yellow_dash_line);
            } else {
                holder.dashDividerView.setBackgroundResource(R.drawable.logistic_detail_normal_gray_dash_line);
            }
        }
        // INVISIBLE, unlike GONE, keeps the space the line would take, so rows keep the same
        // height.
        holder.bottomDividerView.setVisibility(feedsItem.hasBottomDivider ? View.VISIBLE : View.INVISIBLE);
        final TraceDetailDO tddo = feedsItem.traceDetail;
        // Clearing first keeps a reused row from showing the previous entry's date when parsing
        // fails or the time is empty.
        holder.dateDayView.setText("");
        holder.dateTimeView.setText("");
        try {
            // For example, a time ending 14:30:05 shows 14:30 in the time view. An empty time or a
            // parse error leaves the date views empty.
            if (!TextUtils.isEmpty(tddo.time)) {
                Date feedsDate = mFeedsFormat.parse(tddo.time);
                holder.dateDayView.setText(DateUtils2.formatDate(feedsDate));
                holder.dateTimeView.setText(timeFormat.format(feedsDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The icon loads asynchronously. Only the success path touches the view, and it does so on
        // the UI thread. The failure callback leaves the icon view as it was.
        if (!TextUtils.isEmpty(feedsItem.statusIcon)) {
            ImageLoadServiceProxy.getInstance().loadImage(feedsItem.statusIcon, new ImageLoadService.ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        final Object[] objArr = {this, url, bitmap};
                        ipChange.ipc$dispatch("26ec7411", objArr);
                        return;
                    }
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                final Object[] objArr = {this};
                                ipChange.ipc$dispatch("5c510192", objArr);
                                return;
                            }
                            holder.statusIconView.setVisibility(View.VISIBLE);
                            holder.statusIconView.setImageBitmap(BitmapUtil.getDensityBitmap(mContext, bitmap));
                            // Unless the item skips it, the first row gets the in-progress
                            // background and later rows the finished one.
                            if (!feedsItem.iconBackgroundSkipped) {
                                if (position == 0) {
                                    holder.statusIconView.setBackgroundResource(R.drawable.logistic_detail_feeds_status_doing_background);
                                } else {
                                    holder.statusIconView.setBackgroundResource(R.drawable.logistic_detail_feeds_status_done_background);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        final Object[] objArr = {this, throwable};
                        ipChange.ipc$dispatch("36700252", objArr);
                        return;
                    }
                }
            });
        } else {
            holder.statusIconView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tddo.statusDesc)) {
            holder.statusTitleView.setVisibility(View.GONE);
        } else {
            holder.statusTitleView.setVisibility(View.VISIBLE);
            holder.statusTitleView.setText(tddo.statusDesc);
        }
        // Prefers the standard description and falls back to the raw one when it is empty.
        String feedDecriptionText = tddo.standerdDesc;
        if (TextUtils.isEmpty(feedDecriptionText)) {
            feedDecriptionText = tddo.desc;
        }
        // Phone numbers in the text become coloured link spans. The movement method set next is
        // what lets taps on those spans work.
        SpannableString spannableLinkText = PhoneLinkUtils.linkifyPhoneNumbersWithColor(mContext, feedDecriptionText, R.color.logistic_detail_feeds_yellow_highlight_color);
        holder.descView.setText(spannableLinkText);
        holder.descView.setMovementMethod(LinkMovementMethod.getInstance());
        // While folded, only position 0 stays visible. The rest are GONE until the folder click
        // reveals them through itemViews.
        if (isFolded() && position >= 1) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            holder.rootView.setVisibility(View.VISIBLE);
        }
        // Adds 15dp of top padding when the previous entry showed a transfer banner. Otherwise
        // padding is reset, so a reused row loses padding from its earlier position.
        if (hasBannerBefore(position)) {
            holder.rootView.setPadding(0, DensityUtil.dip2px(mContext, 15.0f), 0, 0);
        } else {
            holder.rootView.setPadding(0, 0, 0, 0);
        }
        holder.operationContainer.removeAllViews();
        if (adapterListener != null) {
            // The listener decides which operation views a row gets, from the package, the whole
            // list and the position.
            List<View> views = adapterListener.getOperationViews(logisticsPackage, mData, position);
            if (views == null || views.size() <= 0) {
                holder.operationContainer.setVisibility(View.GONE);
            } else {
                holder.operationContainer.setVisibility(View.VISIBLE);
                Iterator<View> it = views.iterator();
                while (it.hasNext()) {
                    View iew = it.next();
                    if (iew != null) {
                        // A view can have only one parent. One handed out before is detached from
                        // its old container here, otherwise addView would throw.
                        if (iew.getParent() instanceof ViewGroup) {
                            ((ViewGroup) iew.getParent()).removeView(iew);
                        }
                        holder.operationContainer.addView(iew);
                    }
                }
            }
        } else {
            holder.operationContainer.setVisibility(View.GONE);
        }
        if (hasAnchorBanner(tddo)) {
            // The stub can only be inflated once; after that it has no parent.
            View anchorView;
            // Inflating a ViewStub replaces it in the hierarchy and leaves it without a parent, so
            // a null parent means this row inflated its banner earlier.
            if (holder.transferStub.getParent() == null) {
                // A reused row whose stub was already inflated shows its banner again and rebinds
                // it below.
                holder.transferStub.setVisibility(View.VISIBLE);
                // The banner children now live inside the row, so the lookups below can search
                // from the row root.
                anchorView = holder.rootView;
            } else {
                anchorView = holder.transferStub.inflate();
                // Fixes the new banner at 68dp tall.
                anchorView.getLayoutParams().height = DensityUtil.dip2px(mContext, 68.0f);
            }
            TextView mailInfoView = (TextView) anchorView.findViewById(R.id.timeline_transfer_places);
            TextView cpInfoView = (TextView) anchorView.findViewById(R.id.timeline_transfer_mail_number);
            TextView copyMailNoView = (TextView) anchorView.findViewById(R.id.copymailno_textview);
            RelativeLayout mailNoLayout = (RelativeLayout) anchorView.findViewById(R.id.layout_mailNo);
            String anchorBannerPlaces = buildBannerPlaces(tddo);
            String anchorBannerMailNo = buildBannerMailNo(tddo);
            if (!TextUtils.isEmpty(anchorBannerPlaces)) {
                mailInfoView.setVisibility(View.VISIBLE);
                mailInfoView.setText(anchorBannerPlaces);
            } else {
                mailInfoView.setVisibility(View.GONE);
            }
            // Shows the carrier and number line only when buildBannerMailNo returns text.
            if (!TextUtils.isEmpty(anchorBannerMailNo)) {
                mailNoLayout.setVisibility(View.VISIBLE);
                cpInfoView.setText(anchorBannerMailNo);
                copyMailNoView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            final Object[] objArr = {this, v};
                            ipChange.ipc$dispatch("8dfcefe2", objArr);
                            return;
                        }
                        // Copies the entry's own mailNo field, not the banner text. The cast
                        // requires the adapter's context to be an Activity.
                        ClipboardUtil2.copyToClipboard((Activity) mContext, tddo.mailNo);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.logistic_detail_copy_success));
                    }
                });
            } else {
                mailNoLayout.setVisibility(View.GONE);
            }
        } else {
            // After inflation, ViewStub forwards setVisibility to the inflated view, so this also
            // hides a banner left from an earlier binding.
            holder.transferStub.setVisibility(View.GONE);
        }
        // Appended on every binding, so a reused row root can appear in the list more than once.
        // destroy clears the list.
        itemViews.add(holder.rootView);
    }

    private boolean hasBannerBefore(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, new Integer(position)};
            return ((Boolean) ipChange.ipc$dispatch("c95fa925", objArr)).booleanValue();
        }
        // False for position 0, an out-of-range position or a null list. Otherwise it checks the
        // entry just before, so position 3 looks at entry 2.
        if (mData == null || position - 1 >= mData.size() || position <= 0 || !hasAnchorBanner(mData.get(position - 1).traceDetail)) {
            return false;
        }
        return true;
    }

    private boolean hasAnchorBanner(TraceDetailDO tddo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, tddo};
            return ((Boolean) ipChange.ipc$dispatch("b023484d", objArr)).booleanValue();
        } else if (tddo == null || tddo.attr == null || TextUtils.isEmpty(tddo.attr.get(ANCHOR_BANNER_KEY))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the formatted "from, to" text only when the banner JSON parses and both ends are
     * non-empty. Any other case, including a parse error, gives "".
     */
    private String buildBannerPlaces(TraceDetailDO tddo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, tddo};
            return (String) ipChange.ipc$dispatch("769c8d56", objArr);
        } else if (!hasAnchorBanner(tddo)) {
            return "";
        } else {
            String bannerContent = tddo.attr.get(ANCHOR_BANNER_KEY);
            try {
                TimelineAnchorBanner anchorBanner = JSON.parseObject(bannerContent, TimelineAnchorBanner.class);
                if (anchorBanner != null && !TextUtils.isEmpty(anchorBanner.from)) {
                    if (!TextUtils.isEmpty(anchorBanner.to)) {
                        // The resource string supplies the layout. From and to fill its two
                        // placeholders in that order.
                        return String.format(mContext.getResources().getString(R.string.logistic_detail_timeline_banner_places), anchorBanner.from, anchorBanner.to);
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }
    }

    /**
     * Builds "carrier number" from the banner JSON. For example, cpName "X" and mailNo "123" give
     * "X 123". An empty carrier gives " 123", and a missing number or a parse error gives "".
     */
    private String buildBannerMailNo(TraceDetailDO tddo) {
        TimelineAnchorBanner anchorBanner;
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, tddo};
            return (String) ipChange.ipc$dispatch("548ff335", objArr);
        } else if (!hasAnchorBanner(tddo)) {
            return "";
        } else {
            String bannerContent = tddo.attr.get(ANCHOR_BANNER_KEY);
            try {
                anchorBanner = JSON.parseObject(bannerContent, TimelineAnchorBanner.class);
            } catch (Exception e) {
                anchorBanner = null;
            }
            if (anchorBanner == null || TextUtils.isEmpty(anchorBanner.mailNo)) {
                return "";
            }
            StringBuilder cpInfo = new StringBuilder();
            if (!TextUtils.isEmpty(anchorBanner.cpName)) {
                cpInfo.append(anchorBanner.cpName);
            }
            if (!TextUtils.isEmpty(anchorBanner.mailNo)) {
                cpInfo.append(" ");
                cpInfo.append(anchorBanner.mailNo);
            }
            return cpInfo.toString();
        }
    }

    /**
     * Flags depend on the item's index found through indexOf, so an item equal to an earlier one
     * takes that earlier index. Both branches use size 12, and only the colour and first-row flag
     * differ.
     */
    private void updateItemFlags(List<FeedsItem> data, FeedsItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, data, item};
            ipChange.ipc$dispatch("e49caf51", objArr);
        } else if (data != null && item != null) {
            int index = data.indexOf(item);
            if (index == 0) {
                item.isFirst = true;
                item.textSize = 12;
                item.textColor = mContext.getResources().getColor(R.color.logistic_detail_feeds_black_highlight_color);
            } else {
                item.isFirst = false;
                item.textColor = mContext.getResources().getColor(R.color.logistic_detail_feeds_normal_gray_color);
                item.textSize = 12;
            }
            item.hasTopDivider = isStatusMissing(item.traceDetail);
            // No bottom line on the last entry or on one with a banner. For example, with 5
            // entries the entry at index 4 has none.
            item.hasBottomDivider = (index == data.size() + -1 || hasAnchorBanner(item.traceDetail)) ? false : true;
        }
    }

    /**
     * A null trace detail counts as missing, which gives the row a top divider.
     */
    private boolean isStatusMissing(TraceDetailDO traceDetail) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, traceDetail};
            return ((Boolean) ipChange.ipc$dispatch("8ad1d510", objArr)).booleanValue();
        } else if (traceDetail == null || TextUtils.isEmpty(traceDetail.statusDesc)) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the listener found in the constructor. Rows bound afterwards use the new one.
     */
    public void setAdapterListener(LogisticDetailFeedsListAdapterListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, listener};
            ipChange.ipc$dispatch("fce46a0f", objArr);
            return;
        }
        adapterListener = listener;
    }

    /**
     * Throws on missing fields or on data that is not a JSON object. bindItem catches this and
     * hides the tip.
     */
    private void bindDxView(LogisticsDxData dxData, LinearLayout mDxContainer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            final Object[] objArr = {this, dxData, mDxContainer};
            ipChange.ipc$dispatch("fe2314ad", objArr);
            return;
        }
        DXTemplateItem templateItem = new DXTemplateItem();
        templateItem.name = dxData.dxView.componentType;
        templateItem.version = NumberUtils.parseLong(dxData.dxView.version);
        templateItem.templateUrl = dxData.dxView.templateUrl;
        // Requests the template download before fetching a view, using the same name, version and
        // URL.
        mDxManager.downloadDxTemplate(templateItem);
        DinamicXJsModel model = new DinamicXJsModel();
        model.name = dxData.dxView.componentType;
        model.version = NumberUtils.parseLong(dxData.dxView.version);
        model.url = dxData.dxView.templateUrl;
        dxView = mDxManager.fetchTemplateAndView(mContext, model);
        // The cast assumes the data is a JSON object. An array or plain value throws
        // ClassCastException.
        JSONObject object = (JSONObject) JSON.parse(dxData.dxData);
        mDxManager.swapDxData(dxView, object);
        // Width is the screen width minus 90dp. For example, a 1080px-wide screen at density 3
        // gives 1080 - 270 = 810px, and the height wraps its content.
        int iWidth = DisplayUtil.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 90.0f);
        // Clearing first keeps a reused tip container from stacking a second template view.
        mDxContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iWidth, -2);
        mDxContainer.addView(dxView, layoutParams);
    }

    /**
     * createHolder fills all fields except rootView, which is the inflated row passed to the
     * constructor.
     */
    public static class FeedsItemHolder {
        public static transient volatile IpChange $ipChange;
        public View topDividerView;
        public TextView dateDayView;
        public TextView dateTimeView;
        public ImageView statusIconView;
        public TextView statusTitleView;
        public TextView descView;
        public View dashDividerView;
        public View bottomDividerView;
        public HorizantalFallWaterLayout operationContainer;
        public ViewStub transferStub;
        public LinearLayout tipContainer;
        public View rootView;

        public FeedsItemHolder(View rootView2) {
            this.rootView = rootView2;
        }
    }

    /**
     * The switch has only a default branch, so any requested method name throws
     * InstantReloadException, which names the method and its hash code.
     */
    public static Object ipc$super(LogisticDetailFeedsAdapter logisticDetailFeedsAdapter, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/cainiao/logistic/ui/adapter/a"));
        }
    }
}
