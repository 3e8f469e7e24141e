/*
 * Renders a flat list of value objects as title rows, goods rows, full-width image rows and button
 * bars, choosing the holder for each row from the item's type field. Data arrives all at once
 * through setDataList, and getItemVo is the bounds-checked accessor shared by view typing, binding
 * and the click handlers. Binding calls update and then updateBackground, so each holder fills in
 * its content first and then gets a white background whose rounded corners follow the item's
 * backgroundType, letting consecutive rows read as one card. Clicks on image rows and bottom
 * buttons are resolved to the adapter position at click time and forwarded to the listeners
 * registered through the setters.
 */
package com.taobao.milavan.logistic.ui.view.protocol_dialog.goodsdialog;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.ServiceLocator;
import com.taobao.milavan.logistic.util.FontStyleEnum;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsOrderListV2Adapter extends RecyclerView.Adapter<GoodsOrderListV2Adapter.GoodsOrderViewHolder> {

    /**
     * These values must match GoodsOrderItemVo.type; onCreateViewHolder sends any other value,
     * such as 0 or 7, to ItemViewHolder.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_Bottom = 3;
    // 图片
    public static final int TYPE_IMAGE = 4;

    /**
     * Starts empty, but setDataList may store null, which getItemCount and getItemVo treat as an
     * empty list. The caller's list is stored by reference, so changes made to it later appear
     * only after another notify.
     */
    private List<GoodsOrderItemVo> dataList = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<GoodsOrderItemVo> dataList) {
        this.dataList = dataList;
        // Every row is rebound; there is no diffing, so scroll state is kept but each visible
        // holder runs update again.
        notifyDataSetChanged();
    }

    /**
     * 订单列表按钮点击
     */
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        /**
         * buttonIndex is the position of the tapped view in BottomViewHolder.buttonViewList, so 0
         * to 2 for the three buttons.
         */
        void onClick(int position, @IntRange(from = 0, to = 2) int buttonIndex, GoodsOrderItemVo goodsOrderItemVo);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnAdImageViewClickListener {
        void onClick(int position, GoodsOrderItemVo goodsOrderItemVo);
    }

    private OnAdImageViewClickListener onAdImageViewClickListener;

    public void setOnAdImageViewClickListener(OnAdImageViewClickListener onAdImageViewClickListener) {
        this.onAdImageViewClickListener = onAdImageViewClickListener;
    }

    @NonNull
    @Override
    public GoodsOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(inflateView(R.layout.logistic_dialog_goods_order_list_item_title, parent));
        } else if (viewType == TYPE_Bottom) {
            BottomViewHolder viewHolder = new BottomViewHolder(inflateView(R.layout.logistic_dialog_goods_order_button_list, parent));
            // Listeners are attached once per holder rather than on every bind, because they look
            // up the current item when tapped.
            setOnBottomButtonClickListener(viewHolder);
            return viewHolder;
        } else if (viewType == TYPE_IMAGE) {
            return getImageViewHolder(parent);
        }
        return new ItemViewHolder(inflateView(R.layout.logistic_dialog_goods_order_list_item_main, parent));
    }

    @NonNull
    private ImageViewHolder getImageViewHolder(@NonNull ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        ImageViewHolder imageViewHolder = new ImageViewHolder(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an update is pending, the position can be RecyclerView.NO_POSITION (-1);
                // getItemVo returns null for it, so the tap is dropped.
                int adapterPosition = imageViewHolder.getAdapterPosition();
                GoodsOrderItemVo itemVo = getItemVo(adapterPosition);
                if (itemVo != null && onAdImageViewClickListener != null) {
                    onAdImageViewClickListener.onClick(adapterPosition, itemVo);
                }
            }
        });
        return imageViewHolder;
    }

    private void setOnBottomButtonClickListener(BottomViewHolder viewHolder) {
        List<TextView> buttonViewList = viewHolder.buttonViewList;
        for (int i = 0; i < buttonViewList.size(); i++) {
            // Copies the loop index into a local the anonymous listener can capture, so each
            // button reports its own index.
            int buttonIndex = i;
            buttonViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    GoodsOrderItemVo itemVo = getItemVo(adapterPosition);
                    if (itemVo != null && onButtonClickListener != null) {
                        onButtonClickListener.onClick(adapterPosition, buttonIndex, itemVo);
                    }
                }
            });
        }
    }

    private View inflateView(int resId, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing the parent
        // still gives the view layout params, which the holder constructor needs before it can set
        // side margins.
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsOrderViewHolder holder, int position) {
        GoodsOrderItemVo goodsOrderItemVo = getItemVo(position);
        // Null only when the position is out of range or the list is null, in which case the
        // holder keeps whatever it showed before.
        if (goodsOrderItemVo != null) {
            holder.update(goodsOrderItemVo);
            // Runs after update so the background and bottom margin reflect the row's position in
            // the card, even on a recycled holder.
            holder.updateBackground(goodsOrderItemVo.backgroundType);
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        GoodsOrderItemVo itemVo = getItemVo(position);
        if (itemVo == null) {
            // Falls back to the goods row type so that onCreateViewHolder still has a valid layout
            // to inflate.
            return TYPE_ITEM;
        }
        return itemVo.type;
    }

    public GoodsOrderItemVo getItemVo(int position) {
        // With three items, positions 0 to 2 return items, while 3 or -1 return null instead of
        // throwing.
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    /**
     * Chooses which corners of the white background are rounded: TOP rounds the upper two, BOTTOM
     * the lower two, ALL rounds four and NONE rounds none. A run such as TOP, NONE, NONE, BOTTOM
     * draws as one card.
     */
    public enum BackgroundType {
        NONE,
        TOP,
        BOTTOM,
        ALL
    }

    /**
     * type selects the holder. mainText is the title or goods name, countText the subtitle or
     * count, bottomText the source line, imageUrl the goods or advert image, and buttonList the
     * bar labels. extra is not read here and travels to the listeners with the item.
     */
    public static class GoodsOrderItemVo {
        public int type;
        public BackgroundType backgroundType;

        public String mainText;
        public String bottomText;
        public String countText;
        // 图片
        public String imageUrl;
        // 按钮
        public List<String> buttonList;

        public Object extra;
    }

    public static abstract class GoodsOrderViewHolder extends RecyclerView.ViewHolder {

        public GoodsOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every holder gets 15dp side margins. ImageViewHolder overrides setCardMargin to use
            // zero, and that override runs from this constructor.
            int dp15 = ServiceLocator.INSTANCE.deviceService().dp2px(15.0F);
            setCardMargin(dp15, dp15);
        }

        public abstract void update(GoodsOrderItemVo goodsOrderItemVo);

        @Nullable
        public Resources getResources() {
            if (itemView == null || itemView.getContext() == null) {
                return null;
            }
            return itemView.getContext().getResources();
        }

        public void updateBackground(BackgroundType background) {
            // If no drawable can be built, a plain white color is used. An exception is logged,
            // and the view keeps its previous background.
            try {
                Drawable drawable = getBackground(background);
                if (drawable == null) {
                    itemView.setBackgroundColor(Color.WHITE);
                } else {
                    itemView.setBackgroundDrawable(drawable);
                }
            } catch (Throwable e) {
                Log.w("GoodsOrderListAdapter", "updateBackground error", e);
            }

            // 底部设置外边距
            Resources resources = getResources();
            if (resources != null) {
                // Only the last row of a card gets a bottom margin, taken from the card
                // side-margin dimension. All other rows are reset to 0 because holders are
                // recycled between positions.
                int margin = (background == BackgroundType.BOTTOM) ? resources.getDimensionPixelSize(R.dimen.cn_card_margin_left) : 0;
                setBottomMargin(margin);
            }
        }

        private Drawable getBackground(BackgroundType background) {
            Resources resources = getResources();
            if (resources == null) {
                return null;
            }
            GradientDrawable mutate = null;
            // mutate gives this view its own drawable state, so changing its color and radii does
            // not alter other drawables loaded from the same resource.
            Drawable drawable = resources.getDrawable(R.drawable.logistic_detail_goods_order_item_bg);
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                mutate = (GradientDrawable) gradientDrawable.mutate();
                mutate.setColor(Color.WHITE);
            }
            // A resource that is not a GradientDrawable cannot take corner radii, so the caller
            // falls back to a white color.
            if (mutate == null) {
                return null;
            }
            float radius = resources.getDimension(R.dimen.radius_large);
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners; for BOTTOM, the four leading zeros keep the top corners square.
            // A null type matches no branch and keeps the resource's own corners.
            if (background == BackgroundType.NONE) {
                mutate.setCornerRadii(new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f });
            } else if (background == BackgroundType.ALL) {
                mutate.setCornerRadii(new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
            } else if (background == BackgroundType.BOTTOM) {
                mutate.setCornerRadii(new float[] { 0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius });
            } else if (background == BackgroundType.TOP) {
                mutate.setCornerRadii(new float[] { radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f });
            }
            return mutate;
        }

        private void setBottomMargin(int margin) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.bottomMargin = margin;
            }
        }

        private void setBottomPadding(int padding) {
            int paddingLeft = itemView.getPaddingLeft();
            int paddingTop = itemView.getPaddingTop();
            int paddingRight = itemView.getPaddingRight();
            int paddingBottom = padding;
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        public void setCardMargin(int left, int right) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Margins are set only when the params support them; otherwise the call does nothing.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                margin.leftMargin = left;
                margin.rightMargin = right;
            }
        }

    }

    public static class TitleViewHolder extends GoodsOrderViewHolder {

        private final TextView mTvTitle;
        private final LinearLayout mLinkLayout;
        private final TextView mTvSubtitle;
        private final ImageView mIvArrow;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.goods_order_list_item_tv_title);
            mLinkLayout = itemView.findViewById(R.id.goods_order_list_item_ll_link_layout);
            mTvSubtitle = itemView.findViewById(R.id.goods_order_list_item_tv_subtitle);
            mIvArrow = itemView.findViewById(R.id.goods_order_list_item_iv_arrow);
        }

        @Override
        public void update(GoodsOrderItemVo item) {
            if (item == null) {
                return;
            }
            mTvTitle.setText(item.mainText);
            // The link area is hidden when countText is null or empty; the subtitle text is still
            // assigned either way.
            mLinkLayout.setVisibility(TextUtils.isEmpty(item.countText) ? View.GONE : View.VISIBLE);
            mTvSubtitle.setText(item.countText);
            // The arrow icon comes from a fixed remote image and is reloaded on every bind.
            LogisticViewUtils.loadScaledImage(mIvArrow, "https://img.alicdn.com/imgextra/i4/O1CN014ifZ6y1KaUAQe2slQ_!!6000000001180-2-tps-10-16.png", false, 0);
        }
    }

    public static class ItemViewHolder extends GoodsOrderViewHolder {

        private final ImageView mTvGoodsImage;
        private final TextView mTvGoodsName;
        private final TextView mTvGoodsSourceName;
        private final TextView mTvGoodsCount;
        private final View mViewPaddingBottom;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // 主要展示
            mTvGoodsImage = itemView.findViewById(R.id.goods_order_list_item_tv_goods_image);
            mTvGoodsName = itemView.findViewById(R.id.goods_order_list_item_tv_goods_name);
            mTvGoodsSourceName = itemView.findViewById(R.id.goods_order_list_item_tv_goods_source_name);
            mTvGoodsCount = itemView.findViewById(R.id.goods_order_list_item_tv_goods_count);

            mViewPaddingBottom = itemView.findViewById(R.id.goods_order_list_item_view_padding_bottom);
            // The medium weight is applied once when the holder is created, because the setting
            // stays with the view across rebinds.
            FontStyleEnum.MEDIUM.setFontWeight(mTvGoodsName);
        }

        @Override
        public void update(GoodsOrderItemVo item) {
            if (item == null) {
                return;
            }
            // 信息处理
            mTvGoodsName.setText(item.mainText);

            // Hiding the source line when there is no text stops a recycled holder from showing
            // the previous item's source.
            if (!TextUtils.isEmpty(item.bottomText)) {
                mTvGoodsSourceName.setText(item.bottomText);
                mTvGoodsSourceName.setVisibility(View.VISIBLE);
            } else {
                mTvGoodsSourceName.setVisibility(View.GONE);
            }
            mTvGoodsCount.setText(item.countText);

            // 图片
            LogisticViewUtils.loadScaledImage(mTvGoodsImage, item.imageUrl, false, 0);
            // The padding view is always hidden for goods rows.
            mViewPaddingBottom.setVisibility(View.GONE);
        }
    }

    public static class ImageViewHolder extends GoodsOrderViewHolder {
        private final ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }

        @Override
        public void update(GoodsOrderItemVo item) {
            String imageUrl = item.imageUrl;
            // The view is hidden and tagged with its URL before loading, so a recycled holder
            // shows nothing until its own image arrives. An empty URL leaves the row hidden.
            imageView.setVisibility(View.GONE);
            imageView.setTag(imageUrl);
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            // The screen width is taken at bind time and is used as the display width of the
            // image.
            final float viewWidth = ServiceLocator.INSTANCE.deviceService().getWidthPixel() * 1.0f;
            ImageLoaderFacade.getInstance().loadImage(imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                        return;
                    }
                    // Keeps the image's aspect ratio at full screen width. For example, a 1080 px
                    // screen and a 540×300 bitmap give 1080 / 540 × 300 = 600 px.
                    final float scaledHeight = viewWidth / bitmap.getWidth() * bitmap.getHeight();
                    // View changes are posted to the UI thread, so the callback can finish its
                    // work on whatever thread delivered the bitmap.
                    ServiceLocator.INSTANCE.uiHandle().postTaskToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the holder was rebound to another URL while loading, the tag no
                            // longer matches and this bitmap is discarded.
                            if (!imageUrl.equals(imageView.getTag())) {
                                return;
                            }
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(bitmap);
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = (int) scaledHeight;
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        }

        @Override
        public void setCardMargin(int left, int right) {
            // Ignores the requested values so that image rows span edge to edge. This works even
            // when called from the base constructor, because it touches no subclass fields.
            super.setCardMargin(0, 0);
        }
    }

    public static class BottomViewHolder extends GoodsOrderViewHolder {

        public final List<TextView> buttonViewList = new ArrayList<>();
        private final View itemView;

        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            // 按钮相关
            int dp4 = ServiceLocator.INSTANCE.deviceService().dp2px(4.0F);
            // Padding is 4dp on top and 8dp at the bottom. The background resource set here is
            // replaced by updateBackground on each bind.
            itemView.setPadding(0, dp4, 0, dp4 * 2);
            itemView.setBackgroundResource(R.drawable.logistic_detail_goods_order_item_bg);

            // 3个按钮
            buttonViewList.add(itemView.findViewById(R.id.goods_dialog_button_list_tv_button1));
            buttonViewList.add(itemView.findViewById(R.id.goods_dialog_button_list_tv_button2));
            buttonViewList.add(itemView.findViewById(R.id.goods_dialog_button_list_tv_button3));

            // The initial styles are overwritten on every bind by update, which recomputes each
            // button's style.
            buttonViewList.get(0).setBackgroundResource(R.drawable.logistic_dialog_goods_button_bg_secondary);
            buttonViewList.get(1).setBackgroundResource(R.drawable.logistic_dialog_goods_button_bg_secondary);
        }

        @Override
        public void update(GoodsOrderItemVo item) {
            List<String> buttonList = item.buttonList;
            // With no labels, the whole bar is hidden rather than showing three empty buttons.
            if (buttonList == null || buttonList.isEmpty()) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            for (int i = 0; i < buttonViewList.size(); i++) {
                TextView textView = buttonViewList.get(i);
                // Views beyond the number of labels are hidden, and labels beyond the three views
                // are ignored.
                if (i < buttonList.size()) {
                    textView.setText(buttonList.get(i));
                    textView.setVisibility(View.VISIBLE);
                    // The last visible button gets the primary style with white text, and the
                    // others get the secondary style with dark text. With two labels, index 1 is
                    // primary; with five labels, min(5, 3) - 1 = 2, so the third button is
                    // primary.
                    if (i == Math.min(buttonList.size(), buttonViewList.size()) - 1) {
                        textView.setBackgroundResource(R.drawable.logistic_dialog_goods_button_bg_primary);
                        textView.setTextColor(Color.WHITE);
                    } else {
                        textView.setBackgroundResource(R.drawable.logistic_dialog_goods_button_bg_secondary);
                        textView.setTextColor(Color.parseColor("#111111"));
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }

    }

}
