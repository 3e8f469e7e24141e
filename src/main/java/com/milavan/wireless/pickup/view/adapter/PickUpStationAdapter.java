/*
 * Renders a list of pickup-station records as RecyclerView cards, choosing among a tip row, a
 * normal station card and an official station card. getItemViewType picks the row type,
 * onCreateViewHolder inflates the card and sets its width from the screen, and onBindViewHolder
 * runs the shared handlers on PickUpStationBaseViewHolder before the handlers for the normal or
 * official holder. Each card hosts a nested package list, action buttons, tags, a notice, a coupon
 * strip and an optional bubble. The expanded state lives on each PickUpSpotDTO, so title clicks
 * and inner-list scrolling change it and it survives view recycling. Image loads and the coupon ad
 * request finish asynchronously and post their view updates back to the UI thread.
 */
package com.milavan.wireless.pickup.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdService;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.common.bean.PackageGroupHeaderTag;
import unnamed.ImageLoader;
import com.milavan.wireless.cubex.mvvm.data.CouponCache;
import com.milavan.wireless.cubex.mvvm.view.CubeXBottomSheet;
import com.milavan.wireless.feedbackV2.base.IPageFinishListener;
import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.entity.stationitem.PickUpPackageDTO;
import com.milavan.wireless.pickup.entity.stationitem.StationCouponTempInfo;
import com.milavan.wireless.pickup.view.docoration.PickUpPackageItemDecoration;
import com.milavan.wireless.pickup.view.listener.PickUpPackageListClickListener;
import com.milavan.wireless.pickup.view.widget.PickUpMarqueeLayout;
import com.milavan.wireless.pickup.view.widget.PickUpStationCouponView;
import com.milavan.wireless.utils.Boot2PickClickRecord;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.aspectj.FilterClickUtil;
import com.milavan.wireless.widget.view.ArrowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.UserTrackLogger;

/**
 * Holds the caller's list by reference and indexes it directly by adapter position, so any change
 * to that list must be followed by the matching notify call. mListener may be null, and most click
 * handlers check it before use.
 */
