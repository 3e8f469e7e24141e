/*
 * Renders a horizontal image-and-text template message in the stub layout: one image on the left
 * or right, a title and an optional description. bindModel casts the message to TemplateMessage
 * and updates the views only when its template is an HImageTextMsg. For any other template type
 * the views keep what the previous bind left. The title's style depends on whether a description
 * exists: on its own it becomes a grey body of up to three lines, and with a description it
 * becomes a single bold black line.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.HImageTextMsg;
import com.alibaba.mobileim.gingko.model.message.template.MultiTxt;
import com.alibaba.mobileim.gingko.model.message.template.SubItem;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.utils.DisplayUtil;

public class TemplateHorizontalViewHolder extends StubViewHolder {

    private ImageView leftImage;
    private ImageView rightImage;
    private TextView titleTxt;
    private TextView descriptionTxt;

    public TemplateHorizontalViewHolder(View itemView, ViewDirection viewDirection, ChatSendContract.Presenter presenter) {
        super(itemView, viewDirection, presenter);
    }

    @Override
    public void initView(View itemView) {
        leftImage = (ImageView) itemView.findViewById(R.id.share_left_img);
        rightImage = (ImageView) itemView.findViewById(R.id.share_right_img);
        titleTxt = (TextView) itemView.findViewById(R.id.title_text);
        descriptionTxt = (TextView) itemView.findViewById(R.id.description_text);
    }

    @Override
    public int getStubLayoutId() {
        return R.layout.aliwx_template_horizontal_item;
    }

    @Override
    public void bindModel(YWMessage msg) {
        // The cast throws ClassCastException for any message that is not a TemplateMessage, so
        // only template messages may be routed here.
        TemplateMessage message = (TemplateMessage) msg;
        BaseTemplateMsg baseTemplateMsg = message.getTemplateMsg();
        if (baseTemplateMsg instanceof HImageTextMsg) {
            HImageTextMsg hImageTextMsg = (HImageTextMsg) baseTemplateMsg;
            String align = hImageTextMsg.getImageAlign();
            setImage(hImageTextMsg.getImage(), align);
            setTitleAndDesc(hImageTextMsg.getMultitxt());
        }
    }

    private void setTitleAndDesc(MultiTxt multiTxt) {
        if (multiTxt != null) {
            SubItem title = multiTxt.getTitle();
            SubItem desc = multiTxt.getDescription();
            // The description is passed to setTitle as well, because its presence decides the
            // title's style.
            setTitle(title, desc);
            setDescription(desc);

        } else {
            // With no text at all, both views are cleared and collapsed, so a recycled holder
            // shows nothing from its last message.
            titleTxt.setVisibility(View.GONE);
            titleTxt.setText("");
            descriptionTxt.setText("");
            descriptionTxt.setVisibility(View.GONE);
        }
    }

    private void setImage(SubItem subItem, String align) {
        String url = null;
        if (subItem != null) {
            url = subItem.getUrl();
        }

        // Only the exact string "right" puts the image on the right. Null or any other value, such
        // as "left" or "Right", uses the left image. A null URL leaves the shown image with
        // whatever it last loaded.
        if ("right".equals(align)) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.VISIBLE);
            if (url != null) {
                ImageLoaderSupport.getInstance().loadImage(rightImage, url);
            }

        } else {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
            if (url != null) {
                ImageLoaderSupport.getInstance().loadImage(leftImage, url);
            }
        }
    }

    private void setTitle(SubItem title, SubItem desc) {
        if (title != null) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title.getLabel());
            // The branch below runs after applyStyle, so its color, size and line limit take
            // precedence over any the template style sets.
            DisplayUtil.applyStyle(title, titleTxt);
            TextPaint tp = titleTxt.getPaint();
            // Title alone: normal weight, up to 3 lines, #666666 grey, 13 sp, and height -1
            // (MATCH_PARENT) so it fills the row. With a description: fake bold, 1 line, black, 15
            // sp, and height -2 (WRAP_CONTENT).
            if (desc == null) {
                tp.setFakeBoldText(false);
                titleTxt.setMaxLines(3);
                titleTxt.setTextColor(Color.parseColor("#666666"));
                titleTxt.setTextSize(13);
                // The height is changed on the existing params object in place, without a
                // setLayoutParams call.
                titleTxt.getLayoutParams().height = -1;
            } else {
                tp.setFakeBoldText(true);
                titleTxt.setMaxLines(1);
                titleTxt.setTextColor(Color.BLACK);
                titleTxt.setTextSize(15);
                titleTxt.getLayoutParams().height = -2;
            }
        } else {
            // A missing title keeps the view visible but empty, while a missing description is
            // hidden. The style from the previous bind stays on the title.
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText("");
        }
    }

    private void setDescription(SubItem desc){
        // The description gets only the template's own style, with no fixed overrides.
        if (desc != null) {
            descriptionTxt.setVisibility(View.VISIBLE);
            descriptionTxt.setText(desc.getLabel());
            DisplayUtil.applyStyle(desc,descriptionTxt);
        } else {
            descriptionTxt.setText("");
            descriptionTxt.setVisibility(View.GONE);
        }

    }
}
