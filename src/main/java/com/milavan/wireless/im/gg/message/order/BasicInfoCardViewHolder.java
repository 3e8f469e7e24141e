/*
 * Renders a chat message whose navigation content is flagged "basic_info_card" as a card that
 * shows a mail number and an address, with a send button that posts both as one text message.
 * inflateStub must run before bindData, because bindData fills the card only after inflateStub has
 * set cardView. A click hands the text to the shared MessageSendProxy, stores the mail number in
 * SharedPreUtils and hides the card. Both showing the card and clicking it are reported to the
 * statistics tracker.
 */
package com.milavan.wireless.im.gg.message.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.NavMessageContent;
import com.milavan.wireless.im.ui.MessageSendProxy;
import com.milavan.wireless.im.ui.viewholder.MessageViewHolder;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.Date;
import java.util.Map;

public class BasicInfoCardViewHolder extends MessageViewHolder {

    private View parentView;
    /**
     * Stays null until inflateStub inflates the banner stub, and bindData skips every card view
     * while it is null.
     */
    private View cardView;
    /**
     * May be null, and then a click only logs the statistic and does not send, store or hide
     * anything.
     */
    private MessageSendProxy mSendProxy;

    public BasicInfoCardViewHolder(View itemView, MessageSendProxy sendProxy) {
        super(itemView);
        parentView = itemView;
        mSendProxy = sendProxy;
    }

    @Override
    public void inflateStub() {

        // A ViewStub takes itself out of the hierarchy on inflate, so a later call finds no stub
        // and does nothing.
        ViewStub bannerStub = (ViewStub)parentView.findViewById(R.id.banner_stub);
        if (bannerStub != null) {
            // The layout has to be set before inflate(), which puts im_basic_info_card in the
            // stub's place and returns its root.
            bannerStub.setLayoutResource(R.layout.im_basic_info_card);
            cardView = bannerStub.inflate();
            View bannerMsg = parentView.findViewById(R.id.banner_msg);
            if (bannerMsg != null) {
                bannerMsg.setVisibility(View.VISIBLE);
                TextView timeTips = (TextView)parentView.findViewById(R.id.time_text);
                // The text shows the time the stub was inflated, not the message's time, as
                // year-month-day hour:minute.
                String bannerTips = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm");
                if (!TextUtils.isEmpty(bannerTips)) {
                    timeTips.setVisibility(View.VISIBLE);
                    timeTips.setText(bannerTips);
                }
            }
        }
    }

    @Override
    public void bindData(Message message) {

        // A message without navigation content leaves the card untouched.
        NavMessageContent navMessageContent = message.getMessageContent(NavMessageContent.class);
        if (navMessageContent == null)
            return;

        navMessageContent.getNavUrl();
        String flag = navMessageContent.getFlag();
        // Only the exact flag "basic_info_card" fills the card, and any other flag leaves the
        // views as they were.
        if (!TextUtils.isEmpty(flag) && "basic_info_card".equals(flag)) {

            Map<String, String> bizData = navMessageContent.getBizData();
            // A null or empty bizData map skips both the card filling and the display statistic.
            if (bizData != null && bizData.size() > 0) {
                final String address = bizData.get("address");
                // Keys are case-sensitive, so the mail number is read from "mailNO". A missing key
                // gives null, which the concatenation below shows as "null".
                final String mailNo = bizData.get("mailNO");

                if (cardView != null) {
                    TextView basicInfoMailNo = (TextView)cardView.findViewById(R.id.basic_info_mail_no);
                    basicInfoMailNo.setText("运单号：" + mailNo);
                    TextView basicInfoAddress = (TextView)cardView.findViewById(R.id.basic_info_address);
                    basicInfoAddress.setText("我的地址：" + address);
                    final TextView basicInfoSend = (TextView)cardView.findViewById(R.id.basic_info_send);
                    // Visibility is reset on each bind because an earlier click sets the card to
                    // GONE.
                    cardView.setVisibility(View.VISIBLE);
                    basicInfoSend.setClickable(true);
                    basicInfoSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSendProxy != null) {
                                mSendProxy.sendTextMessage("运单号：" + mailNo + "\n我的地址：" + address);
                                // Stores true under the mail number as the key.
                                SharedPreUtils.getInstance().saveStorage(mailNo, true);

                                basicInfoSend.setTextColor(Color.parseColor("#323232"));
                                basicInfoSend.setClickable(false);
                                cardView.setVisibility(View.GONE);
                            }

                            MilavanStatistics.ctrlClick("Page_CustomerInteraction_IMConversation", "cardclick");
                        }
                    });
                }

                // Logged on every bind of a matching card with data, even when cardView is still
                // null.
                MilavanStatistics.ctrlClick("Page_CustomerInteraction_IMConversation", "card");
            }
            
        }

    }
}
