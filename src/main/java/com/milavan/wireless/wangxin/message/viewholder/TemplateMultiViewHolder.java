/*
 * Renders a multi-text-image template message as a header block followed by a list of horizontal
 * rows. The header holds a title, a large image, an image caption, a description and up to four
 * buttons. bindModel accepts only MultiTextImageMsg. showFlowView clears the bitmaps and rows left
 * by the previous bind, then handleVImageView fills the header, orders its views by imageAlign and
 * sets the buttons. After that, handleHImageView inflates one row per info entry and appends it to
 * itemRoot. Because the holder is reused, visibility is set in both directions on each bind rather
 * than left to the inflated defaults.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.HImageTextMsg;
import com.alibaba.mobileim.gingko.model.message.template.MultiTextImageMsg;
import com.alibaba.mobileim.gingko.model.message.template.MultiTxt;
import com.alibaba.mobileim.gingko.model.message.template.SubItem;
import com.alibaba.mobileim.gingko.model.message.template.VImageTextMsg;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.utils.DisplayUtil;

public class TemplateMultiViewHolder extends StubViewHolder {

    /**
     * Header views are looked up once in initView; the RelativeLayout rules in handleVImageView
     * refer to their ids to stack them.
     */
    private TextView shareTitleTxt;
    private RelativeLayout shareFirstLayout;
    private ImageView shareImageView;
    private TextView shareDescTxt;
    private TextView verticalTxt;
    /**
     * Container for the horizontal rows; it is emptied and refilled on each bind and is itself
     * positioned by handleVImageView.
     */
    private LinearLayout itemRoot;
    /**
     * Button bar with four fixed slots; setButtonLayout fills them in order starting at button1.
     */
    private View btnLayout;
    private View leftSpacer;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private View rightSpacer;

    /**
     * Used to inflate rows, create divider views and convert dp values to pixels.
     */
    private Context mContext;

    @SuppressWarnings("rawtypes")
    public TemplateMultiViewHolder(View convertView,
                                   UserViewHolder.ViewDirection direction, ChatSendContract.Presenter myClickListener) {
        super(convertView, direction, myClickListener);
        mContext = convertView.getContext();
    }

    @Override
    public void initView(View convertView) {
        shareTitleTxt = (TextView) convertView.findViewById(R.id.flow_share_title);
        shareFirstLayout = (RelativeLayout) convertView.findViewById(R.id.flow_share_first_layout);
        shareImageView = (ImageView) convertView.findViewById(R.id.flow_share_img);
        shareDescTxt = (TextView) convertView.findViewById(R.id.flow_share_description);
        verticalTxt = (TextView) convertView.findViewById(R.id.flow_vertical_text);
        btnLayout = convertView.findViewById(R.id.flow_btn_layout);
        leftSpacer = convertView.findViewById(R.id.flow_leftSpacer);
        button1 = (Button) convertView.findViewById(R.id.flow_button1);
        button2 = (Button) convertView.findViewById(R.id.flow_button2);
        button3 = (Button) convertView.findViewById(R.id.flow_button3);
        button4 = (Button) convertView.findViewById(R.id.flow_button4);
        rightSpacer = convertView.findViewById(R.id.flow_rightSpacer);
        itemRoot = (LinearLayout) convertView.findViewById(R.id.child_item_root);
    }

    @Override
    public int getStubLayoutId() {
        return R.layout.aliwx_template_flow_item;
    }

    @Override
    public void bindModel(YWMessage message) {
        // Only MultiTextImageMsg is drawn; any other template type leaves the views as the
        // previous bind left them.
        TemplateMessage templMessage = (TemplateMessage) message;
        BaseTemplateMsg templateMsg = templMessage.getTemplateMsg();
        if (templateMsg instanceof MultiTextImageMsg) {
            showFlowView((MultiTextImageMsg) templateMsg, message);
        }
    }

    /**
     * 解析多文本图片(MultiTextImage)消息
     */
    private void showFlowView(MultiTextImageMsg multiTxtImageMsg, YWMessage message) {
        // Bitmaps are cleared before the rows are removed, so the detached rows drop their images;
        // removeAllViews then lets the loop below append fresh rows in payload order.
        recycleImageView(itemRoot);
        itemRoot.removeAllViews();
        // 处理纵向图片布局
        handleVImageView(multiTxtImageMsg.getHeader(), message);

        // Each entry yields at most one row; entries with no multitxt or no image add nothing.
        HImageTextMsg[] childItems = multiTxtImageMsg.getInfo();

        for (HImageTextMsg vo : childItems) {
            // 横向图片布局
            handleHImageView(vo, message);
        }

    }

    private void handleHImageView(HImageTextMsg vo, YWMessage message) {
        // 横向图片布局
        View topLine = new View(mContext);
        topLine.setBackgroundColor(Color.parseColor("#dddddd"));

        // itemRoot is passed so the row gets matching layout params, but with attachToRoot false
        // it is attached only later, once the entry proves to have an image.
        View horizontalItem = LayoutInflater.from(mContext).inflate(
                R.layout.aliwx_template_horizontal_item, itemRoot, false);

        TextView titleText = (TextView) horizontalItem.findViewById(R.id.title_text);
        TextView descriptionText = (TextView) horizontalItem.findViewById(R.id.description_text);
        ImageView leftImage = (ImageView) horizontalItem.findViewById(R.id.share_left_img);
        ImageView rightImage = (ImageView) horizontalItem.findViewById(R.id.share_right_img);

        MultiTxt multiTxt = vo.getMultitxt();
        // With no multitxt the method ends here, so neither the divider nor the row is added.
        if (multiTxt != null) {
            SubItem titleItem = multiTxt.getTitle();
            SubItem descriptionItem = multiTxt.getDescription();
            // Unlike the header, a row shows its title or description whenever the item exists,
            // even with an empty label.
            if (titleItem != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(titleItem.getLabel());
                DisplayUtil.applySubItemStyle(titleItem, titleText);
            } else {
                titleText.setVisibility(View.GONE);
            }

            if (descriptionItem != null) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(descriptionItem.getLabel());
                DisplayUtil.applySubItemStyle(descriptionItem, descriptionText);
            } else {
                descriptionText.setVisibility(View.GONE);
            }

            String imageAlign = vo.getImageAlign();
            SubItem imageItem = vo.getImage();
            if (imageItem != null) {
                String url = imageItem.getUrl();
                // The comparison is case-sensitive: only exactly "right" puts the image on the
                // right. "Right", "left", an empty value or anything else puts it on the left.
                if (!TextUtils.isEmpty(imageAlign) && "right".equals(imageAlign)) {
                    leftImage.setVisibility(View.GONE);
                    rightImage.setVisibility(View.VISIBLE);
                    ImageLoaderSupport.getInstance().loadImage(rightImage, url);
                } else {
                    leftImage.setVisibility(View.VISIBLE);
                    rightImage.setVisibility(View.GONE);
                    ImageLoaderSupport.getInstance().loadImage(leftImage, url);
                }

                // Divider and row are appended only inside the image check, so an entry with text
                // but no image produces no row.
                itemRoot.addView(topLine, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 1));
                itemRoot.addView(horizontalItem);
            }
        }
    }

    /**
     * Fills the header block and orders it by imageAlign. The header image is hidden when it is
     * missing or has no url. Title and description are shown only when their label is non-empty.
     */
    private void handleVImageView(VImageTextMsg vo, YWMessage message) {

        // The header block is made visible on every bind, even when its image is hidden below.
        shareFirstLayout.setVisibility(View.VISIBLE);
        SubItem shareTitle = vo.getTitle();
        if (null != shareTitle && !TextUtils.isEmpty(shareTitle.getLabel())) {
            shareTitleTxt.setVisibility(View.VISIBLE);
            shareTitleTxt.setText(shareTitle.getLabel());
            DisplayUtil.applySubItemStyle(shareTitle, shareTitleTxt);
        } else {
            shareTitleTxt.setVisibility(View.GONE);
        }

        SubItem imageDescriptionItem = vo.getImageDescription();
        if (null != imageDescriptionItem
                && !TextUtils.isEmpty(imageDescriptionItem.getLabel())) {
            // The caption box is forced to 235x45 dp with white text (-1 is opaque white as an
            // ARGB int). applySubItemStyle runs after these settings, so its styling is applied
            // last.
            ViewGroup.LayoutParams lp = shareDescTxt.getLayoutParams();
            lp.height = DisplayUtil.dip2px(mContext, 45);
            lp.width = DisplayUtil.dip2px(mContext, 235);
            shareDescTxt.setLayoutParams(lp);
            shareDescTxt.setTextColor(-1);
            shareDescTxt.setVisibility(View.VISIBLE);
            shareDescTxt.setText(imageDescriptionItem.getLabel());
            DisplayUtil.applySubItemStyle(imageDescriptionItem, shareDescTxt);
        } else {
            shareDescTxt.setVisibility(View.GONE);
        }

        SubItem descriptionItem = vo.getDescription();
        if (null != descriptionItem
                && !TextUtils.isEmpty(descriptionItem.getLabel())) {
            verticalTxt.setVisibility(View.VISIBLE);
            verticalTxt.setText(descriptionItem.getLabel());
            DisplayUtil.applySubItemStyle(descriptionItem, verticalTxt);
        } else {
            verticalTxt.setVisibility(View.GONE);
        }

        SubItem image = vo.getImage();
        if (image == null || TextUtils.isEmpty(image.getUrl())) {
            shareImageView.setVisibility(View.GONE);
        } else {
            shareImageView.setVisibility(View.VISIBLE);
            // The image is sized 235x139 dp, the same width as the caption box above, so the
            // caption spans the image width.
            ViewGroup.LayoutParams lp = shareImageView.getLayoutParams();
            lp.height = DisplayUtil.dip2px(mContext, 139);
            lp.width = DisplayUtil.dip2px(mContext, 235);
            shareImageView.setLayoutParams(lp);
            ImageLoaderSupport.getInstance().loadImage(shareImageView, image.getUrl());
        }

        String imageAlign = vo.getImageAlign();
        // "top", in any case: image block at the parent top, then title, description and rows,
        // each placed below the previous view's id with 10 dp margins.
        if(!TextUtils.isEmpty(imageAlign) && imageAlign.equalsIgnoreCase("top")) {
            RelativeLayout.LayoutParams shareFirstLayoutLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareFirstLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            shareFirstLayoutLP.topMargin = DisplayUtil.dip2px(mContext, 10);
            shareFirstLayoutLP.rightMargin = DisplayUtil.dip2px(mContext, 10);
            shareFirstLayoutLP.leftMargin = DisplayUtil.dip2px(mContext, 10);
            shareFirstLayout.setLayoutParams(shareFirstLayoutLP);

            RelativeLayout.LayoutParams shareTitleLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareTitleLP.addRule(RelativeLayout.BELOW, R.id.flow_share_first_layout);
            shareTitleLP.topMargin = DisplayUtil.dip2px(mContext, 10);
            shareTitleLP.rightMargin = DisplayUtil.dip2px(mContext, 10);
            shareTitleLP.leftMargin = DisplayUtil.dip2px(mContext, 10);
            shareTitleTxt.setLayoutParams(shareTitleLP);

            RelativeLayout.LayoutParams shareDescLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareDescLP.addRule(RelativeLayout.BELOW, R.id.flow_share_title);
            shareDescLP.leftMargin = DisplayUtil.dip2px(mContext, 10);
            shareDescLP.rightMargin = DisplayUtil.dip2px(mContext, 10);
            shareDescLP.topMargin = DisplayUtil.dip2px(mContext, 10);
            verticalTxt.setLayoutParams(shareDescLP);

            RelativeLayout.LayoutParams itemLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            itemLP.addRule(RelativeLayout.BELOW, R.id.flow_vertical_text);
            itemRoot.setLayoutParams(itemLP);
        } else if((!TextUtils.isEmpty(imageAlign) && imageAlign.equalsIgnoreCase("center")) || TextUtils.isEmpty(imageAlign)) {
            RelativeLayout.LayoutParams shareTitleLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareTitleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            shareTitleLP.topMargin = DisplayUtil.dip2px(mContext, 10);
            shareTitleLP.leftMargin = DisplayUtil.dip2px(mContext, 10);
            shareTitleLP.rightMargin = DisplayUtil.dip2px(mContext, 10);
            shareTitleTxt.setLayoutParams(shareTitleLP);

            RelativeLayout.LayoutParams shareFirstLayoutLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareFirstLayoutLP.addRule(RelativeLayout.BELOW, R.id.flow_share_title);
            shareFirstLayoutLP.topMargin = DisplayUtil.dip2px(mContext, 10);
            shareFirstLayoutLP.leftMargin = DisplayUtil.dip2px(mContext, 10);
            shareFirstLayoutLP.rightMargin = DisplayUtil.dip2px(mContext, 10);
            shareFirstLayout.setLayoutParams(shareFirstLayoutLP);

            RelativeLayout.LayoutParams shareDescLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareDescLP.addRule(RelativeLayout.BELOW, R.id.flow_share_first_layout);
            shareDescLP.leftMargin = DisplayUtil.dip2px(mContext, 10);
            shareDescLP.rightMargin = DisplayUtil.dip2px(mContext, 10);
            shareDescLP.topMargin = DisplayUtil.dip2px(mContext, 10);
            verticalTxt.setLayoutParams(shareDescLP);

            RelativeLayout.LayoutParams itemLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            itemLP.addRule(RelativeLayout.BELOW, R.id.flow_vertical_text);
            itemRoot.setLayoutParams(itemLP);
        } else if(!TextUtils.isEmpty(imageAlign) && imageAlign.equalsIgnoreCase("down")) {
            RelativeLayout.LayoutParams shareTitleLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareTitleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            shareTitleLP.topMargin = DisplayUtil.dip2px(mContext, 10);
            shareTitleLP.leftMargin = DisplayUtil.dip2px(mContext, 10);
            shareTitleLP.rightMargin = DisplayUtil.dip2px(mContext, 10);
            shareTitleTxt.setLayoutParams(shareTitleLP);

            RelativeLayout.LayoutParams shareDescLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareDescLP.addRule(RelativeLayout.BELOW, R.id.flow_share_title);
            shareDescLP.leftMargin = DisplayUtil.dip2px(mContext, 10);
            shareDescLP.rightMargin = DisplayUtil.dip2px(mContext, 10);
            shareDescLP.topMargin = DisplayUtil.dip2px(mContext, 10);
            verticalTxt.setLayoutParams(shareDescLP);

            RelativeLayout.LayoutParams shareFirstLayoutLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareFirstLayoutLP.addRule(RelativeLayout.BELOW, R.id.flow_vertical_text);
            shareFirstLayoutLP.topMargin = DisplayUtil.dip2px(mContext, 10);
            shareFirstLayout.setLayoutParams(shareFirstLayoutLP);

            RelativeLayout.LayoutParams itemLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            itemLP.addRule(RelativeLayout.BELOW, R.id.flow_share_first_layout);
            itemRoot.setLayoutParams(itemLP);
        }

        // Buttons are set after layout, for every align value including unmatched ones.
        setButtonLayout(vo.getButtons());
    }

    private void setButtonLayout(SubItem[] subItems) {
        // Fixed fill order: subItems[i] goes to buttons[i], so the item count must not exceed this
        // array's length.
        Button[] buttons = new Button[]{button1, button2, button3, button4};

        // Null, zero or more than four items hide the whole bar; five items show no buttons at all
        // rather than the first four.
        if (subItems == null || subItems.length <= 0
                || subItems.length > buttons.length) {
            btnLayout.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            // All slots are reset to GONE first, so a reused holder that showed three buttons
            // shows only two when the new message has two.
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            for (int i = 0; i < subItems.length; i++) {
                setButton(buttons[i], subItems[i]);
            }
        }
    }

    private void setButton(Button btn, SubItem item) {
        btn.setVisibility(View.VISIBLE);
        btn.setText(item.getLabel());
        setButtonBackground(btn, item.getType());
    }

    private void setButtonBackground(Button btn, int type) {
        // Type 1 and any unrecognised type get the grey background; 2 gets blue; 3 clears the
        // background entirely.
        if (type == 1) {
            btn.setBackgroundResource(R.drawable.aliwx_common_grey_btn_bg);
        } else if (type == 2) {
            btn.setBackgroundResource(R.drawable.aliwx_common_blue_btn_bg);
        } else if (type == 3) {
            btn.setBackgroundDrawable(null);
        } else {
            btn.setBackgroundResource(R.drawable.aliwx_common_grey_btn_bg);
        }
    }

    /**
     * 递归清空所有子 ImageView 的图片
     */
    public static void recycleImageView(ViewGroup ly) {
        // Depth-first walk over the children of the given group.
        for (int i = 0; i < ly.getChildCount(); i++) {
            View child = ly.getChildAt(i);
            // Nested groups are searched recursively, so ImageViews inside inflated rows are
            // reached as well as direct children.
            if (child instanceof ViewGroup) {
                recycleImageView((ViewGroup) child);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setImageBitmap(null);
            }
        }
    }


}
