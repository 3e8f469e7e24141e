/*
 * Shows a system card built from the message body's JSON, parsed into a LabelConfig: a bold title,
 * a description, an optional bold note and a row of action buttons. The constructor looks up and
 * shows all views once, and stamps the time label with the current date at creation rather than
 * with the message's time. bindData rebuilds the buttons on every bind. Only "applyRefund" and
 * "postOrder" actions get a button, and each wires its own click behaviour and optional statistics
 * call. Empty or unparseable content hides the card.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.wangxin.message.config.LabelConfig;

import java.util.Date;
import java.util.List;

public class NavigateViewHolder extends MessageViewHolder {
    private TextView messageTime;

    private ViewGroup navRootView;

    private TextView refundTitleView;
    private TextView refundDescView;
    private TextView refundNoteView;
    private LinearLayout actionRootView;

    /**
     * Web page prefix used when the checked app is not installed; the trade id is appended
     * directly after it.
     */
    private static final String LOGISTIC_DETAIL_JUMP_STATIC_DEFAULT_URL = "http://h5.m.taobao.com/awp/mtb/odetail.htm?orderId=";

    public NavigateViewHolder(View root) {
        super(root);
        messageTime = (TextView) root.findViewById(R.id.time_text);
        // Set only here and never by bindData, so a recycled holder keeps the time from when it
        // was created.
        messageTime.setText(DateUtils.formatDate2(new Date()));
        messageTime.setVisibility(View.VISIBLE);
        navRootView = (ViewGroup) root.findViewById(R.id.sys_navigator);
        refundTitleView = (TextView) navRootView.findViewById(R.id.wx_refund_title);
        refundTitleView.getPaint().setFakeBoldText(true);
        refundDescView = (TextView) navRootView.findViewById(R.id.wx_refund_desc);
        refundNoteView = (TextView) navRootView.findViewById(R.id.wx_refund_note);
        refundNoteView.getPaint().setFakeBoldText(true);
        actionRootView = (LinearLayout) navRootView.findViewById(R.id.wx_refund_actions);
        navRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void init() {

    }

    @Override
    public void bindData(String className, YWMessage message) {
        String content = message.getMessageBody().getContent();
        // Empty or null content hides the whole card instead of leaving text from a previous bind
        // on screen.
        if(!TextUtils.isEmpty(content)) {
            // Any exception raised while parsing or filling the card is caught below and hides the
            // card.
            try {
                final LabelConfig labelConfig = JSON.parseObject(content, LabelConfig.class);
                navRootView.setVisibility(View.VISIBLE);
                refundTitleView.setText(labelConfig.title);
                refundDescView.setText(labelConfig.content);
                // The note row collapses to GONE when the note is empty, so the layout reserves no
                // space for it.
                if(TextUtils.isEmpty(labelConfig.note)) {
                    refundNoteView.setVisibility(View.GONE);
                } else {
                    refundNoteView.setVisibility(View.VISIBLE);
                    refundNoteView.setText(labelConfig.note);
                }
                List<LabelConfig.Action> actions = labelConfig.actions;
                // Cleared first because the holder is recycled; without this, buttons from earlier
                // binds would pile up.
                actionRootView.removeAllViews();
                if(actions != null && actions.size() > 0) {
                    for(final LabelConfig.Action action : actions) {
                        // Actions with no actionId are skipped. An actionId other than the two
                        // cases below is inflated but never added, so it shows nothing.
                        if(action != null && !TextUtils.isEmpty(action.actionId)) {
                            // Inflated with attachToRoot false so the button gets the action row's
                            // layout params but is added only when a case below decides to add it.
                            Button button = (Button) LayoutInflater.from(navRootView.getContext()).inflate(R.layout.wx_msg_label_item_button,
                                    actionRootView, false);
                            button.setText(action.button);
                            switch (action.actionId) {
                                case "applyRefund" : {
                                    // The button is added only when param holds a non-empty
                                    // tradeId; otherwise this action is dropped without any
                                    // message.
                                    if(labelConfig.param != null) {
                                        final String tradeId = labelConfig.param.get("tradeId");
                                        if (!TextUtils.isEmpty(tradeId)) {
                                            button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if(!TextUtils.isEmpty(action.statistic)) {
                                                        MilavanStatistics.ctrlClick(action.statistic);
                                                    }
                                                    // With action.url "u" and tradeId "42" the target is
                                                    // "u?orderId=42"; if the app is missing, the target
                                                    // becomes the fixed web prefix followed by "42".
                                                    String logisticUrl = action.url + "?orderId=" + tradeId;
                                                    //判断淘宝是否安装，如果安装就用Intent打开，否则就用h5承接
                                                    if(!AppUtils.isAppAvilible(view.getContext(), "com.taobao.taobao")){
                                                        logisticUrl = LOGISTIC_DETAIL_JUMP_STATIC_DEFAULT_URL + tradeId;
                                                    }
                                                    // ACTION_VIEW lets the system pick a handler for the
                                                    // URL, and the trade id is also passed along as the
                                                    // "sellerId" extra.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(logisticUrl));
                                                    intent.putExtra("sellerId",tradeId);
                                                    view.getContext().startActivity(intent);
                                                }
                                            });
                                            // Only the applyRefund button gets this gray style,
                                            // while the postOrder button keeps the inflated
                                            // layout's look.
                                            button.setBackgroundResource(R.drawable.wx_msg_label_btn_gray_bg);
                                            button.setTextColor(Color.parseColor("#999999"));
                                            actionRootView.addView(button);
                                        }
                                    }
                                    break;
                                }
                                case "postOrder" : {
                                    final Bundle extras = new Bundle();
                                    if(labelConfig.param != null) {
                                        String tradeId = labelConfig.param.get("refundId");
                                        String taobaoUserId = labelConfig.param.get("sellerId");
                                        String defaultType = labelConfig.param.get("refundSource");
                                    }
                                    // Unlike applyRefund, this button is added whenever the
                                    // actionId matches, without requiring any param.
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(!TextUtils.isEmpty(action.statistic)) {
                                                MilavanStatistics.ctrlClick(action.statistic);
                                            }
                                            // Routes to action.url with the extras bundle and asks
                                            // the router for a result with code 1.
                                            Router.from(navRootView.getContext())
                                                    .forResult(1)
                                                    .withExtras(extras)
                                                    .toUri(action.url);
                                        }
                                    });
                                    actionRootView.addView(button);
                                    break;
                                }
                            }
                        } else {
                            continue;
                        }

                    }
                }
            } catch (Exception e) {
                Log.e("WangXin", "Invalid config data.");
                // Hides the card so that a partly filled card from a failed parse is not shown.
                navRootView.setVisibility(View.GONE);
            }
        } else {
            navRootView.setVisibility(View.GONE);
        }
    }
}
