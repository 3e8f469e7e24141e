/*
 * Shows a row of MultiFunctionItemView entries backed by a private list of MultiFunctionItemDto,
 * each view sized to a fifth of the screen width. setData replaces the list and refreshes every
 * row. Binding reads the list by position, and the click and long-click callbacks check that
 * position against the current list again before using it. Taps go to an optional
 * OnItemClickListener. A long press on an item with a non-empty centerLinkUrl shows a bubble
 * reading "编辑" over the item's image, and lifting a finger on that bubble routes to the link with
 * "&type=edit" appended.
 */
package com.milavan.wireless.homepage.view.widget.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.MultiFunctionItemDto;
import com.milavan.wireless.homepage.view.util.UICommonUtil;
import com.milavan.wireless.homepage.view.widget.MultiFunctionItemView;
import com.milavan.wireless.theme.widget.CNThemeImageView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.BubbleToast;
import com.milavan.wireless.widget.view.EasyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页多功能适配器
 */
public class MultiFunctionItemListAdapter extends RecyclerView.Adapter<MultiFunctionItemListAdapter.MultiFunctionItemViewHolder> {

    /**
     * This is the only data store. getDatas and getData hand out this same list object, so changes
     * made through them are not followed by notifyDataSetChanged.
     */
    private List<MultiFunctionItemDto> mDatas = new ArrayList<MultiFunctionItemDto>();

    private OnItemClickListener mItemClickListener;

    /**
     * A null argument returns early and keeps the current items.
     */
    public void setData(List<MultiFunctionItemDto> datas) {
        if (datas == null) {
            return;
        }

        // Copying first lets a caller pass mDatas itself, for example from getDatas. Clearing and
        // then calling addAll on that same list would otherwise add nothing and leave the adapter
        // empty.
        List<MultiFunctionItemDto> copy = new ArrayList<MultiFunctionItemDto>(datas);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    public List<MultiFunctionItemDto> getDatas() {
        return mDatas;
    }

    @NonNull
    @Override
    public MultiFunctionItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultiFunctionItemView view = new MultiFunctionItemView(parent.getContext());
        // Integer division of the screen width, so five items fill one row. For example, 1080 px
        // gives 216 px per item.
        view.setItemWidth(parent.getContext().getResources().getDisplayMetrics().widthPixels / 5);
        return new MultiFunctionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiFunctionItemViewHolder holder, final int position) {
        // Any exception from the cast or from setData is caught below and only logged, which
        // leaves that row unbound.
        try {
            final MultiFunctionItemView multiFunctionItemView = (MultiFunctionItemView) holder.itemView;

            // Bound rows read mDatas directly, so a position outside the current list leaves the
            // view as it was.
            if (position < 0 || position >= mDatas.size()) {
                return;
            }

            multiFunctionItemView.setData(mDatas.get(position));

            // The listener is only attached if it is set at bind time. Rows bound before
            // setOnItemClickListener get it only when they are bound again.
            if (mItemClickListener != null) {
                multiFunctionItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When UICommonUtil reports a double click, the tap is dropped.
                        if (UICommonUtil.INSTANCE.isDoubleClick()) {
                            return;
                        }

                        // The position was captured at bind time and the list may have changed
                        // since then. This check keeps a shrunken list from throwing
                        // IndexOutOfBoundsException.
                        if (mDatas != null && position > -1 && position < mDatas.size()) {
                            mItemClickListener.onClick(multiFunctionItemView, position, mDatas.get(position));
                        }
                    }
                });
            }

            // This listener is attached whether or not an item-click listener exists.
            multiFunctionItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mDatas != null && position > -1 && position < mDatas.size()) {
                        // The statistic is recorded before handleLongClick runs its checks, so it
                        // is counted even when no bubble appears.
                        MilavanStatistics.ctrlShow("Page_CNHome", "homeiconedit");
                        MultiFunctionItemDto multiFunctionItemDto = mDatas.get(position);
                        String linkUrl = multiFunctionItemDto != null ? multiFunctionItemDto.centerLinkUrl : null;
                        // True consumes the long press. False leaves it unhandled, as with an
                        // empty link.
                        return handleLongClick(view.getContext(), view, linkUrl);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            MilavanLog.e("icon区", "icon item view转换出错");
        }
    }

    /**
     * Returns false and shows nothing if the url is empty, if the context is not a
     * FragmentActivity that is still live, if the view has no window token, or if the view is not
     * a MultiFunctionItemView with an image. Otherwise it shows the bubble and returns true.
     */
    private boolean handleLongClick(final Context context, View view, final String url) {
        if (context == null || TextUtils.isEmpty(url) || !(context instanceof FragmentActivity)) {
            return false;
        }

        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        if (view == null || view.getWindowToken() == null) {
            return false;
        }

        if (!(view instanceof MultiFunctionItemView)) {
            return false;
        }

        final MultiFunctionItemView multiFunctionItemView = (MultiFunctionItemView) view;
        CNThemeImageView multiFunctionItemImg = multiFunctionItemView.getMultiFunctionItemImg();
        if (multiFunctionItemImg == null) {
            return false;
        }

        // The bubble is anchored on the item's image. "#CC000000" is ARGB black with alpha 0xCC,
        // which is about 80% opaque.
        BubbleToast.showBubbleWithListener(context, false,
                multiFunctionItemImg,
                0, -2, 0, Color.parseColor("#CC000000"),
                new BubbleToast.PreConfiguration() {
                    @Override
                    public void beforeOnShow(View configView) {
                        // Only a TextView gets styled here. Any other view is left as BubbleToast
                        // built it.
                        if (!(configView instanceof TextView)) {
                            return;
                        }
                        TextView textView = (TextView) configView;
                        // The bubble is sized as 45 × 110 dp converted to device pixels, and its
                        // text is kept to a single centered line.
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                        marginLayoutParams.height = DensityUtil.dp2px(context, 45);
                        marginLayoutParams.width = DensityUtil.dp2px(context, 110);
                        textView.setGravity(Gravity.CENTER);
                        textView.setMaxLines(1);
                        textView.setText("编辑");
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }, new EasyDialog.OnTouchListener() {
                    @Override
                    public boolean onTouch(Dialog dialog, MotionEvent event) {
                        if (event == null) {
                            return false;
                        }
                        // Lifting the finger on the bubble opens the item's link with "&type=edit"
                        // appended. Only "&" is added, so the link is expected to carry a query
                        // string already.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(url)) {
                            StringBuilder stringBuilder = new StringBuilder(url);
                            stringBuilder.append("&").append("type=edit");
                            Router.from(context).toUri(stringBuilder.toString());
                        }
                        // Every non-null event is consumed, and only ACTION_UP triggers routing.
                        return true;
                    }
                }, Integer.MAX_VALUE).setMarginLeftAndRight(16, 16);
        return true;
    }

    /**
     * Returns null for any out-of-range position, including -1.
     */
    public MultiFunctionItemDto getItemData(int position) {
        if (position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The holder keeps no state of its own. The item view is read back through holder.itemView.
     */
    public static class MultiFunctionItemViewHolder extends RecyclerView.ViewHolder {

        public MultiFunctionItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, MultiFunctionItemDto itemDto);
    }

    /**
     * Returns the same live list as getDatas.
     */
    public List<MultiFunctionItemDto> getData() {
        return mDatas;
    }
}
