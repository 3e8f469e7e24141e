/*
 * Renders a template chat message as a vertical card with a title, a description, an image block
 * and up to four action buttons. bindModel reads the parts of a VImageTextMsg and shows or hides
 * each view depending on whether it has content. It then rebuilds the RelativeLayout rules so the
 * image block sits above the texts, between them, or below them. initView must run before
 * bindModel, because every setter dereferences the view fields it fills. The context is captured
 * once in the constructor and used for every dp-to-pixel conversion.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.SubItem;
import com.alibaba.mobileim.gingko.model.message.template.VImageTextMsg;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.utils.DisplayUtil;

public class TemplateVerticalViewHolder extends StubViewHolder {
    private TextView shareImageDescTxt;
    private Button button2;
    private Button button3;
    private Button button1;
    private Button button4;
    /**
     * Block with id vertical_share_first_layout, which the alignment methods move as one unit
     * relative to the title and description.
     */
    private RelativeLayout shareFirstLayout;
    /**
     * Context of the item view, used to convert dp sizes and margins to pixels.
     */
    private Context context;
    private TextView shareTitleTxt;
    private ImageView shareImageView;
    /**
     * Row holding the four buttons; hidden as a whole when a message has no buttons or more than
     * four.
     */
    private View buttonLayout;
    private TextView shareTextTxt;

    public TemplateVerticalViewHolder(View itemView, UserViewHolder.ViewDirection viewDirection, ChatSendContract.Presenter mPresenter) {
        super(itemView, viewDirection, mPresenter);
        context = itemView.getContext();
    }

    @Override
    public void initView(View parentView) {
        // A missing id leaves its field null, and bindModel would then throw when it touches that
        // view.
        shareTitleTxt = (TextView) parentView.findViewById(com.milavan.wireless.R.id.share_title);
        shareFirstLayout = (RelativeLayout) parentView.findViewById(com.milavan.wireless.R.id.vertical_share_first_layout);
        shareImageView = (ImageView) parentView.findViewById(com.milavan.wireless.R.id.share_img);
        shareImageDescTxt = (TextView) parentView.findViewById(com.milavan.wireless.R.id.share_img_description);
        shareTextTxt = (TextView) parentView.findViewById(com.milavan.wireless.R.id.share_text);
        buttonLayout = parentView.findViewById(com.milavan.wireless.R.id.btn_layout);
        button1 = (Button) parentView.findViewById(com.milavan.wireless.R.id.button1);
        button2 = (Button) parentView.findViewById(com.milavan.wireless.R.id.button2);
        button3 = (Button) parentView.findViewById(com.milavan.wireless.R.id.button3);
        button4 = (Button) parentView.findViewById(com.milavan.wireless.R.id.button4);
    }

    @Override
    public int getStubLayoutId() {
        return com.milavan.wireless.R.layout.aliwx_template_vertical_item;
    }

    @Override
    public void bindModel(YWMessage ywMessage) {
        // The cast assumes only TemplateMessage instances reach this holder; any other YWMessage
        // throws ClassCastException here.
        TemplateMessage templateMessage = (TemplateMessage) ywMessage;
        BaseTemplateMsg baseTemplateMsg = templateMessage.getTemplateMsg();
        // Templates of any other kind return without changes, leaving every view as the previous
        // bind left it.
        if (baseTemplateMsg instanceof VImageTextMsg) {
            VImageTextMsg vImageTextMsg = (VImageTextMsg) baseTemplateMsg;

            // Content setters run before the alignment step: they change only visibility, text and
            // sizes, while the alignment methods replace the whole LayoutParams of the title,
            // description, image block and button row.
            setTitle(vImageTextMsg.getTitle());
            setDesc(vImageTextMsg.getDescription());
            setImageDesc(vImageTextMsg.getImageDescription());
            setImage(vImageTextMsg.getImage());
            setButtonLayout(vImageTextMsg.getButtons());
            String align = vImageTextMsg.getImageAlign();
            // Matching ignores case, so "TOP" or "Top" select the top layout; null, empty or any
            // other value such as "left" fall through to the centred layout.
            if (!TextUtils.isEmpty(align) && align.equalsIgnoreCase("top")) {
                setImageAlignTop();
            } else if (!TextUtils.isEmpty(align) && align.equalsIgnoreCase("down")) {
                setImageAlignDown();
            } else {
                setImageAlignCenter();
            }
        }
    }

    /**
     * Stacks from top to bottom: title pinned to the parent top, then image block, description and
     * button row, each 10 dp below the one before.
     */
    private void setImageAlignCenter() {
        // New params are built each time, so rules left by a previous bind with another alignment
        // are discarded instead of being combined with the new ones.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        shareTitleTxt.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, com.milavan.wireless.R.id.share_title);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        shareFirstLayout.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, com.milavan.wireless.R.id.vertical_share_first_layout);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        shareTextTxt.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, com.milavan.wireless.R.id.share_text);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        buttonLayout.setLayoutParams(params);
    }

    /**
     * Order here is title, description, image block, button row, each 10 dp apart, so the picture
     * follows the text.
     */
    private void setImageAlignDown() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        shareTitleTxt.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, com.milavan.wireless.R.id.share_title);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        shareTextTxt.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, com.milavan.wireless.R.id.share_text);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        shareFirstLayout.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        params.addRule(RelativeLayout.BELOW, com.milavan.wireless.R.id.vertical_share_first_layout);
        buttonLayout.setLayoutParams(params);
    }

    /**
     * The image block is pinned to the parent top, and the title, description and buttons follow
     * beneath it with 10 dp gaps.
     */
    private void setImageAlignTop() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        shareFirstLayout.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, com.milavan.wireless.R.id.vertical_share_first_layout);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        shareTitleTxt.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, com.milavan.wireless.R.id.share_title);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        shareTextTxt.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, com.milavan.wireless.R.id.share_text);
        params.topMargin = DisplayUtil.dip2px(context, 10);
        buttonLayout.setLayoutParams(params);
    }

    /**
     * Fills buttons in order starting at button1. For example, three items show button1 to button3
     * and keep button4 gone, while null, zero items or five items hide the whole row and leave the
     * buttons untouched.
     */
    private void setButtonLayout(SubItem[] itemActions) {
        Button[] buttons = {button1, button2, button3, button4};
        if (itemActions != null && itemActions.length > 0 && itemActions.length <= buttons.length) {
            buttonLayout.setVisibility(View.VISIBLE);
            // All four are hidden first; otherwise a later bind with fewer actions would leave
            // extra buttons from an earlier bind visible.
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            for (int i = 0; i < itemActions.length; i++) {
                setButton(buttons[i], itemActions[i]);
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is set here because setButtonLayout hid every button beforehand; the label and
     * background come from the same SubItem.
     */
    private void setButton(Button button, SubItem itemAction) {
        button.setVisibility(View.VISIBLE);
        button.setText(itemAction.getLabel());
        setButtonBackground(button, itemAction.getType());
    }

    /**
     * Type 3 removes the background entirely; type 1 and any unknown value, such as 0 or 4, get
     * the grey drawable.
     */
    private void setButtonBackground(Button button, int backgroudType) {
        if (backgroudType == 1) {//灰色
            button.setBackgroundResource(com.milavan.wireless.R.drawable.aliwx_common_grey_btn_bg);
        } else if (backgroudType == 2) {//蓝色
            button.setBackgroundResource(com.milavan.wireless.R.drawable.aliwx_common_blue_btn_bg);
        } else if (backgroudType == 3) {
            button.setBackgroundDrawable(null);
        } else {
            button.setBackgroundResource(com.milavan.wireless.R.drawable.aliwx_common_grey_btn_bg);
        }
    }

    private void setImage(SubItem imageAction) {
        // A null SubItem or an empty URL hides the image view; otherwise the slot is forced to a
        // fixed 235 x 139 dp before the load starts.
        if (imageAction == null || TextUtils.isEmpty(imageAction.getUrl())) {
            shareImageView.setVisibility(View.GONE);
        } else {
            shareImageView.setVisibility(View.VISIBLE);
            // Reuses the current params object, so only width and height change and its other
            // attributes stay as they were.
            ViewGroup.LayoutParams layoutParams = shareImageView.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(context, 139);
            layoutParams.width = DisplayUtil.dip2px(context, 235);
            shareImageView.setLayoutParams(layoutParams);
            //加载图片
            ImageLoaderSupport.getInstance().loadImage(shareImageView, imageAction.getUrl());
        }
    }

    private void setImageDesc(SubItem descAction) {
        // The caption gets a fixed 45 dp height and the same 235 dp width as the image; a null
        // item or empty label hides it.
        if (descAction!=null&&!TextUtils.isEmpty(descAction.getLabel())) {
            String descText = descAction.getLabel();
            shareImageDescTxt.setText(descText);
            shareImageDescTxt.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = shareImageDescTxt.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(context, 45);
            layoutParams.width = DisplayUtil.dip2px(context, 235);
            shareImageDescTxt.setLayoutParams(layoutParams);

        } else {
            shareImageDescTxt.setVisibility(View.GONE);
        }
    }

    private void setTitle(SubItem action) {
        // Text is set before DisplayUtil.applyStyle applies the item's style to the view; a null
        // item or empty label hides the title.
        if (action!=null&&!TextUtils.isEmpty(action.getLabel())) {
            shareTitleTxt.setVisibility(View.VISIBLE);
            shareTitleTxt.setText(action.getLabel());
            DisplayUtil.applyStyle(action, shareTitleTxt);
        } else {
            shareTitleTxt.setVisibility(View.GONE);
        }
    }

    private void setDesc(SubItem action) {
        // Same pattern as setTitle, for the description view.
        if (action!= null && !TextUtils.isEmpty(action.getLabel())) {
            shareTextTxt.setVisibility(View.VISIBLE);
            shareTextTxt.setText(action.getLabel());
            DisplayUtil.applyStyle(action, shareTextTxt);
        } else {
            shareTextTxt.setVisibility(View.GONE);
        }
    }


}
