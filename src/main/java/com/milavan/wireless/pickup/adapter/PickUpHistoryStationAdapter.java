/*
 * Shows a list of previously used pickup stations as RecyclerView rows, each with a name, a count
 * of times served, an address, an optional notice and a row of action buttons. Records are copied
 * into the adapter's own list by the constructor or setData, and each bind reads one record and
 * fills the reused holder views. Station icon, notice picture and button images load through
 * ImageLoaderFacade, and each callback posts the bitmap back via UIThreadUtil. Button clicks
 * either open the dialer flow for actionType 2 or route the action string as a URI. Exposure and
 * click events go to StatisticsTracker.
 */
package com.milavan.wireless.pickup.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.mtop.datamodel.HistoryStationAction;
import com.milavan.wireless.mtop.datamodel.HistoryStationResultBean;
import com.milavan.wireless.mtop.datamodel.StationNotice;
import com.milavan.wireless.pickup.widget.EllipsizeTextView;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReporter;
import unnamed.StatisticsTracker;

public class PickUpHistoryStationAdapter extends RecyclerView.Adapter<PickUpHistoryStationAdapter.HistoryViewHolder> {
    private static final String TAG = "PickUpHistoryStationAda";

    /**
     * Caches the row's child views once per inflated row so binding a recycled row does no
     * findViewById lookups.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvLocation;
        private final LinearLayout mStationActionContainer;
        private final ImageView mIvStationNoticeIcon;
        private final EllipsizeTextView mTvNoticeSubtitle;
        private final View mNoticeContainer;
        private final TextView mTvServerTimes;
        private final ImageView mIvStationIcon;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_history_station_title);
            mTvLocation = itemView.findViewById(R.id.tv_history_location);
            mStationActionContainer = itemView.findViewById(R.id.ll_station_action_container);
            mIvStationNoticeIcon = itemView.findViewById(R.id.iv_notice_pic);
            mTvNoticeSubtitle = itemView.findViewById(R.id.tv_notice_subtitle);
            mNoticeContainer = itemView.findViewById(R.id.cl_notice_container);
            mTvServerTimes = itemView.findViewById(R.id.tv_server_times);
            mIvStationIcon = itemView.findViewById(R.id.iv_station_icon);
        }
    }

    /**
     * Adapter-owned copy of the records; callers' lists are copied in, so later edits to a
     * caller's list do not change what is shown until setData is called again.
     */
    private List<HistoryStationResultBean> mList = new ArrayList<>();
    private Context mContext;

    /**
     * A null list leaves the adapter empty, with zero rows.
     */
    public PickUpHistoryStationAdapter(Context context, List<HistoryStationResultBean> resultBeans) {
        mContext = context;
        if (resultBeans != null) {
            mList.clear();
            mList.addAll(resultBeans);
        }
    }

