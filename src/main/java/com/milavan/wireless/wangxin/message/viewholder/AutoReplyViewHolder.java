/*
 * Renders an automatic-reply template message as a vertical stack of text rows, one for each
 * sub-item. bindModel casts the message down to a cloud auto-reply template, clears the container
 * and builds a fresh TextView with its own margins for every item. setItemDetail then fills each
 * row with the label after EmoticonParser has run on it, choosing the colour by whether the item
 * has actions. initView must run before binding so contentLayout is set.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.CloudAutoReplyTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.SubItem;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.emoticon.EmoticonParser;
import com.milavan.wireless.wangxin.utils.DisplayUtil;

import java.util.ArrayList;

public class AutoReplyViewHolder extends StubViewHolder {
    public static transient volatile IpChange $ipChange;
    private LinearLayout contentLayout;
    /**
     * Taken once from the item view and used to create rows, convert dp values and read resources.
     */
    private Context context;

    public AutoReplyViewHolder(View itemView, ViewDirection direction, ChatSendContract.Presenter chatSender) {
        super(itemView, direction, chatSender);
        context = itemView.getContext();
    }

    @Override
    public void initView(View parentView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55b93576", new Object[]{this, parentView});
            return;
        }
        contentLayout = (LinearLayout)parentView.findViewById(R.id.content_layout);
    }

    @Override
    public int getStubLayoutId() {
        // Returns the auto-reply item layout unless a dispatcher supplies another value.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a47d1b23", new Object[]{this})).intValue();
        } else {
            return R.layout.aliwx_template_cloud_auto_reply_item;
        }
    }

    @Override
    public void bindModel(YWMessage message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("518e9969", new Object[]{this, message});
            return;
        }
        // Both casts assume a TemplateMessage whose template is a CloudAutoReplyTemplateMsg; any
        // other type throws ClassCastException.
        TemplateMessage templateMessage = (TemplateMessage) message;
        BaseTemplateMsg templateMsg = templateMessage.getTemplateMsg();
        contentLayout.setBackgroundResource(R.drawable.aliwx_weitao_msg_bg);
        ArrayList<SubItem> subItems = ((CloudAutoReplyTemplateMsg) templateMsg).getItems();
        // Rows from an earlier binding are removed first, so a recycled holder never shows stale
        // items. Padding is set to zero so that only each row's own margins space the rows.
        contentLayout.removeAllViews();
        contentLayout.setPadding(0, 0, 0, 0);
        // A null item list throws here; an empty list leaves just the background.
        for (SubItem item : subItems) {
            TextView view = new TextView(context);
            // Each row gets a new params object, so changing margins here never affects rows
            // already added.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.leftMargin = DisplayUtil.dip2px(context, 10);
            params.rightMargin = DisplayUtil.dip2px(context, 10);
            params.bottomMargin = DisplayUtil.dip2px(context, 15);

            // A null item or an empty label still adds the row, as an empty TextView.
            setItemDetail(item, view);
            contentLayout.addView(view, params);
        }
    }

    private void setItemDetail(SubItem subItem, TextView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("771528dc", new Object[]{this, subItem, view});
            return;
        }
        // A null item returns early, leaving the new TextView blank with default styling.
        if (null == subItem) {
            return;
        }
        float maxWidth = context.getResources().getDimension(R.dimen.aliwx_smily_column_width);

        String label = subItem.getLabel();
        // The label goes through EmoticonParser first, and only a non-empty result is applied; a
        // null or empty result leaves the row blank.
        CharSequence labelText = EmoticonParser.parser(context, label);
        if (!TextUtils.isEmpty(labelText)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(labelText);
            // The one-argument setTextSize takes scaled pixels, so this is 15 sp.
            view.setTextSize(15);
            // items with actions are shown as links
            if (null != subItem.getAction() && subItem.getAction().length > 0) {
                view.setTextColor(Color.parseColor("#0F93FF"));
            } else {
                view.setTextColor(Color.BLACK);
            }
            // The builder copies the parsed text together with its spans before it is set on the
            // row.
            view.setText(spannableStringBuilder);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * There are no cases: it always throws InstantReloadException with the requested name, its
     * hash and this class path.
     */
    public static Object ipc$super(AutoReplyViewHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/wangxin/message/viewholder/AutoReplyViewHolder"));
    }
}
