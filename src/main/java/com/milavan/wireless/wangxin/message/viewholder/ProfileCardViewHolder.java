/*
 * Shows a contact-card message as an avatar, a display name and a short account id, inside the
 * layout that StubViewHolder inflates into the left or right stub. A message already typed as
 * ProfileCardMessage is read directly. Any other message is copied into a new ProfileCardMessage,
 * and its content is parsed by ProfileCardMessagePacker to fill in the card fields. initView runs
 * at inflation and caches the three views that bindModel later fills.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.message.profilecard.IProfileCardPackerMessage;
import com.alibaba.mobileim.channel.message.profilecard.ProfileCardMessagePacker;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.ProfileCardMessage;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.wangxin.ChatSendContract;

public class ProfileCardViewHolder extends StubViewHolder {
    private ImageView avatar;
    private TextView name;
    private TextView account;
    public ProfileCardViewHolder(View itemView, ViewDirection viewDirection, ChatSendContract.Presenter presenter) {
        super(itemView, viewDirection, presenter);
    }

    @Override
    public void initView(View itemView) {
        findViews(itemView);
    }

    @Override
    public int getStubLayoutId() {
        return R.layout.aliwx_chatting_detail_profilecard_item;
    }

    /**
     * The lookups run against the inflated stub layout handed over by StubViewHolder, not the
     * whole row.
     */
    private void findViews(View itemView) {
        avatar = (ImageView) itemView.findViewById(R.id.profile_card_head);
        name = (TextView) itemView.findViewById(R.id.profile_card_name);
        account = (TextView) itemView.findViewById(R.id.profile_card_account);

    }

    @Override
    public void bindModel(YWMessage msg) {
        IProfileCardPackerMessage pmsg = null;
        if (msg instanceof ProfileCardMessage) {
            pmsg = (ProfileCardMessage) msg;
        } else {
            // The copy carries author, subtype, time, content and id. Unpacking then fills the
            // card's avatar, name and user id from the content.
            pmsg = initProfileCardMessage(msg);
            unpackProfileCardMessage(pmsg);
        }
        setImageView(avatar, pmsg.getProfileCardAvatarUrl());
        name.setText(pmsg.getProfileCardShowName());
        // The prefix reads "Account:" and is followed by the short user id form produced by
        // AccountUtils.
        account.setText("账号：" + AccountUtils.getShortUserID(pmsg.getProfileCardUserId()));
    }

    private void setImageView(ImageView imageView, String imageUrl) {
        // A null or empty URL falls back to the default head drawable, so a recycled row never
        // keeps the previous card's avatar.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderSupport.getInstance().loadImage(avatar, imageUrl);
        } else {
            imageView.setImageResource(R.drawable.aliwx_tribe_head_default);
        }

    }

    private IProfileCardPackerMessage initProfileCardMessage(YWMessage message) {
        ProfileCardMessage pmsg = new ProfileCardMessage();
        pmsg.setAuthorId(message.getAuthorUserId());
        pmsg.setAuthorName(message.getAuthorUserName());
        pmsg.setSubType(message.getSubType());
        pmsg.setTime(message.getTime());
        if (message instanceof ProfileCardMessage) {
            pmsg.setProfileCardUserId(((ProfileCardMessage) message).getProfileCardUserId());
        }

        // Content is read from the message body, since that is the text the packer later parses.
        pmsg.setContent(message.getMessageBody().getContent());
        pmsg.setMsgId(message.getMsgId());
        return pmsg;
    }

    private void unpackProfileCardMessage(IProfileCardPackerMessage msg) {
        JsonPacker packer = new ProfileCardMessagePacker(msg);
        // Empty content skips parsing, so the card fields stay unset and the name and account show
        // whatever the getters return for unset fields.
        if (!TextUtils.isEmpty(msg.getContent())) {
            packer.unpackData((msg.getContent()));
        }
    }
}
