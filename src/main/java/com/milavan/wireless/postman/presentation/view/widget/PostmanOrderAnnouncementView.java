/*
 * Announcement banner that inflates its layout once, then lets the host set the text and a handler
 * for the close icon. The view never hides itself; closing does only what the supplied listener
 * does.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppResources;

public class PostmanOrderAnnouncementView extends LinearLayout {

    private TextView announcementTextView;

    private ImageView mCloseImageView;

    public PostmanOrderAnnouncementView(Context context) {
        this(context, null);
    }

    public PostmanOrderAnnouncementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostmanOrderAnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.postman_order_announcement, this);

        mCloseImageView = (ImageView) findViewById(AppResources.ViewIds.announcement_area_close_imageview);
        announcementTextView = (TextView) findViewById(AppResources.ViewIds.announcement_area_text_view);
    }

    /**
     * Null clears the close icon's handler.
     */
    public void setAnnouncementCloseListener(OnClickListener announcementCloseListener) {
        mCloseImageView.setOnClickListener(announcementCloseListener);
    }

    /**
     * Null or empty text is ignored, leaving the previous announcement or the layout's default
     * text.
     */
    public void setAnnouncementContent(String announcementContnet) {
        if (!TextUtils.isEmpty(announcementContnet)) {
            announcementTextView.setText(announcementContnet);
        }
    }
}
