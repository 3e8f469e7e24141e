/*
 * Renders a flat list of GoodsOrderVo records in a RecyclerView as two kinds of row, title rows
 * and goods rows, chosen per position by each record's isTitle flag. setDataList swaps in the list
 * and refreshes. getItemViewType, onCreateViewHolder and onBindViewHolder then route each position
 * through getItemVo to a TitleViewHolder or an ItemViewHolder, whose update fills the views. Both
 * holders extend GoodsOrderViewHolder, which builds a corner-rounded background and a bottom
 * margin from a BackgroundType, so a title row and its goods rows read as one card. Taps on title
 * rows go to the registered OnTitleClickListener. Every method first checks the static $ipChange
 * field; when it is set, the method hands its arguments to that handler, returns its result and
 * skips its own body.
 */
package com.taobao.milavan.logistic.ui.view.protocol_dialog;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

import java.util.ArrayList;
import java.util.List;

@TryCatchMonitor
public class GoodsOrderListAdapter extends RecyclerView.Adapter<GoodsOrderListAdapter.GoodsOrderViewHolder> {
    /**
     * When non-null, each method of this class forwards its call through ipc$dispatch and returns
     * early. Each nested type checks its own separate field of the same name.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Any value
     * other than TYPE_TITLE builds a goods row.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ITEM = 2;

    /**
     * May become null through setDataList; getItemCount and getItemVo treat null as an empty list.
     */
    private List<GoodsOrderVo> dataList = new ArrayList<>();
    private OnTitleClickListener onTitleClickListener;

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<GoodsOrderVo> dataList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("6029d862", new Object[]{this, dataList});
            return;
        }
        // Keeps the caller's list object itself, so later edits the caller makes to it reach the
        // screen only after another notify. A null list shows zero rows.
        this.dataList = dataList;
        // Full refresh, because no comparison of the old and new lists is made.
        notifyDataSetChanged();

    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("854cdf3d", new Object[]{this, onTitleClickListener});
            return;
        }
        this.onTitleClickListener = onTitleClickListener;
    }


    @Override
    public GoodsOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (GoodsOrderViewHolder) change.ipc$dispatch("90ad4290", new Object[]{this, parent, viewType});
        }
        if (viewType == TYPE_TITLE) {
            View titleView = inflateView(R.layout.logistic_dialog_goods_order_list_item_title, parent);
            TitleViewHolder titleViewHolder = new TitleViewHolder(titleView);
            // The click listener is attached once per holder at creation, not on every bind. It
            // reads the position at tap time, so a recycled holder reports the row it currently
            // shows.
            setTitleOnClickListener(titleViewHolder);
            return titleViewHolder;
        } else {
            // item
            View itemView = inflateView(R.layout.logistic_dialog_goods_order_list_item_main, parent);
            ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
            return itemViewHolder;
        }
    }

    private void setTitleOnClickListener(TitleViewHolder titleViewHolder) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d8379925", new Object[]{this, titleViewHolder});
            return;
        }
        titleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange clickChange = $ipChange;
                if (clickChange != null) {
                    clickChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // getAdapterPosition returns NO_POSITION (-1) while an update is pending.
                // getItemVo(-1) yields null, so that tap is dropped, as is any tap outside the
                // list's range.
                int adapterPosition = titleViewHolder.getAdapterPosition();
                GoodsOrderVo itemVo = getItemVo(adapterPosition);
                if (itemVo != null) {
                    if (onTitleClickListener != null) {
                        onTitleClickListener.onClick(adapterPosition, itemVo);
                    }
                }
            }
        });
    }


    private View inflateView(int layoutId, ViewGroup parent) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("7f52a851", new Object[]{this, layoutId, parent});
        }
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the row the parent's layout params, which setBottomMargin needs.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(GoodsOrderViewHolder holder, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e08f48c4", new Object[]{this, holder, position});
            return;
        }
        // The record may be null here; both update implementations return early on null and leave
        // the views as they were.
        GoodsOrderVo goodsOrderVo = getItemVo(position);
        holder.update(goodsOrderVo);
    }


    @Override
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
        }
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("65c98627", new Object[]{this, position})).intValue();
        }
        final GoodsOrderVo itemVo = getItemVo(position);
        // A missing record maps to TYPE_ITEM. For example, position 5 of a 3-element list has no
        // record and so yields a goods row.
        return itemVo != null && itemVo.isTitle ? TYPE_TITLE : TYPE_ITEM;
    }

    public GoodsOrderVo getItemVo(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (GoodsOrderVo) change.ipc$dispatch("9e357945", new Object[]{this, position});
        }
        // Returns null instead of throwing for a null list or an index below 0 or at or past the
        // size.
        return (dataList != null && position >= 0 && position < dataList.size()) ? dataList.get(position) : null;
    }

    /**
     * Always throws InstantReloadException with a message holding the requested string and its
     * hash code. No lookup through here ever succeeds.
     */
    public static Object ipc$super(GoodsOrderListAdapter adapter, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/milavan/logistic/ui/view/protocol_dialog/GoodsOrderListAdapter"));
    }

    /**
     * One row's data. mainText is the title or goods name, and subText is the subtitle or count.
     * imageUrl is read only by goods rows. isTitle picks the row kind, and isLast marks the final
     * goods row of a group.
     */
    public static class GoodsOrderVo {
        public static transient volatile IpChange $ipChange;

        public String mainText;
        public String subText;
        public String imageUrl;
        public boolean isTitle;
        public boolean isLast;
        public Object payload;
    }

    /**
     * Corner rounding for a row: NONE is square, TOP rounds the top two corners, BOTTOM the bottom
     * two, ALL all four.
     */
    public enum BackgroundType {
        NONE, TOP, BOTTOM, ALL;

        public static transient volatile IpChange $ipChange;

        /**
         * Like the adapter's ipc$super, this always throws InstantReloadException.
         */
        public static Object ipc$super(BackgroundType type, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/milavan/logistic/ui/view/protocol_dialog/GoodsOrderListAdapter$BackgroundType"));
        }
    }

    /**
     * Receives the adapter position and the record of a tapped title row. It is called only when
     * that record exists.
     */
    public interface OnTitleClickListener {

        void onClick(int index, GoodsOrderVo item);
    }

    public abstract static class GoodsOrderViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;


        public GoodsOrderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Returns null when the row view or its context is missing; callers then skip styling.
         */
        public Resources getResources() {
            IpChange change = $ipChange;
            if (change != null) {
                return (Resources) change.ipc$dispatch("36fe0307", new Object[]{this});
            }
            if (itemView != null && itemView.getContext() != null) {
                return itemView.getContext().getResources();
            }
            return null;
        }

        /**
         * 更新尺寸、背景等
         */
        public void updateBackground(BackgroundType backgroundType) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("e3956a", new Object[]{this, backgroundType});
                return;
            }
            // Any failure while building or setting the background is logged and swallowed, so the
            // margin step below still runs.
            try {
                Drawable drawable = getBackground(backgroundType);
                if (drawable == null) {
                    // Fallback when getBackground gives nothing: a flat square fill with no
                    // rounded corners.
                    itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                } else {
                    itemView.setBackgroundDrawable(drawable);
                }

            } catch (Throwable throwable) {
                Log.w("GoodsOrderListAdapter", "updateBackground error", throwable);
            }

            Resources resources = getResources();
            if (resources != null) {
                // Only BOTTOM rows get a gap. Every other type writes 0 explicitly, so a recycled
                // holder drops the gap from its previous bind. For example, a last-of-group row
                // gets cn_card_margin_left pixels below it; rebinding that holder to a middle row
                // resets the gap to 0.
                int bottomMargin = (backgroundType == BackgroundType.BOTTOM) ?
                        resources.getDimensionPixelSize(R.dimen.cn_card_margin_left) : 0;
                setBottomMargin(bottomMargin);
            }
        }

        // background with rounded corners depending on the item's position in the group
        private Drawable getBackground(BackgroundType backgroundType) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Drawable) change.ipc$dispatch("65e49b63", new Object[]{this, backgroundType});
            }
            Resources resources = getResources();
            if (resources == null) {
                return null;
            }
            // mutate() gives this holder its own drawable state, so the corner radii set below do
            // not leak into other drawables loaded from the same resource.
            Drawable drawable = resources.getDrawable(R.drawable.logistic_detail_goods_order_item_bg);
            GradientDrawable drawableClone = null;
            if (drawable instanceof GradientDrawable) {
                drawableClone = (GradientDrawable) ((GradientDrawable) drawable).mutate();
            }
            // A resource that is not a GradientDrawable yields null, and updateBackground then
            // uses the flat fill.
            if (drawableClone == null) {
                return null;
            }

            float radius = resources.getDimension(R.dimen.radius_large);
            // 顶端圆角（有设置标题的订单组） 列表底端圆角 其他0圆角
            if (backgroundType == BackgroundType.NONE) {
                // setCornerRadii takes four (x, y) pairs clockwise from top-left: top-left,
                // top-right, bottom-right, bottom-left. With a radius of 12, BOTTOM gives
                // {0,0,0,0,12,12,12,12}: square at the top, rounded bottom-right and bottom-left.
                drawableClone.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
            } else if (backgroundType == BackgroundType.ALL) {
                drawableClone.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            } else if (backgroundType == BackgroundType.BOTTOM) {
                drawableClone.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            } else if (backgroundType == BackgroundType.TOP) {
                drawableClone.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            }

            return drawableClone;
        }

        /**
         * Sets only the margin field, and only when the params are MarginLayoutParams. Rows
         * inflated against the RecyclerView get RecyclerView.LayoutParams, which are
         * MarginLayoutParams.
         */
        private void setBottomMargin(int px) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("3ade7f01", new Object[]{this, px});
                return;
            }
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = px;
            }
        }

        public static Object ipc$super(GoodsOrderViewHolder holder, String s, Object... os)
                throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/milavan/logistic/ui/view/protocol_dialog/GoodsOrderListAdapter$GoodsOrderViewHolder"));
        }

        /**
         * Called from onBindViewHolder with a record that may be null.
         */
        public abstract void update(GoodsOrderVo item);
    }

    /**
     * A title row always opens a group, so its TOP background is set once in the constructor.
     * update never changes the background, and the bottom margin stays 0.
     */
    public static class TitleViewHolder extends GoodsOrderViewHolder {
        public static transient volatile IpChange $ipChange;

        private final ImageView mIvArrow;
        private final TextView mTvTitle;
        private final TextView mTvSubtitle;
        private final LinearLayout mLinkLayout;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.goods_order_list_item_tv_title);
            mLinkLayout = itemView.findViewById(R.id.goods_order_list_item_ll_link_layout);
            mTvSubtitle = itemView.findViewById(R.id.goods_order_list_item_tv_subtitle);
            mIvArrow = itemView.findViewById(R.id.goods_order_list_item_iv_arrow);
            updateBackground(BackgroundType.TOP);
        }

        @Override
        public void update(GoodsOrderVo item) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("eb7fd58b", new Object[]{this, item});
                return;
            }
            if (item == null) {
                return;
            }

            mTvTitle.setText(item.mainText);
            // A null or empty subText hides the whole link layout. The subtitle text is still
            // assigned either way.
            mLinkLayout.setVisibility(TextUtils.isEmpty(item.subText) ? View.GONE : View.VISIBLE);
            mTvSubtitle.setText(item.subText);

            // The arrow icon is loaded from a constant image location on every bind, whatever the
            // record contains.
            String arrowImage = "https://img.alicdn.com/imgextra/i4/O1CN014ifZ6y1KaUAQe2slQ_!!6000000001180-2-tps-10-16.png";
            LogisticViewUtils.loadScaledImage(mIvArrow, arrowImage, false, 0);
        }

        public static Object ipc$super(TitleViewHolder holder, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/milavan/logistic/ui/view/protocol_dialog/GoodsOrderListAdapter$TitleViewHolder"));
        }
    }

    /**
     * Goods row. Unlike the title row, it restyles itself on each bind, because a recycled holder
     * can move between the last and middle positions of a group.
     */
    public static class ItemViewHolder extends GoodsOrderViewHolder {
        public static transient volatile IpChange $ipChange;

        private final ImageView mTvGoodsImage;
        private final TextView mTvGoodsName;
        private final TextView mTvGoodsCount;
        private final View mViewPaddingBottom;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvGoodsImage = itemView.findViewById(R.id.goods_order_list_item_tv_goods_image);
            mTvGoodsName = itemView.findViewById(R.id.goods_order_list_item_tv_goods_name);
            mTvGoodsCount = itemView.findViewById(R.id.goods_order_list_item_tv_goods_count);
            mViewPaddingBottom = itemView.findViewById(R.id.goods_order_list_item_view_padding_bottom);

        }

        @Override
        public void update(GoodsOrderVo item) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("eb7fd58b", new Object[]{this, item});
                return;
            }
            if (item == null) {
                return;
            }

            mTvGoodsName.setText(item.mainText);
            mTvGoodsCount.setText(item.subText);
            LogisticViewUtils.loadScaledImage(mTvGoodsImage, item.imageUrl, false, 0);
            // The background and the padding view both follow isLast and are reset on every bind.
            // A last row gets rounded bottom corners, a bottom gap and the padding view; any other
            // row gets square corners and none of these.
            updateBackground(item.isLast ? BackgroundType.BOTTOM : BackgroundType.NONE);
            mViewPaddingBottom.setVisibility(item.isLast ? View.VISIBLE : View.GONE);
        }

        /**
         * Like the other ipc$super methods, this always throws InstantReloadException.
         */
        public static Object ipc$super(ItemViewHolder holder, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/milavan/logistic/ui/view/protocol_dialog/GoodsOrderListAdapter$ItemViewHolder"));
        }
    }

}
