/*
 * Builds the rows of a logistics trace timeline for a ListView: one row per trace entry, then an
 * NPS row, and, while folding is on, a trailing unfold row. setOrderData supplies the entries, the
 * package status and the package. getView binds each entry through updateState, which writes
 * colour, text size and divider flags onto the entry from its index. It then fills in the time,
 * icon, title, phone-highlighted text, optional operation views and a transfer banner parsed from
 * the entry's anchorBanner JSON. While folded only the first entry shows, and bound rows are
 * collected in mItemViews so the unfold click can reveal them without a rebind.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.LogisticDetailTransitData;
import com.taobao.cainiao.logistic.entity.TimelineAnchorBanner;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailFeedsNPSView;
import com.taobao.cainiao.logistic.ui.view.component.listener.LogisticFeedsNpsListener;
import com.taobao.cainiao.logistic.ui.view.feedview.HorizantalFallWaterLayout;
import com.taobao.milavan.logistic.util.ClipboardUtil2;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.logistic.util.PhoneHightLighter;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticDetailFeedsListAdapterListener;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.logistic.ui.view.amap.utils.BitmapUtil;
import com.taobao.milavan.util.DateUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogisticDetailFeedsListAdapter extends BaseAdapter {

    /**
     * View types returned by getItemViewType. getViewTypeCount reports three, so ListView recycles
     * each kind separately.
     */
    private static final int NORMAL_FEEDS_TYPE = 0;
    private static final int SHOW_FOLD_TYPE = 1;
    private static final int NPS_TYPE = 2;
    private static final int TYPES_NPS = 1;
    private static final int TYPES_FOLD_NPS = 2;
    private static final int TYPES_NORMAL_FOLD_NPS = 3;
    private static final String ANCHOR_BANNER = "anchorBanner";
    private Context mContext;
    private List<LogisticDetailTransitData> mData;
    /**
     * Root views of every entry row bound so far, in bind order. The unfold click shows those from
     * index 1 on, and destroy clears the list.
     */
    private List<View> mItemViews = new ArrayList();
    private LayoutInflater mInflater;
    /**
     * needShowFolder comes from setOrderData. isFolderOpen only ever changes from false to true,
     * in the unfold click, so an adapter folds at most once.
     */
    private boolean needShowFolder;
    private boolean isFolderOpen = false;
    /**
     * Parses the entry's time string. mFeedsTimeFormat then renders the hour and minute of the
     * parsed date for the second text view.
     */
    private DateFormat mFeedsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private DateFormat mFeedsTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Holds the most recently created NPS row, so the unfold click can pass it the new fold state.
     */
    private LogisticFeedsNpsListener mNpsLineListener;
    private boolean mIsLogisticCard = false;

    private UsrLogisticStatus mLogisticStatus;
    private LogisticsPackageDO mLogisticsPackageDO;

    private LogisticDetailFeedsListAdapterListener mAdapterListener;

    public LogisticDetailFeedsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The listener is looked up from the service manager by interface name and may be null.
        // setAdapterListener can replace it.
        mAdapterListener = (LogisticDetailFeedsListAdapterListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailFeedsListAdapterListener.class.getName());
    }

    /**
     * Only stores the inputs and does not call notifyDataSetChanged, so the caller must do that
     * for the list to refresh.
     */
    public void setOrderData(UsrLogisticStatus logisticStatus, List<LogisticDetailTransitData> data, boolean needShowFolder, LogisticsPackageDO logisticsPackageDO) {
        this.mLogisticStatus = logisticStatus;
        this.mData = data;
        this.needShowFolder = needShowFolder;
        this.mLogisticsPackageDO = logisticsPackageDO;
    }

    public void setIsLogisticCard(boolean isCard) {
        mIsLogisticCard = isCard;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // With n entries, positions 0 to n-1 are entries, n is the NPS row, and n+1 is the unfold
        // row only while folded. For example, n = 3 folded gives entries 0-2, NPS at 3 and unfold
        // at 4.
        if (shouldFold() && (mData.size() + 1) == position) {
            type = SHOW_FOLD_TYPE;
        } else if (position == mData.size()) {
            type = NPS_TYPE;
        } else {
            type = NORMAL_FEEDS_TYPE;
        }
        return type;
    }

    @Override
    public int getCount() {
        int types;
        // Null data yields no rows at all, not even the NPS row. Otherwise there is one extra row
        // for NPS and a second extra row for unfold while folded.
        if (mData == null) {
            types = 0;
        } else if (shouldFold()) {
            types = mData.size() + 2;
        } else {
            types = mData.size() + 1;
        }
        return types;
    }

    @Override
    public int getViewTypeCount() {
        return TYPES_NORMAL_FOLD_NPS;
    }

    private boolean shouldFold() {
        return !isFolderOpen && needShowFolder;
    }

    public void destroy() {
        mItemViews.clear();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for the NPS and unfold positions, so callers only ever receive trace
        // entries.
        return mData == null || mData.size() <= 0 || getItemViewType(i) != NORMAL_FEEDS_TYPE ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (NORMAL_FEEDS_TYPE == getItemViewType(i)) {
            final LogisticDetailFeedsListItemViewHolder uiStatus;
            // A convertView is reused only if it carries an entry holder. Any other recycled view
            // is ignored and a fresh layout is inflated.
            if (view == null || view.getTag() == null || !(view.getTag() instanceof LogisticDetailFeedsListItemViewHolder)) {

                view = mInflater.inflate(R.layout.logistic_detail_feeds_item_layout, null);
                uiStatus = getNewNormalViewHolder(view);
                view.setTag(uiStatus);
            } else {
                uiStatus = (LogisticDetailFeedsListItemViewHolder) view.getTag();
                // Hidden here and shown again in bindView only when the listener supplies
                // operation views.
                uiStatus.operationsContainer.setVisibility(View.GONE);
            }
            bindView(uiStatus, mData.get(i), i);

        } else if (SHOW_FOLD_TYPE == getItemViewType(i)) {
            // Unfold and NPS rows are created anew on every call instead of being recycled.
            final View folderView = mInflater.inflate(R.layout.logistic_detail_feeds_folder_view, viewGroup, false);
            bindFolderView(folderView);
            return folderView;
        } else if (NPS_TYPE == getItemViewType(i) && !mIsLogisticCard) {
            // 卡片模式下不展示NPS
            LogisticDetailFeedsNPSView npsView = new LogisticDetailFeedsNPSView(viewGroup.getContext());
            // Passes the current fold state to the NPS view and keeps that view in
            // mNpsLineListener for the unfold click.
            npsView.setDiliverView(shouldFold());
            npsView.loadNpsData();
            mNpsLineListener = npsView;
            return npsView;
        } else {
            // In card mode the NPS position gets an empty placeholder view, so the row count is
            // unchanged.
            return new View(mContext);
        }
        return view;
    }

    private LogisticDetailFeedsListItemViewHolder getNewNormalViewHolder(View view) {
        final LogisticDetailFeedsListItemViewHolder uiStatus = new LogisticDetailFeedsListItemViewHolder(view);
        uiStatus.dataTextView = (TextView) view.findViewById(R.id.feeds_item_date_day_tv);
        uiStatus.timeTextView = (TextView) view.findViewById(R.id.feeds_item_date_time_tv);

        uiStatus.topDividerView = view.findViewById(R.id.top_divider_view);
        uiStatus.bottomDividerView = view.findViewById(R.id.bottom_divider_view);
        uiStatus.dashDividerView = view.findViewById(R.id.dash_divider_view);

        uiStatus.currentStatusImageView = (ImageView) view.findViewById(R.id.feeds_item_node_iv);
        uiStatus.currentStatusTextView = (TextView) view.findViewById(R.id.feeds_item_node_title_tv);
        uiStatus.detailTextView = (TextView) view.findViewById(R.id.feeds_item_node_desc_tv);
        uiStatus.operationsContainer = (HorizantalFallWaterLayout) view.findViewById(R.id.feeds_item_operation_container);

        uiStatus.transferView = (ViewStub) view.findViewById(R.id.logistic_detail_transfer);
        return uiStatus;
    }

    private void bindFolderView(final View folderView) {
        View folderLayout = folderView.findViewById(R.id.folder_layout);
        folderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "transitList-Uncollapse");
                // Order matters: isFolderOpen is set before rows are shown and before handleLine,
                // so shouldFold() now returns false and the NPS row receives false.
                isFolderOpen = true;
                folderView.setVisibility(View.GONE);
                // Index 0 is skipped because the first entry is never hidden. Rows bound after
                // this click stay visible because shouldFold() is now false.
                for (int i = 1; i < mItemViews.size(); i++) {
                    mItemViews.get(i).setVisibility(View.VISIBLE);
                }
                if (mNpsLineListener != null) {
                    mNpsLineListener.handleLine(shouldFold());
                }

            }
        });
    }

    private void bindView(final LogisticDetailFeedsListItemViewHolder holder, final LogisticDetailTransitData dataObject, final int position) {

        // Must run first, because the colour, text size and divider flags read below are written
        // onto dataObject by updateState.
        updateState(mData, dataObject);

        //status
        holder.dataTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dataObject.dataTextSize);
        // The entry at position 0 gets the yellow highlight on date, time and title. The
        // description always uses the entry's own colour.
        if (position == 0) {
            holder.dataTextView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_feeds_yellow_highlight_color));
            holder.timeTextView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_feeds_yellow_highlight_color));
            holder.currentStatusTextView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_feeds_yellow_highlight_color));
        } else {
            holder.dataTextView.setTextColor(dataObject.foregroundColor);
            holder.timeTextView.setTextColor(dataObject.foregroundColor);
            holder.currentStatusTextView.setTextColor(dataObject.foregroundColor);
        }
        holder.detailTextView.setTextColor(dataObject.foregroundColor);

        //set visibility of divider view
        if (!dataObject.showTopDivider) {
            // Three cases in this chain. An entry with a status title gets no top line. One
            // without a title gets a solid line, or a dashed line when showDashDivider is set.
            // updateState sets that flag only for index 0, and the dash is yellow once the package
            // status is SIGN.
            holder.topDividerView.setVisibility(View.GONE);
            holder.dashDividerView.setVisibility(View.GONE);
        } else if (!dataObject.showDashDivider) {
            holder.topDividerView.setVisibility(View.VISIBLE);
            holder.dashDividerView.setVisibility(View.GONE);
        } else {
            holder.topDividerView.setVisibility(View.GONE);
            holder.dashDividerView.setVisibility(View.VISIBLE);
            if (UsrLogisticStatus.SIGN == mLogisticStatus) {
                holder.dashDividerView.setBackgroundResource(R.drawable.logistic_detail_highlight_yellow_dash_line);
            } else {
                holder.dashDividerView.setBackgroundResource(R.drawable.logistic_detail_normal_gray_dash_line);
            }
        }

        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        holder.bottomDividerView.setVisibility(dataObject.showBottomDivider ? View.VISIBLE : View.INVISIBLE);

        // bind data
        // time
        final TraceDetailDO transitContent = dataObject.data;
        // An empty time skips this block, and a parse failure is caught and printed, so neither
        // stops the rest of the row from binding.
        try {
            if (!TextUtils.isEmpty(transitContent.time)) {
                final Date date = mFeedsFormat.parse(transitContent.time);
                holder.dataTextView.setText(DateUtils.formatDate(date));
                holder.timeTextView.setText(mFeedsTimeFormat.format(date));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // icon
        if (!TextUtils.isEmpty(dataObject.statusIcon)) {
            // The bitmap arrives in a callback, so the image view is made visible and styled on
            // the UI thread. onFailed changes nothing.
            ImageLoaderSupport.getInstance().loadImage(dataObject.statusIcon, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String uri, final Bitmap bitmap) {
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.currentStatusImageView.setVisibility(View.VISIBLE);
                        holder.currentStatusImageView.setImageBitmap(BitmapUtil.getDensityBitmap(mContext, bitmap));
                        // Position 0 gets the in-progress background and later entries the done
                        // background, unless the entry opts out of a background.
                        if (!dataObject.feedsIconDontNeedBackground) {
                            if (position == 0) {
                                holder.currentStatusImageView.setBackgroundResource(R.drawable.logistic_detail_feeds_status_doing_background);
                            } else {
                                holder.currentStatusImageView.setBackgroundResource(R.drawable.logistic_detail_feeds_status_done_background);
                            }
                        }
                    }
                });
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        } else {
            holder.currentStatusImageView.setVisibility(View.GONE);
        }
        // title
        if (TextUtils.isEmpty(transitContent.statusDesc)) {
            holder.currentStatusTextView.setVisibility(View.GONE);
        } else {
            holder.currentStatusTextView.setVisibility(View.VISIBLE);
            holder.currentStatusTextView.setText(transitContent.statusDesc);
        }
        // content
        String desc = transitContent.standerdDesc;
        // Prefers standerdDesc and falls back to desc. Phone numbers in the text are highlighted,
        // and LinkMovementMethod lets their spans receive taps.
        if (TextUtils.isEmpty(desc)) {
            desc = transitContent.desc;
        }
        final SpannableString spannableString = PhoneHightLighter.hightLightPhone(mContext, desc,
                R.color.logistic_detail_feeds_yellow_highlight_color);
        holder.detailTextView.setText(spannableString);
        holder.detailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // While folded, every entry except the first is hidden; the unfold click later reveals
        // them through mItemViews.
        if (shouldFold() && position >= 1) {
            holder.rootView.setVisibility(View.GONE);
        } else {
            holder.rootView.setVisibility(View.VISIBLE);
        }

        // Adds 15 dp of top padding when the row just above this one carries a transfer banner.
        if (nextStatusIsTimelineTransfer(position)) {
            holder.rootView.setPadding(0, DensityUtil.dip2px(mContext, 15), 0, 0);
        }

        if (mAdapterListener != null) {

            // operation views
            List<View> operationViews = mAdapterListener.getOperationViews(mLogisticsPackageDO, mData, position);
            if (operationViews != null && operationViews.size() > 0) {
                holder.operationsContainer.setVisibility(View.VISIBLE);
                for (View operationView : operationViews) {
                    if (operationView != null) {
                        holder.operationsContainer.addView(operationView);
                    }
                }
            } else {
                holder.operationsContainer.setVisibility(View.GONE);
            }
        } else {
            holder.operationsContainer.setVisibility(View.GONE);
        }

        if (showTimelineTransfer(transitContent)) {

            //inflate ViewStub Object
            if (holder.transferView.getParent() == null) {
                // A ViewStub loses its parent once inflated, so a holder whose banner is already
                // inflated returns here, before the row is added to mItemViews.
                return;
            }
            View view = holder.transferView.inflate();
            // Fixes the inflated banner at 68 dp high.
            view.getLayoutParams().height = DensityUtil.dip2px(mContext, 68);
            TextView transferPlaces = (TextView)view.findViewById(R.id.timeline_transfer_places);
            TextView transferMailNo = (TextView)view.findViewById(R.id.timeline_transfer_mail_number);
            TextView copyTextView = (TextView)view.findViewById(R.id.copymailno_textview);
            RelativeLayout layoutMailNo = (RelativeLayout)view.findViewById(R.id.layout_mailNo);

            String places = getTransferPlaces(transitContent);
            String mailNo = getTransferMailNo(transitContent);

            if (!TextUtils.isEmpty(places)) {
                transferPlaces.setVisibility(View.VISIBLE);
                transferPlaces.setText(places);
            } else {
                transferPlaces.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mailNo)) {
                layoutMailNo.setVisibility(View.VISIBLE);
                transferMailNo.setText(mailNo);
                //can copy
                copyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the entry's own mailNo field rather than the banner text, and
                        // needs mContext to be an Activity for the cast.
                        ClipboardUtil2.copyToClipboard((Activity) mContext, transitContent.mailNo);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.logistic_detail_copy_success));
                    }
                });
            } else {
                layoutMailNo.setVisibility(View.GONE);
            }
        }
        // Recorded so a later unfold click can make this row visible.
        mItemViews.add(holder.rootView);
    }

    /**
     * Checks the entry at currentStatusPosition - 1, the row above in the list; for example,
     * position 3 checks entry 2. Position 0 and out-of-range positions give false.
     */
    private boolean nextStatusIsTimelineTransfer(int currentStatusPosition) {
        if (mData == null || currentStatusPosition - 1 >= mData.size() || currentStatusPosition <= 0) {
            return false;
        }
        LogisticDetailTransitData nextStatusTransitData = mData.get(currentStatusPosition - 1);
        TraceDetailDO nextTraceDetailDO = nextStatusTransitData.data;
        return showTimelineTransfer(nextTraceDetailDO);
    }

    /**
     * A banner is shown only when the entry's attr map holds a non-empty value under anchorBanner.
     */
    private boolean showTimelineTransfer(TraceDetailDO data) {
        boolean showTimelineTransfer = false;
        if (data != null && data.attr != null && !TextUtils.isEmpty(data.attr.get(ANCHOR_BANNER))) {
            showTimelineTransfer = true;
        }
        return showTimelineTransfer;
    }

    private String getTransferPlaces(TraceDetailDO data) {
        if (!showTimelineTransfer(data)) {
            return "";
        }
        String anchorBanner = data.attr.get(ANCHOR_BANNER);
        TimelineAnchorBanner timelineAnchorBanner = null;
        try {
            // The banner JSON is parsed on each call. Both from and to must be non-empty to fill
            // the places string resource; otherwise, or if parsing throws, an empty string hides
            // the places view.
            timelineAnchorBanner = JSON.parseObject(anchorBanner, TimelineAnchorBanner.class);
            if (null != timelineAnchorBanner && !TextUtils.isEmpty(timelineAnchorBanner.from) && !TextUtils.isEmpty(timelineAnchorBanner.to)) {
                return String.format(mContext.getResources().getString(R.string.logistic_detail_timeline_banner_places), timelineAnchorBanner.from, timelineAnchorBanner.to);
            }
        } catch (Exception e) {
        }
        return "";
    }

    private String getTransferMailNo(TraceDetailDO data) {
        if (!showTimelineTransfer(data)) {
            return "";
        }
        String anchorBanner = data.attr.get(ANCHOR_BANNER);
        TimelineAnchorBanner timelineAnchorBanner = null;
        try {
            timelineAnchorBanner = JSON.parseObject(anchorBanner, TimelineAnchorBanner.class);
            // Builds cpName, a space and mailNo. For example, cpName X and mailNo 123 give "X
            // 123", and an empty cpName leaves " 123". A parse failure returns an empty string,
            // which hides the mail number layout.
            if (null != timelineAnchorBanner && !TextUtils.isEmpty(timelineAnchorBanner.mailNo)) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(timelineAnchorBanner.cpName)) {
                    builder.append(timelineAnchorBanner.cpName);
                }
                if (!TextUtils.isEmpty(timelineAnchorBanner.mailNo)) {
                    builder.append(" ");
                    builder.append(timelineAnchorBanner.mailNo);
                }
                return builder.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    private void updateState(List<LogisticDetailTransitData> listData, LogisticDetailTransitData logisticDetailTransitData) {
        if (listData == null || logisticDetailTransitData == null) {
            return;
        }

        // indexOf uses equals, so equal entries all take the index of the first match.
        final int index = listData.indexOf(logisticDetailTransitData);

        // Both branches set size 12. Only the index decides the colour and whether the dashed top
        // line is used.
        if (0 == index) {
            logisticDetailTransitData.showDashDivider = true;
            logisticDetailTransitData.dataTextSize = 12;
            logisticDetailTransitData.foregroundColor = mContext.getResources().getColor(R.color.logistic_detail_feeds_black_highlight_color);
        } else {
            logisticDetailTransitData.showDashDivider = false;
            logisticDetailTransitData.foregroundColor = mContext.getResources().getColor(R.color.logistic_detail_feeds_normal_gray_color);
            logisticDetailTransitData.dataTextSize = 12;
        }

        logisticDetailTransitData.showTopDivider = showTopDivider(logisticDetailTransitData.data);
        // No bottom line under the last entry or under an entry that shows a transfer banner.
        logisticDetailTransitData.showBottomDivider = (index != (listData.size() - 1) && !showTimelineTransfer(logisticDetailTransitData.data));
    }

    /**
     * True when the entry is missing or has no status title, so only entries without a title get a
     * top line.
     */
    private boolean showTopDivider(TraceDetailDO data) {
        if (data == null || TextUtils.isEmpty(data.statusDesc)) {
            return true;
        }
        return false;
    }

    public void setAdapterListener(LogisticDetailFeedsListAdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    /**
     * Caches one entry row's views. rootView is the inflated layout, and it is the view that
     * folding hides and shows.
     */
    private static class LogisticDetailFeedsListItemViewHolder {
        View rootView;
        TextView dataTextView;
        TextView timeTextView;
        View topDividerView;
        View bottomDividerView;
        View dashDividerView;
        ImageView currentStatusImageView;
        TextView currentStatusTextView;
        TextView detailTextView;
        HorizantalFallWaterLayout operationsContainer;
        ViewStub transferView;

        LogisticDetailFeedsListItemViewHolder(View rootView) {
            this.rootView = rootView;
        }
    }
}
