/*
 * Renders a chat message holding an item link either as a product card (image, title, price) or as
 * plain link text, on top of the text message holder. On bind it checks a cache keyed by message
 * id: a hit draws the card at once, while a miss shows the raw content, extracts an item id from
 * it and asks the cache to fetch details. The fetch callback redraws only if its id still matches
 * the id last bound. The card views come from one of two view stubs, inflated by the left or right
 * init method, which must run before bindModel.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.message.ProductMessageCache;
import com.milavan.wireless.wangxin.message.TaobaoItemUrlMatch;
import com.milavan.wireless.wangxin.trade.data.TradeGoodInfo;

public class ProductViewHolder extends TextViewHolder {

    private View container;
    private AnyImageView productImageView;
    private TextView productTitle;
    private TextView productPrice;
    private View productPriceLabel;
    /**
     * Id of the message most recently passed to bindModel. Async callbacks compare against it
     * because a recycled holder may have been rebound to another message before a fetch finishes.
     */
    private long boundMsgId;

    public ProductViewHolder(View itemView, ViewDirection viewDirection, ChatSendContract.Presenter presenter) {
        super(itemView, viewDirection, presenter);
    }

    private void initView(View itemView, int stubId) {
        ViewStub viewStub = (ViewStub) itemView.findViewById(stubId);
        // The ViewStub replaces itself with the inflated layout, so a later lookup of stubId finds
        // nothing. Each holder inflates its stub only once.
        container = viewStub.inflate();

        // The container stays clickable, so it still consumes taps while showProductUrl has
        // cleared its listener.
        container.setClickable(true);

        productImageView = (AnyImageView) container.findViewById(R.id.product_image);
        productTitle = (TextView) container.findViewById(R.id.product_title);
        productPrice = (TextView) container.findViewById(R.id.product_price);
        productPriceLabel = container.findViewById(R.id.product_price_label);
    }

    @Override
    public void initLeftView(View itemView) {
        super.initLeftView(itemView);
        initView(itemView, R.id.left_product_stub);
    }

    @Override
    public void initRightView(View itemView) {
        super.initRightView(itemView);
        initView(itemView, R.id.right_product_stub);
        // The outgoing side gets its own background and an equal 5 dp margin on all four sides,
        // converted to pixels by DensityUtil. The cast assumes the stub's parent is a
        // RelativeLayout.
        container.setBackgroundResource(R.drawable.product_view_right);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        int margin = DensityUtil.dp2px(itemView.getContext(), 5f);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        // The params object is set back on the view so the changed margins take effect in the next
        // layout pass.
        container.setLayoutParams(layoutParams);
    }

    @Override
    public void bindModel(YWMessage message) {
        super.bindModel(message);
        // This is recorded before any fetch starts, so a callback for this message finds a
        // matching id.
        boundMsgId = message.getMsgId();
        if (ProductMessageCache.getInstance().containsProduct(message.getMsgId())) {
            showProduct(ProductMessageCache.getInstance().getProduct(message.getMsgId()), message.getContent());
        } else {
            // The raw link text is shown while the fetch runs, and the same view is restored on
            // failure.
            showProductUrl(message.getContent());
            String itemId = TaobaoItemUrlMatch.getInstance().extractItemId(message.getContent());
            ProductMessageCache.getInstance().fetchProductInfo(message.getMsgId(), itemId,
                    new ProductMessageCache.RequestCallback() {
                        @Override
                        public void onSuccess(long msgId, TradeGoodInfo productInfo) {
                            // Only update if the result belongs to the message this holder shows
                            if (msgId == boundMsgId) {
                                // The captured message is the one from this bindModel call, which
                                // the id check confirms is still shown.
                                showProduct(productInfo, message.getContent());
                            }
                        }

                        @Override
                        public void onFail(long msgId) {
                            if (msgId == boundMsgId) {
                                showProductUrl(message.getContent());
                            }
                        }
                    });
        }
    }

    /**
     * Switches to card mode: hides the text view, shows each card child and loads the image from
     * goodUrl. The click handler routes to the message content URL, not to goodUrl.
     */
    private void showProduct(TradeGoodInfo productInfo, String url) {
        mMsgContent.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        productImageView.setVisibility(View.VISIBLE);
        ImageLoaderSupport.getInstance().loadImage(productImageView, productInfo.goodUrl);
        productTitle.setVisibility(View.VISIBLE);
        productTitle.setText(productInfo.goodName);
        productPrice.setVisibility(View.VISIBLE);
        productPrice.setText(productInfo.goodPrice);
        productPriceLabel.setVisibility(View.VISIBLE);
        // A new listener on each call replaces the previous one, so a tap always opens the URL of
        // the message currently shown.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(v.getContext()).toUri(url);
            }
        });
    }

    /**
     * This is the reverse of showProduct. The image becomes INVISIBLE rather than GONE, so it
     * keeps its space while the title, price and label collapse. Clearing the listener stops a
     * reused holder from opening an earlier message's link.
     */
    private void showProductUrl(String content) {
        mMsgContent.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        mMsgContent.setText(content);
        container.setOnClickListener(null);
        productImageView.setVisibility(View.INVISIBLE);
        productTitle.setVisibility(View.GONE);
        productPrice.setVisibility(View.GONE);
        productPriceLabel.setVisibility(View.GONE);
    }
}
