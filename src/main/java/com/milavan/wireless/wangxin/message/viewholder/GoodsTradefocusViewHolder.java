/*
 * Shows a product card for a chat message whose body refers to an item, filling in title, prices,
 * freight and picture from goods details. bindModel records the message id, then either paints
 * cached details from GoodsTradeFocusCache at once, or paints a blank placeholder and asks the
 * cache to fetch. The fetch callbacks repaint only while the holder is still bound to the same
 * message. showProduct stores the goods id in view tags, and the two click listeners read those
 * tags: one opens a URL built by the cache through Router, the other sends an item link as chat
 * text through the presenter. initView must run before binding so the fields are set.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.goods.GoodsDetailInfo;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.message.GoodsTradeFocusCache;

public class GoodsTradefocusViewHolder extends StubViewHolder {

    public static transient volatile IpChange $ipChange;
    private Context context;

    /**
     * Filled once by findViews; they stay null until initView runs.
     */
    public RelativeLayout focusGoodsItemLayout;
    public ImageView leftHeadPic;
    public TextView goodsDetailItemTitle;
    public TextView goodsDetailNowPrice;
    public TextView goodsDetailOriginPrice;
    public View goodsDetailOriginPriceLabel;
    public TextView goodsDetailFreight;
    public TextView goodsBuy;
    public TextView goodsSendUrl;
    public TextView goodsOffView;
    public LinearLayout operationLayout;

    /**
     * The same presenter that goes to the base class, kept here for the send-link listener.
     */
    private ChatSendContract.Presenter sender;
    /**
     * Id of the message currently shown. Fetch callbacks compare against it to drop results for a
     * message this recycled holder no longer displays. It starts at 0.
     */
    private long boundMsgId;
    /**
     * A single default-constructed placeholder shared by every holder, used while loading and
     * after a failed fetch; the code here only reads it.
     */
    private final static GoodsDetailInfo EMPTY_GOODS = new GoodsDetailInfo();

    public GoodsTradefocusViewHolder(View itemView, ViewDirection direction, ChatSendContract.Presenter chatSender) {
        super(itemView, direction, chatSender);
        context = itemView.getContext();
        sender = chatSender;
    }

    @Override
    public void initView(View parentView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55b93576", new Object[]{this, parentView});
            return;
        }
        findViews(parentView);
    }

    @Override
    public int getStubLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a47d1b23", new Object[]{this})).intValue();
        }
        return R.layout.aliwx_chatting_detail_item_focus_item;
    }

    private void findViews(View focusView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26e27516", new Object[]{this, focusView});
            return;
        }
        focusGoodsItemLayout = (RelativeLayout) focusView.findViewById(R.id.focus_goods_item_layout);
        leftHeadPic = (ImageView) focusView.findViewById(R.id.focus_goods_detail_item_pic);
        goodsDetailItemTitle = (TextView) focusView.findViewById(R.id.focus_goods_detail_item_title);
        goodsDetailNowPrice = (TextView) focusView.findViewById(R.id.focus_goods_detail_now_price);
        goodsDetailOriginPrice = (TextView) focusView.findViewById(R.id.focus_goods_origin_price);
        goodsDetailOriginPriceLabel = focusView.findViewById(R.id.focus_goods_origin_price_label);
        goodsDetailFreight = (TextView) focusView.findViewById(R.id.focus_goods_freight);
        operationLayout = (LinearLayout) focusView.findViewById(R.id.operation_layout);
        goodsBuy = (TextView) focusView.findViewById(R.id.focus_goods_detail_buy);
        goodsSendUrl = (TextView) focusView.findViewById(R.id.focus_goods_send_url);
        goodsOffView = (TextView) focusView.findViewById(R.id.focus_goods_detail_off);
        // The card and the buy button share one listener, which reads the goods id stored under
        // the focus_goods_item_layout key on whichever view was tapped.
        focusGoodsItemLayout.setOnClickListener(goodsTradeClickListener);
        goodsBuy.setOnClickListener(goodsTradeClickListener);
        // Marks the buy button under its own id key; the shared listener reads a different key, so
        // taps on the card and on the button behave alike.
        goodsBuy.setTag(R.id.focus_goods_detail_buy, "buy");
        // The send button uses the plain, keyless tag, which showProduct sets only for online
        // goods.
        goodsSendUrl.setOnClickListener(sendUrlClickListener);
    }

    @Override
    public void bindModel(final YWMessage message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("518e9969", new Object[]{this, message});
            return;
        }
        // Stored in boundMsgId before any fetch starts, so a callback from an earlier binding
        // cannot match the new one.
        final long msgId = message.getMsgId();
        boundMsgId = msgId;
        String body = message.getMessageBody().getContent();
        final String url = GoodsTradeFocusCache.getInstance().buildItemUrl(body);

        // Cache hit: paint immediately and send no request.
        if(GoodsTradeFocusCache.getInstance().containsGoods(msgId)) {
            GoodsDetailInfo goodsDetailInfo = GoodsTradeFocusCache.getInstance().getGoodsDetail(message.getMsgId());
            showProduct(goodsDetailInfo, url);
        }else{
            // Cache miss: paint the placeholder first so a recycled holder stops showing the
            // previous product, then fetch asynchronously by msgId.
            showProduct(EMPTY_GOODS, url);
            GoodsTradeFocusCache.getInstance().fetchGoodsDetail(msgId, body, new GoodsTradeFocusCache.RequestCallback() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(long requestMessageId, GoodsDetailInfo goodsDetail) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8ed4a5fa", new Object[]{this, requestMessageId, goodsDetail});
                        return;
                    }
                    // Example: the holder binds message 7 and starts a fetch, then is rebound to
                    // message 9. The reply for 7 arrives while boundMsgId is 9 and is dropped.
                    if(requestMessageId == boundMsgId) {
                        showProduct(goodsDetail, url);
                    }
                }

                @Override
                public void onFail(long requestMessageId) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("db15aba0", new Object[]{this, requestMessageId});
                        return;
                    }
                    // On failure the placeholder is painted again, but only for the message still
                    // bound.
                    if(requestMessageId == boundMsgId) {
                        showProduct(EMPTY_GOODS, url);
                    }
                }
            });
        }
    }

    private void showProduct(GoodsDetailInfo goodsDetailInfo, String url){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b7fb704", new Object[]{this, goodsDetailInfo, url});
            return;
        }
        // The card's tag is overwritten on every paint. If getGoodsId returns null or a value that
        // is not a String, card taps are ignored.
        focusGoodsItemLayout.setTag(R.id.focus_goods_item_layout, goodsDetailInfo.getGoodsId());
        // Online 1 shows the buy and send-link buttons and 0 shows goodsOffView; any other value
        // leaves these three views as the previous paint set them.
        if (goodsDetailInfo.getOnline() == 1 ) {
            goodsSendUrl.setVisibility(View.VISIBLE);
            goodsBuy.setVisibility(View.VISIBLE);
            goodsOffView.setVisibility(View.GONE);
            // The buy button's id goes under the card key so the shared listener finds it. The
            // send button gets the id as its plain tag plus a true flag under its own key.
            goodsBuy.setTag(R.id.focus_goods_item_layout,goodsDetailInfo.getGoodsId());
            goodsSendUrl.setTag(goodsDetailInfo.getGoodsId());
            goodsSendUrl.setTag(R.id.focus_goods_send_url, true);
        } else if (goodsDetailInfo.getOnline() == 0) {
            goodsBuy.setVisibility(View.GONE);
            goodsSendUrl.setVisibility(View.GONE);
            goodsOffView.setVisibility(View.VISIBLE);
        }
        //标题
        goodsDetailItemTitle.setText(goodsDetailInfo.getName());
        // The original price is formatted and struck through but then hidden along with its label,
        // so only the current price and the freight are visible.
        goodsDetailOriginPrice.setText(formatRMB(goodsDetailInfo.getPriceAsString()));
        // setFlags replaces all paint flags, so the strike-through and anti-aliasing are set
        // together here.
        goodsDetailOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        goodsDetailOriginPrice.setVisibility(View.GONE);
        goodsDetailOriginPriceLabel.setVisibility(View.GONE);
        goodsDetailNowPrice.setText(formatRMB(goodsDetailInfo.getFinalPrice()));
        goodsDetailFreight.setText(formatRMB(goodsDetailInfo.getPostFeeAsString()));

        // A null or empty picture URL skips loading and leaves leftHeadPic unchanged.
        if (!TextUtils.isEmpty(goodsDetailInfo.getSmallPicUrl())) {
            ImageLoaderSupport.getInstance().loadImage(leftHeadPic, goodsDetailInfo.getSmallPicUrl());
        }
    }

    private String formatRMB(String origin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("49882e1f", new Object[]{this, origin});
        }
        // The string resource is used as the format pattern for the value; String.format turns a
        // null value into the text "null".
        return String.format(context.getResources().getString(R.string.aliwx_rmb_character), origin);
    }

    public View.OnClickListener goodsTradeClickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                return;
            }
            // A null tag means no product id has been painted yet, and only a String id opens a
            // link.
            Object taobaoId = view.getTag(R.id.focus_goods_item_layout);
            if(taobaoId == null) {
                return;
            }

            if(taobaoId instanceof String) {
                String url = GoodsTradeFocusCache.getInstance().buildItemUrl((String) taobaoId);
                Router.from(view.getContext()).toUri(url);
            }
        }
    };

    public View.OnClickListener sendUrlClickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                return;
            }
            // The plain tag is cast to String and throws ClassCastException for any other type; a
            // null or empty id sends nothing.
            String goodsId = (String) view.getTag();
            if (TextUtils.isEmpty(goodsId)) {
                return;
            }
            // The item page link is built from the id and sent as an ordinary text message through
            // the presenter.
            String url = "https://item.taobao.com/item.htm?id="+goodsId;
            sender.sendTextMessage(url);
        }
    };

    /**
     * There are no cases: it always throws InstantReloadException with the requested name, its
     * hash and this class path.
     */
    public static Object ipc$super(GoodsTradefocusViewHolder holder, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/milavan/wireless/wangxin/message/viewholder/GoodsTradefocusViewHolder"));
    }
}
