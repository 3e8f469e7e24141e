package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoTextDialogDto;
import com.milavan.wireless.R;

/**
 * A text dialog whose content stops growing at the DTO's scrollHeight (pixels) and scrolls past
 * it; with no scrollHeight it is the plain text dialog.
 */
public class GGScrollTextDialogContentView extends GGTextDialogContentView {

    public GGScrollTextDialogContentView(Context context) {
        super(context);
    }

    public GGScrollTextDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof GuoguoTextDialogDto) || ((GuoguoTextDialogDto) dialogDto).scrollHeight <= 0) {
            return;
        }
        TextView content = (TextView) findViewById(R.id.gg_head_img_dialog_content);
        if (content != null) {
            content.setMaxHeight(((GuoguoTextDialogDto) dialogDto).scrollHeight);
            // A link movement (spannable content) scrolls already.
            if (content.getMovementMethod() == null) {
                content.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        }
    }
}