public class PickUpStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_NORNAL = 0;
    public static final int TYPE_OFFICIAL = 1;
    /**
     * Returned for items whose type field is 1. Its holder has no fields, so onBindViewHolder
     * binds nothing for it.
     */
    public static final int YUANTONG_TYPE = 256;

    private static final String TAG = "PickUpStationAdapter";
    /**
     * Kept as the same list object the constructor received, not a copy.
     */
    private List<PickUpSpotDTO> mList;
    private PickUpPackageListClickListener mListener;
    private Context mContext;
    private int bubbleTextSize = 36;

    /**
     * Filled on the first onCreateViewHolder call and reused afterwards, so later density or
     * orientation changes are not picked up by this field.
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * Number of 12dp gaps taken off the screen width for each card. onCreateViewHolder resets it
     * to 3 when the list has more than one item and to 2 otherwise.
     */
    private int times = 2;

    private int lineHeight;

    /**
     * Handed to each nested PickUpPackageListAdapter only when setStationPackages creates it, so
     * set it before rows are first bound if every nested list needs it.
     */
    private IPageFinishListener npsPageFinishListener;


    public void setNpsPageFinishListener(IPageFinishListener npsPageFinishListener) {
        this.npsPageFinishListener = npsPageFinishListener;
    }

    /**
     * Most click handlers read mListener when the click happens, but setStationPackages passes the
     * value held at that moment into each nested adapter it creates.
     */
    public void setListener(PickUpPackageListClickListener listener) {
        mListener = listener;
    }

    public PickUpStationAdapter(List<PickUpSpotDTO> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tip row returns here, before the width adjustment, so it keeps the width from its
        // own layout.
        if (viewType == YUANTONG_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.yuantong_pick_up_station_tip, parent, false);
            return new YuanTongViewHolder(view);
        }
        View view;
        if (viewType == TYPE_OFFICIAL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.pick_up_station_item_layout_offical, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.pick_up_station_item_layout, parent, false);
        }

        if (mDisplayMetrics == null) {
            mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        }
        if (mList.size() > 1) {
            times = 3;
        } else {
            times = 2;
        }
        int delta = DensityUtil.dp2px(parent.getContext(), 12) * times;
        // inflate with a parent and attachToRoot false gives the root its layout params, so
        // getLayoutParams is not null here.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mDisplayMetrics.widthPixels - delta;
        view.setLayoutParams(layoutParams);

        if (viewType == TYPE_OFFICIAL) {
            return new PickUpStationOfficialViewHolder(view);
        }

        return new PickUpStationViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        // Tip rows use YuanTongViewHolder and skip all binding.
        if (vh instanceof PickUpStationBaseViewHolder) {
            final PickUpStationBaseViewHolder holder = (PickUpStationBaseViewHolder)vh;
            final PickUpSpotDTO data = mList.get(position);
            // A null item returns at once, so the recycled views keep whatever the previous row
            // bound into them.
            if (data == null) {
                return;
            }
            // fill data to view
            // handle milavan official station diff
            handleOfficialDiff(data, holder);
            // 设置标题
            setTextValue(holder.mStationTitle, data.title, holder.mIvStationIcon, mContext.getResources().getColor(R.color.pick_up_pick_title_color));

            // 官方站点使用副标题颜色
            int normalColor = mContext.getResources().getColor(R.color.pickup_location_text_color);
            int officialColor = mContext.getResources().getColor(R.color.pick_up_pick_sub_title_color);

            // Official stations draw the subtitle in the sub-title colour and the others in the
            // location colour. The same choice is applied to the address below.
            setTextValue(holder.mStationTime, data.subtitle, holder.mLlTime, data.isOfficial ? officialColor : normalColor);

            handleTitleStyle(holder.mStationTitle, holder.mStationTitleContent, data);

            handleStationIcon(holder, data);
            handleStationMarket(holder, data);
            handleTags(holder, data);
            // 包裹的显示
            setStationPackages(holder, data);
            // 站点配置的操作按钮
            handleActions(holder, data);
            // 底部通知
            handleNotice(holder, data);
            handleCoupons(holder, data);

            if (holder instanceof PickUpStationViewHolder) {
                final PickUpStationViewHolder stationVh = (PickUpStationViewHolder)holder;
                // Only the normal layout has the address row, so the address is bound here and not
                // in the shared part above.
                setTextValue(stationVh.mStationLocation, data.address, stationVh.mLlLocation, data.isOfficial ? officialColor : normalColor);
                // action button bind 站点动作区域
                handleActionButton(stationVh, data);
                // getLineCount reports 0 while the title has not yet been laid out, and
                // handleTitleLayout treats 0 the same as one line.
                handleTitleLayout(holder.mStationTitle, holder.mIvStationIcon, data);
                // 展开按钮
                setExtend(data.address, data.subtitle, stationVh.mBtnExtend);

                // 处理伸展的箭头
                handleArrowDirection(stationVh, data);

                setExtendBtnClick(stationVh, data);

                // The listener is attached once for each holder, because addOnScrollListener would
                // otherwise stack a new copy on every rebind. It reads the holder's adapter
                // position at scroll time rather than capturing data, so it acts on whichever row
                // the holder shows now.
                if (!holder.hasSetScrollListener) {
                    holder.hasSetScrollListener = true;
                    holder.mRvVertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // Only downward scrolls (dy > 0) of the nested package list collapse
                            // the expanded station info.
                            if (dy > 0) {
                                int currentPosition = vh.getAdapterPosition();
                                // NO_POSITION appears while the holder is detached or its row is
                                // being removed, and the size check stops a stale position from
                                // reading past the list.
                                if (currentPosition == RecyclerView.NO_POSITION || mList == null || currentPosition >= mList.size()) {
                                    return;
                                }
                                PickUpSpotDTO currentData = mList.get(currentPosition);
                                // Clearing the flag on the DTO means the card also stays collapsed
                                // when it is rebound later.
                                if (currentData != null && currentData.stationInfoIsExtend) {
                                    currentData.stationInfoIsExtend = false;
                                    handleArrowDirection((PickUpStationViewHolder)vh, currentData);
                                }

                            }
                        }
                    });
                }

                handleExtendBtnLocation(stationVh, data);

                // Runs last in this branch because it decides the location row's constraints from
                // the visibility set by the calls above.
                handleStationInfoLayout(stationVh, data);
            } else if (holder instanceof PickUpStationOfficialViewHolder) {
                final PickUpStationOfficialViewHolder stationVh = (PickUpStationOfficialViewHolder)holder;
                // Official cards have no address row or expand arrow. Instead they get an
                // announcement, a phone entry and a title that may be clickable.
                handleAnnouncement(stationVh, data);
                handleActionOfficialButton(stationVh, data);
                setTitleClick(stationVh, data);
            }
        }
    }

    private void handleAnnouncement(PickUpStationOfficialViewHolder stationVh, final PickUpSpotDTO pickUpSpotDTO) {
        // The package content's top anchor is switched between two spacer views, so the content
        // sits below the announcement when it shows and below the plain spacer when it does not.
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) stationVh.itemView.findViewById(R.id.cl_package_content).getLayoutParams();
        if (pickUpSpotDTO.stationInfo != null && pickUpSpotDTO.stationInfo.notificationInfo != null && !TextUtils.isEmpty(pickUpSpotDTO.stationInfo.notificationInfo.notification)) {
            stationVh.rlAnnouncement.setVisibility(View.VISIBLE);
            stationVh.tvAnnouncement.setText(pickUpSpotDTO.stationInfo.notificationInfo.notification);
            stationVh.rlAnnouncement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reads notificationInfo when the click happens, from the DTO captured at
                        // bind time.
                        mListener.onActionClick(pickUpSpotDTO.moduleMark, pickUpSpotDTO.stationInfo.notificationInfo.buttonMark);
                    }
                }
            });
            layoutParams.topToTop = R.id.space_announcement;
        } else {
            stationVh.rlAnnouncement.setVisibility(View.GONE);
            layoutParams.topToTop = R.id.space;
        }
    }

    private void handleStationInfoLayout(PickUpStationViewHolder stationVh, PickUpSpotDTO pickUpSpotDTO) {
        // Clones the current constraints of the info block, changes only the location row and
        // applies them back. The location row is centred on the first action icon only when the
        // subtitle row is gone, the address row shows and the action icon shows. For example, an
        // empty subtitle, a non-empty address and one actionButtons entry take the first branch.
        // Any other mix anchors the row to the parent top with a 13dp margin.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(stationVh.mClStationInfo);
        // 如果“标题下的点”消失，一级action存在
        if (stationVh.mLlTime.getVisibility() == View.GONE && stationVh.mLlLocation.getVisibility() == View.VISIBLE && stationVh.mFirstLineAction.getVisibility() == View.VISIBLE) {
            MilavanLog.d(TAG, "111 current station name :" + pickUpSpotDTO.title);
            constraintSet.connect(R.id.ll_location, ConstraintSet.TOP, R.id.tv_station_title_action, ConstraintSet.TOP);
            constraintSet.connect(R.id.ll_location, ConstraintSet.BOTTOM, R.id.tv_station_title_action, ConstraintSet.BOTTOM);
            constraintSet.setMargin(R.id.ll_location, ConstraintSet.TOP, 0);
        }
        else {
            MilavanLog.d(TAG, "222 current station name :" + pickUpSpotDTO.title);
            // The bottom connection is cleared because a recycled holder may still carry it from
            // the first branch, which would keep the row centred on the action icon.
            constraintSet.clear(R.id.ll_location, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.ll_location, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            int margin = DensityUtil.dip2px(mContext, 13);
            constraintSet.setMargin(R.id.ll_location, ConstraintSet.TOP, margin);
        }
        constraintSet.applyTo(stationVh.mClStationInfo);
    }

    private void setExtendBtnClick(final PickUpStationViewHolder stationVh, final PickUpSpotDTO pickUpSpotDTO) {
        // The title area toggles the DTO's expanded flag, reports the title and new state to the
        // listener, and then redraws the arrow and hidden group.
        stationVh.mStationTitleContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调控件状态改变
                pickUpSpotDTO.stationInfoIsExtend = !pickUpSpotDTO.stationInfoIsExtend;
                if (mListener != null) {
                    mListener.onExtendClick(pickUpSpotDTO.title, pickUpSpotDTO.stationInfoIsExtend);
                }
                handleArrowDirection(stationVh, pickUpSpotDTO);
                // A synthetic ACTION_CANCEL sent to the nested list makes it drop any touch
                // sequence it is tracking when the layout changes under it.
                MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0, 0, 0);
                stationVh.mRvVertical.dispatchTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Both branches install a listener, so the one left from a previous bind is always replaced.
     * The empty listener keeps the title area clickable but makes it do nothing.
     */
    private void setTitleClick(PickUpStationBaseViewHolder holder, final PickUpSpotDTO pickUpSpotDTO) {
        if (pickUpSpotDTO.stationInfo != null && pickUpSpotDTO.stationInfo.titleInfo != null) {
            holder.mStationTitleContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onActionClick(pickUpSpotDTO.moduleMark, pickUpSpotDTO.stationInfo.titleInfo.buttonMark);
                }
            });
            holder.itemView.findViewById(R.id.iv_station_title_more).setVisibility(View.VISIBLE);
        } else {
            holder.mStationTitleContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // INVISIBLE rather than GONE keeps the arrow's space, so the title layout does not
            // shift between clickable and plain titles.
            holder.itemView.findViewById(R.id.iv_station_title_more).setVisibility(View.INVISIBLE);
        }
    }

    private void setStationPackages(final PickUpStationBaseViewHolder holder, PickUpSpotDTO data) {
        // The nested adapter, item decoration and layout manager are created once for each holder,
        // on the first bind that has packages. Later binds only swap the data, so decorations are
        // not stacked. With no packages an existing adapter is given an empty list. If none exists
        // yet, nothing is created.
        List<PickUpPackageDTO> packageItems = data.packageItems;
        if (packageItems != null && packageItems.size() > 0) {
            // The cast holds because this method is the only place shown that sets an adapter on
            // mRvVertical.
            PickUpPackageListAdapter pickUpPackageListAdapter = (PickUpPackageListAdapter)holder.mRvVertical.getAdapter();
            if (pickUpPackageListAdapter == null) {
                PickUpPackageListAdapter tmpPackageListAdapter;
                tmpPackageListAdapter = new PickUpPackageListAdapter(packageItems, mContext);
                tmpPackageListAdapter.setNpsPageFinishListener(npsPageFinishListener);
                holder.mRvVertical.addItemDecoration(new PickUpPackageItemDecoration());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                holder.mRvVertical.setLayoutManager(linearLayoutManager);
                holder.mRvVertical.setAdapter(tmpPackageListAdapter);
                tmpPackageListAdapter.setActionClickListener(mListener);
            } else {
                pickUpPackageListAdapter.setData(packageItems);
            }
        } else if (holder.mRvVertical.getAdapter() != null) {
            ((PickUpPackageListAdapter)holder.mRvVertical.getAdapter()).setData(new ArrayList<PickUpPackageDTO>());
        }
    }

    private void handleActions(PickUpStationBaseViewHolder holder, final PickUpSpotDTO pickUpSpotDTO) {
        // The first entry of actionButtonArray becomes the main button and any further entries
        // become the row of smaller buttons. With a null or empty array, the button, the row, the
        // container and the divider are all hidden.
        if (pickUpSpotDTO.actionButtonArray != null && pickUpSpotDTO.actionButtonArray.size() > 0) {
            holder.mBottomContainer.setVisibility(View.VISIBLE);
            holder.mActionTopDivider.setVisibility(View.VISIBLE);

            final PickUpBaseButtonInfo pickUpBaseButtonInfo = pickUpSpotDTO.actionButtonArray.get(0);
            handleFirstItem(holder, pickUpSpotDTO, pickUpBaseButtonInfo);
            handleMoreItem(holder, pickUpSpotDTO);
        } else {
            holder.mBtnOne.setVisibility(View.GONE);
            holder.mMoreAction.setVisibility(View.GONE);
            holder.mBottomContainer.setVisibility(View.GONE);
            holder.mActionTopDivider.setVisibility(View.GONE);
        }
    }

    private void handleExtendBtnLocation(PickUpStationViewHolder holder, PickUpSpotDTO data) {
        // Vertically centres the expand arrow on the station icon when handleStationIcon has shown
        // it, and on the title text otherwise.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)holder.mBtnExtend.getLayoutParams();
        // 官方站点
        if (holder.mIvStationIcon.getVisibility() == View.VISIBLE) {
            layoutParams.bottomToBottom = R.id.iv_station_icon;
            layoutParams.topToTop = R.id.iv_station_icon;
        } else {
            layoutParams.bottomToBottom = R.id.tv_station_title;
            layoutParams.topToTop = R.id.tv_station_title;
        }
        holder.mBtnExtend.setLayoutParams(layoutParams);
    }

    private void handleCoupons(final PickUpStationBaseViewHolder holder, final PickUpSpotDTO pickUpSpotDTO) {
        // Each bind with couponInfo starts a new ad request, and the strip stays visible but
        // unfilled until a usable callback arrives. A failure is ignored, and so is an empty
        // result.
        if (!TextUtils.isEmpty(pickUpSpotDTO.couponInfo)) {
            holder.mStationCouponLayout.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest();
            adRequest.pit = 774L;
            adRequest.appName = "GUOGUO";
            AdService.getInstance().requestAd(adRequest, new NewGetAdInfoListener<StationCouponTempInfo>() {
                @Override
                public void notifyAdUpdate(List<StationCouponTempInfo> list, boolean isLocalCache) {
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // The callback can arrive after the holder has been recycled for another row.
                    // It continues only if the holder's current position still holds this exact
                    // DTO object. For example, if the holder was bound to row 2 and is rebound to
                    // row 5 before the reply, mList.get(5) is a different object and the reply is
                    // dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION || mList == null || adapterPosition >= mList.size()
                            || mList.get(adapterPosition) != pickUpSpotDTO) {
                        return;
                    }

                    holder.mStationCouponLayout.setTempInfo(list.get(0));
                    // couponInfo is parsed as a JSON object on every accepted callback. The raw
                    // string is kept on the DTO for the click handler.
                    holder.mStationCouponLayout.setData(JSON.parseObject(pickUpSpotDTO.couponInfo));
                    holder.mStationCouponLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bottom sheet needs a FragmentManager, so when the context is not
                            // a FragmentActivity a click does nothing.
                            if (mContext instanceof FragmentActivity) {
                                // CouponCache.couponInfo is shared static state. It is written
                                // only when empty, so a value already stored is what the sheet
                                // shows, not this station's couponInfo.
                                if (TextUtils.isEmpty(CouponCache.couponInfo)) {
                                    CouponCache.couponInfo = pickUpSpotDTO.couponInfo;
                                }

                                CubeXBottomSheet.showDialog(
                                        ((FragmentActivity)mContext).getSupportFragmentManager(),
                                        "pegasus_1685261",
                                        CouponCache.couponInfo
                                );

                                UserTrackLogger.ctrlClick("Page_CNpickpackage", "pickup_station_coupon_click");

                            }
                        }
                    });
                    // Exposure is logged once for each callback that passes the checks above, not
                    // once per bind.
                    UserTrackLogger.ctrlExpose("Page_CNpickpackage", "pickup_station_coupon_expo");
                }

                @Override
                public void onFail(int errorCode, int retry, String errorMessage) {

                }
            });
        } else {
            holder.mStationCouponLayout.setVisibility(View.GONE);
        }
    }


    private void handleNotice(PickUpStationBaseViewHolder holder, final PickUpSpotDTO pickUpSpotDTO) {
        // The notice shows only when operationInfo has a non-empty message. Its selected state
        // follows visibility: true while shown and false while hidden.
        if (pickUpSpotDTO.operationInfo != null && !TextUtils.isEmpty(pickUpSpotDTO.operationInfo.message)) {
            holder.mNoticeContainer.setVisibility(View.VISIBLE);
            holder.mNoticeContainer.setSelected(true);
            holder.mNoticeContainer.setData(pickUpSpotDTO.operationInfo.message, pickUpSpotDTO.operationInfo.trailingMessage);
            holder.mNoticeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reads operationInfo.actionButton when the click happens.
                        mListener.onActionClick(pickUpSpotDTO.moduleMark, pickUpSpotDTO.operationInfo.actionButton.buttonMark);
                    }
                }
            });
        } else {
            holder.mNoticeContainer.setSelected(false);
            holder.mNoticeContainer.setVisibility(View.GONE);
        }
    }

    private void handleStationIcon(PickUpStationBaseViewHolder holder, PickUpSpotDTO pickUpSpotDTO) {
        // The icon appears only for official stations with a non-empty iconUrl. It is loaded with
        // 6dp rounded corners and a 1dp white border.
        if (!StringUtil.isEmpty(pickUpSpotDTO.iconUrl) && pickUpSpotDTO.isOfficial) {
            holder.mIvStationIcon.setVisibility(View.VISIBLE);
            final AnyImageViewParam imageViewParam = new AnyImageViewParam();
            imageViewParam.setImageURI(Uri.parse(pickUpSpotDTO.iconUrl));
            imageViewParam.setRoundedCorners(DensityUtil.dip2px(mContext, 6));
            imageViewParam.setRoundAsCircle(false);
            imageViewParam.setRoundedCorners(true, true, true, true);
            imageViewParam.setBorder(Color.WHITE, DensityUtil.dip2px(mContext, 1));
            ImageLoader.getInstance().displayImage(holder.mIvStationIcon, imageViewParam);
        } else {
            holder.mIvStationIcon.setVisibility(View.GONE);
        }
    }

    private void handleTitleStyle(TextView tvTitle, ViewGroup clStationContent, PickUpSpotDTO pickUpSpotDTO) {
        // Official titles are made bold as a whole. Other titles are bold up to and including the
        // first "|" and normal after it. For example, "ABC|Road 5" has indexOf 3 + 1 = 4, so
        // "ABC|" is bold and "Road 5" is normal. The value 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        // A title without "|" keeps the plain text setTextValue put there, and an empty title is
        // left alone.
        if (!StringUtil.isEmpty(pickUpSpotDTO.title)) {
            if (pickUpSpotDTO.isOfficial) {
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvTitle.setTypeface(Typeface.DEFAULT);
                String title = pickUpSpotDTO.title;
                if (title.contains("|")) {
                    int indexOf = title.indexOf("|") + 1;
                    MilavanLog.d(TAG, "contains |");
                    SpannableString spannableString = new SpannableString(title);
                    // （StyleSpan）字体风格（本例为粗体）
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, indexOf, 18);
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), indexOf, title.length(), 18);
                    tvTitle.setText(spannableString);
                }

            }
        }
    }

    private void handleOfficialDiff(PickUpSpotDTO pickUpSpotDTO, PickUpStationBaseViewHolder holder) {
        // Both branches set every property the other one touches, so a holder recycled from an
        // official row to a normal row, or the other way, carries no leftover styling. Both point
        // the hidden group at cl_station_info, so the group's visibility later shows or hides that
        // block.
        if (pickUpSpotDTO.isOfficial) {
            holder.mStationHeader.setMinHeight(DensityUtil.dip2px(mContext, 74));
            holder.thirdDesc.setVisibility(View.GONE);
            holder.mIvStationOfficialTag.setVisibility(View.VISIBLE);
            holder.mClStationInfo.setBackgroundColor(mContext.getResources().getColor(R.color.full_transparent));
            holder.mStationHeader.setBackgroundResource(R.drawable.bg_pickup_station_official_header_new);
            holder.mHiddenGroup.setReferencedIds(new int[] {R.id.cl_station_info});
            holder.mStationHeader.setPadding(holder.mStationHeader.getPaddingLeft(), holder.mStationHeader.getPaddingTop(),
                    holder.mStationHeader.getPaddingRight(), (int) mContext.getResources().getDimension(R.dimen.guoguo_common_dimen_24dp));
        } else {
            holder.mStationHeader.setMinHeight(DensityUtil.dip2px(mContext, 0));
            holder.mIvStationOfficialTag.setVisibility(View.GONE);
            holder.thirdDesc.setVisibility(View.VISIBLE);
            holder.mClStationInfo.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.mStationHeader.setBackgroundResource(R.drawable.common_white_background_top_radius10);
            holder.mHiddenGroup.setReferencedIds(new int[] {R.id.cl_station_info});
            holder.mStationHeader.setPadding(holder.mStationHeader.getPaddingLeft(), holder.mStationHeader.getPaddingTop(),
                    holder.mStationHeader.getPaddingRight(), DensityUtil.dip2px(mContext, 18));
        }
    }

    private void handleTitleLayout(TextView textView, ImageView tvOfficial, PickUpSpotDTO pickUpSpotDTO) {
        // Centres the title on the station icon only for an official station whose title fits one
        // line, whose icon is visible and which has no group tags. Other official titles are
        // top-aligned with the icon, with the bottom constraint removed (-1 is
        // ConstraintLayout.LayoutParams.UNSET). Non-official titles are anchored to the parent top
        // (PARENT_ID is 0) with a 14dp margin.
        int lineCount = textView.getLineCount();
        MilavanLog.d(TAG, "current station name:" + textView.getText() + "line count :" + lineCount + "  official:" + pickUpSpotDTO.isOfficial);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)textView.getLayoutParams();
        if (pickUpSpotDTO.isOfficial) {
            if (lineCount <= 1 && tvOfficial.getVisibility() == View.VISIBLE && (pickUpSpotDTO.groupTags == null || pickUpSpotDTO.groupTags.size() == 0)) {
                MilavanLog.d(TAG, "enter center");
                layoutParams.topToTop = R.id.iv_station_icon;
                layoutParams.bottomToBottom = R.id.iv_station_icon;
                layoutParams.topMargin = 0;
            } else {
                MilavanLog.d(TAG, "enter  not center");
                layoutParams.topToTop = R.id.iv_station_icon;
                layoutParams.bottomToBottom = -1;
                layoutParams.topMargin = 0;
            }
        } else {
            MilavanLog.d(TAG, "enter not official station ");
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = -1;
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 14);
        }
        textView.setLayoutParams(layoutParams);
    }

    private void handleStationMarket(PickUpStationBaseViewHolder holder, final PickUpSpotDTO pickUpSpotDTO) {
        // The market row shows only when extraInfo has a non-empty title. Its button text is
        // hidden when empty, and its icon is hidden when no icon URL is given.
        if (pickUpSpotDTO.extraInfo != null && !StringUtil.isEmpty(pickUpSpotDTO.extraInfo.title)) {
            holder.stationMarketAbility.setVisibility(View.VISIBLE);
            final TextView titleText = (TextView)holder.stationMarketAbility.findViewById(R.id.package_group_header_operation_tv_title);
            final TextView buttonText = (TextView)holder.stationMarketAbility.findViewById(R.id.package_group_header_operation_tv_button);
            if (StringUtil.isEmpty(pickUpSpotDTO.extraInfo.buttonText)) {
                buttonText.setVisibility(View.GONE);
            } else {
                buttonText.setVisibility(View.VISIBLE);
            }
            final ImageView marketIcon = (ImageView) holder.stationMarketAbility.findViewById(R.id.package_group_header_operation_iv_icon);
            if (!TextUtils.isEmpty(pickUpSpotDTO.extraInfo.icon)) {
                marketIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(pickUpSpotDTO.extraInfo.icon, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String s) {
                        // Null or recycled bitmaps are ignored, leaving whatever the icon showed
                        // before.
                        if (bitmap == null || (bitmap.isRecycled())) {
                            return;
                        }
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                marketIcon.setImageBitmap(bitmap);
                                try {
                                    // When disableTintColor is set, a transparent tint is applied
                                    // to the drawable just set. Any exception from this is caught
                                    // and printed, so the bitmap stays shown.
                                    if (pickUpSpotDTO.extraInfo.disableTintColor) {
                                        Drawable drawable = marketIcon.getDrawable();
                                        drawable.setTint(Color.TRANSPARENT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
            }else{
                marketIcon.setVisibility(View.GONE);
            }
            titleText.setText(pickUpSpotDTO.extraInfo.title);
            buttonText.setText(pickUpSpotDTO.extraInfo.buttonText);

            buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onActionClick(pickUpSpotDTO.extraInfo.moduleMark, pickUpSpotDTO.extraInfo.buttonMark);
                    }
                }
            });
        } else {
            holder.stationMarketAbility.setVisibility(View.GONE);
        }
    }

    private void handleTags(PickUpStationBaseViewHolder holder, PickUpSpotDTO pickUpSpotDTO) {
        // The tag row is cleared and hidden first, so a recycled holder never keeps the previous
        // row's tags. It becomes visible only when at least one tag is added.
        holder.tags.removeAllViews();
        holder.tags.setVisibility(View.GONE);
        MilavanLog.d(TAG, "get tag :" + JSON.toJSONString(pickUpSpotDTO.groupTags));
        if (pickUpSpotDTO.groupTags != null && pickUpSpotDTO.groupTags.size() > 0) {
            for (int index = 0; index < pickUpSpotDTO.groupTags.size(); index++) {
                final PackageGroupHeaderTag tagView = pickUpSpotDTO.groupTags.get(index);
                // Tags with neither a title nor a subtitle are skipped. For example, the list
                // [{"", ""}, {"A", ""}] adds one view showing "A" on the full-radius background,
                // because its subtitle is hidden.
                if (StringUtil.isEmpty(tagView.title) && StringUtil.isEmpty(tagView.subtitle)) {
                    continue;
                }
                final String title = tagView.title;
                final String subTitle = tagView.subtitle;
                final View tagContentView = LayoutInflater.from(mContext).inflate(R.layout.package_group_header_tag_layout, holder.tags, false);
                final TextView tvTitle = tagContentView.findViewById(R.id.group_header_tag_tv_title);
                final TextView tvSubtitle = tagContentView.findViewById(R.id.group_header_tag_tv_subtitle);

                tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                tvSubtitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);

                // The title uses the half-radius background when a subtitle sits beside it, so the
                // two read as one pill.
                tvTitle.setBackgroundResource(tvSubtitle.getVisibility() == View.VISIBLE?
                        R.drawable.package_group_header_tag_half_radius_bg : R.drawable.package_group_header_tag_bg);

                tvTitle.setText(title);
                tvSubtitle.setText(subTitle);
                holder.tags.setVisibility(View.VISIBLE);
                final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                params.rightMargin = DensityUtil.dip2px(mContext, 6);

                holder.tags.addView(tagContentView, params);
            }
        }
    }

    /**
     * 处理展开收起按钮的方向等
     */
    final void handleArrowDirection(PickUpStationViewHolder holder, PickUpSpotDTO data) {
        // Maps the DTO's expanded flag onto the views. Expanded means the close icon, a 6dp notice
        // margin and the hidden group shown. Collapsed means the extend icon, a 12dp margin and
        // the group hidden. It is called on bind, on a title click and when the nested list
        // scrolls down.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)holder.mNoticeContainer.getLayoutParams();
        if (data.stationInfoIsExtend) {
            holder.mBtnExtend.setImageResource(R.drawable.icon_pickup_station_close);
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 6);
        } else {
            holder.mBtnExtend.setImageResource(R.drawable.bg_pick_up_extend);
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 12);
        }
        holder.mNoticeContainer.setLayoutParams(layoutParams);
        if (data.stationInfoIsExtend) {
            holder.mHiddenGroup.setVisibility(View.VISIBLE);
        } else {
            holder.mHiddenGroup.setVisibility(View.GONE);
        }
    }

    private void setExtend(String address, String subtitle, final ImageView extendButton) {
        // The arrow is hidden only when both address and subtitle are empty.
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(subtitle)) {
            extendButton.setVisibility(View.GONE);
        } else {
            extendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // type 1 is checked before the official flags, so a type-1 item always becomes a tip row
        // whatever its flags say.
        if (mList == null) {
            return TYPE_NORNAL;
        }
        if (mList.get(position).type == 1) {
            return YUANTONG_TYPE;
        }

        // The official layout needs both isOfficial and isMilavanStation. An item that is only
        // isOfficial uses the normal layout, yet handleOfficialDiff still styles it as official.
        return (mList.get(position).isOfficial && mList.get(position).isMilavanStation) ? TYPE_OFFICIAL : TYPE_NORNAL;
    }

    private void handleActionButton(final PickUpStationViewHolder holder, final PickUpSpotDTO pickUpSpotDTO) {
        // With no actionButtons the first-line action icon is hidden. handleStationInfoLayout then
        // uses the top-anchored layout for the location row.
        if (pickUpSpotDTO.actionButtons == null || pickUpSpotDTO.actionButtons.size() <= 0) {
            holder.mFirstLineAction.setVisibility(View.GONE);
            return;
        }

        final PickUpBaseButtonInfo pickUpBaseButtonInfo = pickUpSpotDTO.actionButtons.get(0);
        if (pickUpBaseButtonInfo == null) {
            return;
        }
        holder.mFirstLineAction.setVisibility(View.VISIBLE);
        // On success the loaded bitmap is wrapped in a BitmapDrawable. On failure the phone
        // drawable is shown instead. Both are set on the UI thread because the callbacks may
        // arrive on another thread.
        ImageLoader.getInstance().loadImage(pickUpSpotDTO.actionButtons.get(0).buttonImageUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable difDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
                        holder.mFirstLineAction.setImageDrawable(difDrawable);
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                MilavanLog.e("PickUpListHeaderView", throwable.getMessage());
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.mFirstLineAction.setImageResource(R.drawable.ic_pick_up_station_phone);
                    }
                });
            }
        });
        holder.mFirstLineAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onActionClick(pickUpSpotDTO.moduleMark, pickUpBaseButtonInfo.buttonMark);
                }
            }
        });
    }

    private void handleActionOfficialButton(PickUpStationOfficialViewHolder holder, final PickUpSpotDTO pickUpSpotDTO) {
        // The phone entry shows only when stationInfo has contactInfo, and its click sends that
        // entry's buttonMark.
        if (pickUpSpotDTO.stationInfo != null && pickUpSpotDTO.stationInfo.contactInfo != null) {

            holder.llPhone.setVisibility(View.VISIBLE);
            holder.llPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onActionClick(pickUpSpotDTO.moduleMark, pickUpSpotDTO.stationInfo.contactInfo.buttonMark);
                    }
                }
            });
        } else {
            holder.llPhone.setVisibility(View.GONE);
        }
    }

    private void handleMoreItem(PickUpStationBaseViewHolder holder, PickUpSpotDTO pickUpSpotDTO) {
        // 更多操作按钮，按钮数大于1个显示
        if (pickUpSpotDTO.actionButtonArray.size() > 1) {
            holder.mMoreAction.removeAllViews();
            holder.mMoreAction.setVisibility(View.VISIBLE);
            for (int index = 1; index < pickUpSpotDTO.actionButtonArray.size(); index++) {
                final PickUpBaseButtonInfo pickUpBaseButtonInfo = pickUpSpotDTO.actionButtonArray.get(index);
                if (pickUpBaseButtonInfo == null || TextUtils.isEmpty(pickUpBaseButtonInfo.buttonText)) {
                    continue;
                }
                // Exposure is logged on every bind, so rebinding a row logs its buttons again.
                expose(pickUpBaseButtonInfo, index);
                final int finalIndex = index;
                // The view is inflated without a parent. addView below gives it LinearLayout
                // params, which is why the cast on the next lines holds.
                View view = LayoutInflater.from(mContext).inflate(R.layout.pickup_station_bottom_operation_layout, null);
                view.setPadding(
                        DensityUtil.dp2px(mContext, 12),
                        DensityUtil.dp2px(mContext, 12),
                        DensityUtil.dp2px(mContext, 12),
                        DensityUtil.dp2px(mContext, 2));

                final ImageView moreIcon = (ImageView)view.findViewById(R.id.iv_bottom_icon);
                final TextView nameView = (TextView)view.findViewById(R.id.tv_operation_name);
                // Clickability and text colour change only when selectInfo.showSelect is set.
                // Otherwise the layout's defaults stay.
                if (pickUpBaseButtonInfo.selectInfo != null && pickUpBaseButtonInfo.selectInfo.showSelect) {
                    view.setClickable(pickUpBaseButtonInfo.clickable);
                    if (pickUpBaseButtonInfo.clickable) {
                        nameView.setTextColor(mContext.getResources().getColor(R.color.bottom_operation_color));
                    } else {
                        nameView.setTextColor(Color.parseColor("#e9e9e9"));
                    }
                }
                nameView.setText(pickUpBaseButtonInfo.buttonText);
                nameView.setTypeface(Typeface.DEFAULT_BOLD);
                String iconUrl = pickUpBaseButtonInfo.buttonImageUrl;
                if (!StringUtil.isEmpty(iconUrl)) {
                    ImageLoader.getInstance().loadImage(iconUrl, new ILoadCallback() {
                        @Override
                        public void onCompleted(final Bitmap bitmap, String s) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                Bitmap tempBitmap;
                                // The icon is tinted blue when clickable and grey otherwise,
                                // whether or not showSelect is set. A null result from
                                // setBitmapTintColor leaves the icon unchanged.
                                if (pickUpBaseButtonInfo.clickable) {
                                    tempBitmap = setBitmapTintColor(Color.parseColor("#006EFF"), bitmap);
                                } else {
                                    tempBitmap = setBitmapTintColor(Color.parseColor("#e9e9e9"), bitmap);
                                }

                                if (tempBitmap == null || tempBitmap.isRecycled()) {
                                    return;
                                }

                                final Bitmap finalBitmap = tempBitmap;
                                UIThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        moreIcon.setImageBitmap(finalBitmap);

                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                        }
                    });
                }
                holder.mMoreAction.addView(view);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.weight = 1.0f;
                view.setLayoutParams(layoutParams);
                // add listener
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks closer together than 800ms on this view are dropped.
                        if (FilterClickUtil.isFastDoubleClick(v, 800)) {
                            MilavanLog.i(TAG, "is fast click ignore");
                            return;
                        }
                        // The click is recorded even when the button is not clickable. The action
                        // callback and the click log need a listener and clickable set to true.
                        Boot2PickClickRecord.getInstance().recordPickClick(pickUpBaseButtonInfo.extra, pickUpBaseButtonInfo.buttonText, String.valueOf(finalIndex));
                        if (mListener != null && pickUpBaseButtonInfo.clickable) {
                            mListener.onActionClick(pickUpSpotDTO.moduleMark, pickUpBaseButtonInfo.buttonMark);
                            clickEvent(pickUpBaseButtonInfo, finalIndex);
                        }
                    }
                });
            }
        } else {
            holder.mMoreAction.setVisibility(View.GONE);
        }

    }

    private void expose(PickUpBaseButtonInfo pickUpBaseButtonInfo, int index) {
        // Shared by the main button (index 0) and the extra buttons (index 1 and up), so logged
        // indexes match positions in actionButtonArray.
        HashMap<String, String> param = new HashMap<>();
        param.put("name", pickUpBaseButtonInfo.buttonText);
        param.put("index", index + "");
        param.put("extra", pickUpBaseButtonInfo.extra);
        UserTrackLogger.exposeWithArgs("Page_CNpickpackage", "PkgList_PickButton", param);
    }

    private void clickEvent(PickUpBaseButtonInfo pickUpBaseButtonInfo, int index) {
        HashMap<String, String> param = new HashMap<>();
        param.put("name", pickUpBaseButtonInfo.buttonText);
        param.put("index", index + "");
        param.put("extra", pickUpBaseButtonInfo.extra);
        UserTrackLogger.clickWithArgs("Page_CNpickpackage", "PkgList_PickButton_Click", param);
    }

    private void handleFirstItem(PickUpStationBaseViewHolder holder, final PickUpSpotDTO pickUpSpotDTO,
                                 final PickUpBaseButtonInfo pickUpBaseButtonInfo) {
        // A null button or one with empty text hides the main button. The select box and bubble
        // are then left as the previous bind set them.
        if (pickUpBaseButtonInfo == null || TextUtils.isEmpty(pickUpBaseButtonInfo.buttonText)) {
            holder.mBtnOne.setVisibility(View.GONE);
            return;
        }
        expose(pickUpBaseButtonInfo, 0);
        // add pick select container check box
        if (pickUpBaseButtonInfo.selectInfo != null && pickUpBaseButtonInfo.selectInfo.showSelect) {
            holder.selectContainer.setVisibility(View.VISIBLE);
            holder.cbSelectAll.setChecked(pickUpBaseButtonInfo.selectInfo.isSelected);
            holder.selectContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onActionClick(pickUpSpotDTO.moduleMark, pickUpBaseButtonInfo.selectInfo.buttonMark);
                    }
                }
            });
        } else {
            holder.selectContainer.setVisibility(View.GONE);
        }

        holder.mBtnOne.setClickable(pickUpBaseButtonInfo.clickable);
        // The background is expected to be a GradientDrawable. With any other type the cast
        // throws, and the button keeps its existing color. mutate keeps the color to this button,
        // not every drawable inflated from the same resource.
        try {
            GradientDrawable background = (GradientDrawable)holder.mBtnOne.getBackground().mutate();
            int color = Color.parseColor(pickUpBaseButtonInfo.clickable ? "#006eff" : "#e9e9e9");
            background.setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.mBtnOne.setVisibility(View.VISIBLE);
        holder.mBtnOne.setText(pickUpBaseButtonInfo.buttonText);
        holder.mBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FilterClickUtil.isFastDoubleClick(v, 800)) {
                    MilavanLog.i(TAG, "is fast click ignore");
                    return;
                }
                Boot2PickClickRecord.getInstance().recordPickClick(pickUpBaseButtonInfo.extra, pickUpBaseButtonInfo.buttonText, String.valueOf(0));
                MilavanLog.d(TAG, "clickable :" + pickUpBaseButtonInfo.clickable);
                // Here the click is logged before the listener is called. When the bubble is
                // marked needToHide, it is removed once the action is sent.
                if (mListener != null && pickUpBaseButtonInfo.clickable) {
                    clickEvent(pickUpBaseButtonInfo, 0);
                    mListener.onActionClick(pickUpSpotDTO.moduleMark, pickUpBaseButtonInfo.buttonMark);
                    if (pickUpBaseButtonInfo.marketingBubble != null && pickUpBaseButtonInfo.marketingBubble.needToHide) {
                        handleBubbleGone(holder);
                    }
                }
            }
        });

        // add bubble
        if (pickUpBaseButtonInfo.marketingBubble != null && !TextUtils.isEmpty(pickUpBaseButtonInfo.marketingBubble.bubbleText)) {
            handleBubbleFooter(holder, pickUpSpotDTO, pickUpBaseButtonInfo);
        } else {
            holder.mBubbleContainer.setVisibility(View.GONE);
            holder.mBubbleContainer.removeAllViews();
        }

    }

    private void handleBubbleFooter(final PickUpStationBaseViewHolder holder, final PickUpSpotDTO pickUpSpotDTO,
                                    final PickUpBaseButtonInfo buttonInfo) {
        // Clears old children first, because this runs on every bind that has a bubble and would
        // otherwise stack arrows and bubbles.
        holder.mBubbleContainer.removeAllViews();
        holder.mBubbleContainer.setVisibility(View.VISIBLE);
        ArrowView arrowView = new ArrowView(mContext);
        // generateViewId gives the arrow an id that is unique at runtime, so the bubble can be
        // placed ABOVE it in the RelativeLayout.
        int id = View.generateViewId();
        arrowView.setId(id);
        arrowView.setPaintColor(Color.parseColor("#333333"));
        int height = DensityUtil.dip2px(mContext, 5);
        RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 10), height);
        arrowLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        arrowLayoutParams.addRule(RelativeLayout.ABOVE, holder.mBtnOne.getId());
        holder.mBubbleContainer.addView(arrowView, arrowLayoutParams);
        // 初始化气泡视图
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pickup_layout_stagger_take, null);
        // Measuring with 0, 0 (UNSPECIFIED in both directions) gives the bubble's natural height.
        // The container is then set to that height plus the 5dp arrow height.
        view.measure(0, 0);
        TextView tvContent = (TextView)view.findViewById(R.id.stagger_take_bubble_text);
        tvContent.setText(buttonInfo.marketingBubble.bubbleText);
        final ImageView bubbleLogo = (ImageView) view.findViewById(R.id.stagger_logo);
        if (!TextUtils.isEmpty(buttonInfo.marketingBubble.bubbleIconUrl)) {
            ImageLoader.getInstance().loadImage(buttonInfo.marketingBubble.bubbleIconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bubbleLogo.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rp.addRule(RelativeLayout.ABOVE, arrowView.getId());
        ViewGroup.LayoutParams bubbleParams = holder.mBubbleContainer.getLayoutParams();
        bubbleParams.height = view.getMeasuredHeight() + height;
        holder.mBubbleContainer.setLayoutParams(bubbleParams);
        holder.mBubbleContainer.addView(view, rp);
        holder.mBubbleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // needToHide
                if (buttonInfo.marketingBubble != null && buttonInfo.marketingBubble.needToHide) {
                    handleBubbleGone(holder);
                }
                // Clearing marketingBubble on the shared button info means later binds of this row
                // take the no-bubble branch in handleFirstItem.
                buttonInfo.marketingBubble = null;
                if (mListener != null) {
                    mListener.onActionClick(pickUpSpotDTO.moduleMark, buttonInfo.buttonMark);
                }
            }
        });

    }

    private void handleBubbleGone(PickUpStationBaseViewHolder holder) {
        holder.mBubbleContainer.removeAllViews();
        holder.mBubbleContainer.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows.
        return mList != null ? mList.size() : 0;
    }

    public static class YuanTongViewHolder extends RecyclerView.ViewHolder {

        public YuanTongViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class PickUpStationBaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * All views are looked up once in the constructor and reused on every bind of this holder.
         */
        public final View mRoot;
        public final TextView mStationTitle;
        public final TextView mStationTime;
        public final RecyclerView mRvVertical;
        public final TextView mBtnOne;
        public final LinearLayout mMoreAction;
        public final RelativeLayout mBubbleContainer;
        public final PickUpMarqueeLayout mNoticeContainer;
        public final ImageView mIvStationIcon;
        public final ViewGroup mLlTime;
        public final ViewGroup mStationTitleContent;
        public final ConstraintLayout mClStationInfo;
        public final View mStationAll;
        public final View mBottomContainer;
        public final View mActionTopDivider;
        public final PickUpStationCouponView mStationCouponLayout;
        public final LinearLayout tags;
        public final View thirdDesc;
        public final ImageView iconStationOpeningTime;
        public final View mIvStationOfficialTag;
        public final ConstraintLayout mStationExtra;
        public final Group mHiddenGroup;
        public final ConstraintLayout mStationHeader;
        public final LinearLayout selectContainer;
        public final CheckBox cbSelectAll;
        public final LinearLayout stationMarketAbility;
        /**
         * Set by onBindViewHolder once the scroll listener is attached to mRvVertical, so it is
         * attached only once for each holder.
         */
        public boolean hasSetScrollListener;

        public PickUpStationBaseViewHolder(View itemView) {
            super(itemView);
            mStationTitle = (TextView) itemView.findViewById(R.id.tv_station_title);
            mStationTime = (TextView) itemView.findViewById(R.id.tv_station_time);
            mRvVertical = (RecyclerView) itemView.findViewById(R.id.rv_package_vertical);
            mBtnOne = (TextView) itemView.findViewById(R.id.btn_station_action_one);
            mMoreAction = (LinearLayout) itemView.findViewById(R.id.ll_more_action);
            mBubbleContainer = (RelativeLayout) itemView.findViewById(R.id.rl_bubble_container);
            mNoticeContainer = (PickUpMarqueeLayout) itemView.findViewById(R.id.ll_notice_container);
            mIvStationIcon = (ImageView) itemView.findViewById(R.id.iv_station_icon);
            mLlTime = (ViewGroup) itemView.findViewById(R.id.ll_time);
            mClStationInfo = (ConstraintLayout) itemView.findViewById(R.id.cl_station_info);
            mBottomContainer = itemView.findViewById(R.id.relativeLayout);
            mActionTopDivider = itemView.findViewById(R.id.top_divider);
            mStationCouponLayout = itemView.findViewById(R.id.station_coupon_layout);
            tags = itemView.findViewById(R.id.ll_station_ability_tags);
            thirdDesc = itemView.findViewById(R.id.layout_third_desc);
            iconStationOpeningTime = itemView.findViewById(R.id.iv_opening_time);
            mStationTitleContent = itemView.findViewById(R.id.cl_station_title_content);
            mIvStationOfficialTag = itemView.findViewById(R.id.iv_official_tag);
            mStationAll = itemView.findViewById(R.id.cl_station_all);
            mStationExtra = (ConstraintLayout) itemView.findViewById(R.id.station_extra);
            mHiddenGroup = (Group) itemView.findViewById(R.id.station_hidden_group);
            mRoot = itemView.findViewById(R.id.cl_root);
            mStationHeader = (ConstraintLayout) itemView.findViewById(R.id.cl_station_header);
            selectContainer = itemView.findViewById(R.id.ll_select_all);
            cbSelectAll = itemView.findViewById(R.id.cb_button);
            stationMarketAbility = (LinearLayout) itemView.findViewById(R.id.ll_station_market);
        }
    }

    public static class PickUpStationViewHolder extends PickUpStationBaseViewHolder {
        /**
         * Views found only in the normal layout: address row, first-line action icon and expand
         * arrow.
         */
        public final TextView mStationLocation;
        public final ImageView mFirstLineAction;
        public final LinearLayout mLlLocation;
        public final ImageView mBtnExtend;
        public final ImageView iconStationLocation;

        public PickUpStationViewHolder(View itemView) {
            super(itemView);
            mStationLocation = (TextView) itemView.findViewById(R.id.tv_station_location);
            mFirstLineAction = (ImageView) itemView.findViewById(R.id.tv_station_title_action);
            mLlLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            mBtnExtend = (ImageView) itemView.findViewById(R.id.ib_action);
            iconStationLocation = itemView.findViewById(R.id.iv_station_location);
        }
    }

    public static class PickUpStationOfficialViewHolder extends PickUpStationBaseViewHolder {
        /**
         * Views found only in the official layout: announcement block and phone entry.
         */
        public final ViewGroup rlAnnouncement;
        public final TextView tvAnnouncement;
        public final View llPhone;

        public PickUpStationOfficialViewHolder(View itemView) {
            super(itemView);
            rlAnnouncement = (ViewGroup) itemView.findViewById(R.id.cl_announcement);
            tvAnnouncement = itemView.findViewById(R.id.tv_announcement);
            llPhone = itemView.findViewById(R.id.ll_station_phone);
        }
    }

    private void setTextValue(TextView textView, String value, View iconView, int color) {
        // Shows or hides the text and its companion view together. The colour is applied only when
        // there is text to show.
        if (!TextUtils.isEmpty(value)) {
            textView.setTextColor(color);
            textView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }
    }

    @Nullable
    public Bitmap setBitmapTintColor(int tintColor, @Nullable Bitmap bitmap) {
        // Returns null for a null bitmap or a tint of 0, which is fully transparent. Otherwise it
        // draws the source into a new bitmap of the same size and config through a SRC_IN filter.
        // This keeps the source's alpha and replaces its colour with the tint, giving a solid
        // silhouette. The source bitmap is only read.
        if (bitmap == null || tintColor == 0) {
            return null;
        }
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        Paint paint = new Paint();
        paint.setColorFilter(colorFilter);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return resultBitmap;
    }
}