    /**
     * A null argument is ignored and keeps the current rows; an empty list clears them.
     * notifyDataSetChanged redraws every row because no finer change is known.
     */
    public void setData(List<HistoryStationResultBean> resultBeans) {
        if (resultBeans != null) {
            mList.clear();
            mList.addAll(resultBeans);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take layout params from the
        // RecyclerView, which attaches the view itself.
        View pickUpItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_up_history_station_item, parent, false);
        HistoryViewHolder viewHolder = new HistoryViewHolder(pickUpItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final HistoryViewHolder holder, int position) {
        // Each branch below sets or hides its view both ways, because the holder may still carry
        // values from a record bound earlier.
        HistoryStationResultBean item = mList.get(position);
        //站点名
        if (!TextUtils.isEmpty(item.name)) {
            holder.mTvTitle.setText(item.name);
        } else {
            holder.mTvTitle.setText("");
        }
        //站点服务次数
        if (TextUtils.isEmpty(item.pkgAmount)) {
            holder.mTvServerTimes.setVisibility(View.GONE);
        } else {
            holder.mTvServerTimes.setVisibility(View.VISIBLE);
            // 已为您服务N次
            String str = "已为您服务" + item.pkgAmount + "次";
            // For pkgAmount "12" the text is eight characters: the five-character prefix gets the
            // middle text color over 0 to 5, the count gets the brand color over 5 to 7, and the
            // one-character suffix returns to the middle color over 7 to 8.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.cn_text_color_middle));
            ForegroundColorSpan greenColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.cn_brand_color_blue));
            spannableStringBuilder.setSpan(grayColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(greenColorSpan, 5, 5 + item.pkgAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cn_text_color_middle)), 5 + item.pkgAmount.length(), 6 + item.pkgAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvServerTimes.setText(spannableStringBuilder);
        }
        //站点地址
        String address = TextUtils.isEmpty(item.address) ? "暂无详细地址" : item.address;
        holder.mTvLocation.setText(address);
        //站点公告
        handleNotice(holder, item.notice);
        //站点图标
        setStationIcon(item.icon, holder.mIvStationIcon);
        // Buttons are rebuilt from scratch on each bind; removeAllViews drops views left from the
        // record this holder showed before.
        if (null != item.buttons && item.buttons.size() > 0) {
            holder.mStationActionContainer.removeAllViews();
            holder.mStationActionContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.buttons.size(); i++) {
                final HistoryStationAction stationAction = item.buttons.get(i);
                // Inflated with no parent, so the row's own layout params are replaced by the ones
                // built below when it is added.
                View actionView = LayoutInflater.from(mContext).inflate(R.layout.layout_history_action, null);
                ImageView ivAction = actionView.findViewById(R.id.iv_action);
                TextView tvAction = actionView.findViewById(R.id.tv_operation_name);
                // A button missing its name or action is logged and never added to the container,
                // so it neither shows nor takes clicks.
                if (TextUtils.isEmpty(stationAction.name) || TextUtils.isEmpty(stationAction.action)) {
                    MilavanLog.e("StationAction", "name or action is null");
                } else {
                    tvAction.setText(stationAction.name);
                    if (TextUtils.isEmpty(stationAction.pointButtonUrl)) {
                        ivAction.setVisibility(View.GONE);
                    } else {
                        ImageLoaderFacade.getInstance().loadImage(stationAction.pointButtonUrl, new ILoadCallback() {
                            @Override
                            public void onCompleted(Bitmap bitmap, String s) {
                                // Only a live bitmap is posted; on failure the icon keeps its
                                // inflated default.
                                if(null != bitmap && !bitmap.isRecycled()){
                                    UIThreadUtil.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivAction.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailed(Throwable throwable) {

                            }
                        });

                    }
                    // The exposure event fires each time a row with such a button is bound, so
                    // scrolling back to a row counts again.
                    if (stationAction.actionType == 1) {//动作按钮展示埋点
                        StatisticsTracker.trackExposure("Page_CNpickpackage", "deliverysetting_display");
                    }
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // actionType 2 treats action as a phone number; every other type
                            // treats it as a routable URI.
                            if (stationAction.actionType == 2) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + stationAction.action));
                                    // Asks the package manager whether any activity handles
                                    // ACTION_DIAL before handing the number to the dial dialog,
                                    // and shows a toast when none does.
                                    ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    if (resolveInfo == null) {
                                        ToastUtil.show(mContext, "未安装电话应用");
                                    } else {
                                        CNWXFeaturesModuleUtil.callPhoneDialog(mContext, stationAction.action, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorReporter.report(mContext, "PickUp", e);
                                }
                            } else {
                                //点击动作按钮点击埋点
                                if (stationAction.actionType == 1) {
                                    StatisticsTracker.trackClick("Page_CNpickpackage", "deliverysetting_click");
                                }
                                jump(stationAction.action);
                            }
                        }
                    });
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every button but the last gets a 26 dp right gap, so three buttons leave two
                    // gaps and none after the end.
                    if (i != item.buttons.size() - 1) {
                        linearLayoutParams.rightMargin = DensityUtil.dp2px(actionView.getContext(), 26f);
                    }
                    holder.mStationActionContainer.addView(actionView, linearLayoutParams);
                }
            }

        } else {
            // Hidden rather than cleared; old buttons stay in the container but are not shown.
            holder.mStationActionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Tags the view with the URL it is meant to show so that a late load for an earlier record
     * does not overwrite it.
     */
    private void setStationIcon(String iconUrl, final ImageView iconView) {
        // The tag is written even for an empty URL, which clears the match for any load still
        // running from the previous bind.
        iconView.setTag(R.id.iv_station_icon, iconUrl);
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            // Clears the previous record's bitmap so a recycled row does not show the wrong icon
            // while the new one loads.
            iconView.setImageDrawable(null);
            ImageLoaderFacade.getInstance().loadImage(iconUrl,
                    new ILoadCallback() {
                        @Override
                        public void onCompleted(Bitmap bitmap, String tag) {
                            if (null != bitmap && !bitmap.isRecycled()) {
                                UIThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: a holder is bound to URL A, then rebound to URL
                                        // B before A finishes; the tag now holds B, so A's bitmap
                                        // is dropped.
                                        if (iconUrl.equals(iconView.getTag(R.id.iv_station_icon))) {
                                            iconView.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }
                    });
        }
    }

    /**
     * Router.toUri reports whether a target was found; a false result shows a toast on the UI
     * thread and a true one is only logged.
     */
    private void jump(final String action) {
        boolean success = Router.from(mContext).toUri(Uri.parse(action));
        if (!success) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, "跳转失败");
                }
            });
        } else {
            MilavanLog.d("StationAction", "jump success");
        }
    }

    /**
     * A null notice hides the whole notice area; otherwise the area is shown, filled and given a
     * fresh click listener for this record.
     */
    private void handleNotice(HistoryViewHolder holder, final StationNotice notice) {
        if (null != notice) {
            // Fires on every bind of a row that has a notice.
            StatisticsTracker.trackExposure("Page_CNpickpackage", "announcement_display"); //公告-展示埋点
            holder.mNoticeContainer.setVisibility(View.VISIBLE);
            // The subtitle view receives both the content and the assist tip and lays them out
            // itself.
            holder.mTvNoticeSubtitle.setData(notice.content, notice.assistTip);
            holder.mNoticeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTracker.trackClick("Page_CNpickpackage", "ANNOUNCEMENT_CLICK"); //公告-点击埋点
                    // An empty link only logs, so the click is recorded but nothing opens.
                    if (!TextUtils.isEmpty(notice.linkUrl)) {
                        Router.from(mContext).toUri(Uri.parse(notice.linkUrl));
                    } else {
                        MilavanLog.e(TAG, "link url jump failed : link url is null");
                    }
                }
            });
            setAvatar(holder.mIvStationNoticeIcon, notice.picUrl, R.drawable.ic_icon_station_notice);
        } else {
            holder.mNoticeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads picUrl into the view rounded with radius 50, and falls back to defaultRes on every
     * path that yields no usable image.
     */
    private void setAvatar(final ImageView avatar, final String picUrl, final int defaultRes) {
        // With an empty picUrl no load starts and the image view shows defaultRes.
        if (!TextUtils.isEmpty(picUrl)) {//图片地址为空就不请求
            ImageLoaderFacade.getInstance().loadImage(picUrl, new ILoadCallback() {

                @Override
                public void onCompleted(Bitmap bitmap, String s) {
                    // The returned key must equal the requested URL; a recycled, missing or
                    // mismatched result falls to the default picture.
                    if (null != bitmap && !bitmap.isRecycled() && !TextUtils.isEmpty(s) && picUrl.equals(s)) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rounding runs inside the UI-thread runnable, right before the
                                // bitmap is set.
                                avatar.setImageBitmap(RoundBitmapTransformation.roundBitmap(bitmap, 50, RoundBitmapTransformation.CornerType.ALL));
                            }
                        });
                    } else {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avatar.setImageResource(defaultRes);
                            }
                        });
                    }

                }

                @Override
                public void onFailed(Throwable throwable) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            avatar.setImageResource(defaultRes);
                        }
                    });
                }
            });
        } else {
            // Set straight away because this path is already on the binding thread and no callback
            // follows.
            avatar.setImageResource(defaultRes);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the adapter-owned list, which is created at field initialization and only cleared
        // or refilled afterwards.
        return mList != null ? mList.size() : 0;
    }
}
