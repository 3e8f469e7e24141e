package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceIds;

/**
 * Entry button with an icon above a text label, an unread badge and a total count.
 */
public class CustomEntryButton extends LinearLayout {

    int iconResId;
    String text;
    int unreadCount = 0;


    public CustomEntryButton(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds the child views. With the one-argument
     * constructor the view fields stay null.
     */
    public CustomEntryButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResourceIds.layout.custom_entry_button, this);
        mImageView = (ImageView) findViewById(ResourceIds.id.entry_imageview);
        mTextView = (TextView) findViewById(ResourceIds.id.entry_textview);
        unreadCountView = (TextView) findViewById(ResourceIds.id.entry_unread_count);
        totalCountView = (TextView) findViewById(ResourceIds.id.entry_total_count);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.CustomEntryButton);
        try {
            text = a.getString(ResourceIds.styleable.CustomEntryButton_below_text);
            // Falls back to ic_launcher when no icon attribute is set.
            iconResId = a.getResourceId(ResourceIds.styleable.CustomEntryButton_upside_src,
                    ResourceIds.drawable.ic_launcher);
        } finally {
            a.recycle();
        }
        setText(text);
        mImageView.setImageResource(iconResId);
    }




    public void setImageResurce(int resId) {
        mImageView.setImageResource(resId);
    }

    /**
     * Returns the text read from XML. setText changes only the label, not this field.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
        String unreadCountStr = String.valueOf(count);
        // The badge shows at most two digits: 99 gives "99", 150 gives "..".
        if (count > 99) {
            unreadCountStr = "..";
        }
        unreadCountView.setText(unreadCountStr);
        // Zero or negative counts still set the text, but the badge is hidden.
        updateUnreadVisibility();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setTotalCount(String totalCount) {
        if (!TextUtils.isEmpty(totalCount)) {
            // The count is wrapped in parentheses, for example "12" becomes "(12)". A null or
            // empty value clears the label.
            totalCountView.setText("(" + totalCount + ")");
        } else {
            totalCountView.setText("");
        }
    }

    private void updateUnreadVisibility() {
        if (unreadCount > 0) {
            if (unreadCountView.getVisibility() != View.VISIBLE) {
                unreadCountView.setVisibility(View.VISIBLE);
            }
        } else {
            hideUnreadCount();
        }
    }

    private void hideUnreadCount() {
        if (unreadCountView.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the badge's space, so the surrounding layout does not shift.
            unreadCountView.setVisibility(View.INVISIBLE);
        }
    }

    private ImageView mImageView;
    private TextView mTextView;
    private TextView unreadCountView;
    private TextView totalCountView;
}
